/*
 * Builds and at once shows a dialog with an optional title and message and up to three stacked
 * buttons, each shown only when its label is non-empty. newInstance copies labels and listeners
 * into public fields before show, and initViews reads them once the layout is inflated. Every
 * button click runs its listener, if there is one, and then dismisses the dialog. Because these
 * settings live only in fields, the base class dismisses an instance that the system re-creates.
 */
package com.norvitra.indoornavimap.widget;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvitra.indoornavimap.R;

public class BtnListDialogFragment extends BaseDialogFragment {

    public String title;

    public String message;

    public String oneLabel;

    public String twoLabel;

    public String cancelLabel;

    public View.OnClickListener oneListener;

    public View.OnClickListener twoListener;

    public View.OnClickListener cancelListener;

    public TextView titleView;

    public TextView msgView;

    public Button oneButton;

    public Button twoButton;

    public Button cancelButton;

    public View line1;

    public View line2;

    /**
     * Message-only form with a single button and no listeners, so tapping the button just closes
     * the dialog.
     */
    public static BtnListDialogFragment newInstance(FragmentManager manager, String message, String buttonOne) {
        return BtnListDialogFragment.newInstance(manager, null, message, buttonOne, null, null, null, null, null);
    }

    public static BtnListDialogFragment newInstance(FragmentManager manager, String title, String message, String labelOne, String labelTwo,
                                                    String cancelLabel, View.OnClickListener oneListener, View.OnClickListener twoListener,
                                                    View.OnClickListener cancelListener) {
        BtnListDialogFragment instance = new BtnListDialogFragment();

        instance.title = title;
        instance.message = message;
        instance.oneLabel = labelOne;
        instance.twoLabel = labelTwo;
        instance.cancelLabel = cancelLabel;
        instance.oneListener = oneListener;
        instance.twoListener = twoListener;
        instance.cancelListener = cancelListener;

        // The fields are filled before show so they are in place when the view is built; the tag
        // "confirm" is also used by ConfirmDialogFragment.
        instance.show(manager, "confirm");

        return instance;
    }

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        msgView = view.findViewById(R.id.tv_msg);
        oneButton =  view.findViewById(R.id.btn_one);
        twoButton =  view.findViewById(R.id.btn_two);
        cancelButton =  view.findViewById(R.id.btn_cancel);
        line1 = view.findViewById(R.id.line_1);
        line2 = view.findViewById(R.id.line_2);

        // Both dividers start hidden: line1 appears only with button two, and line2 only with the
        // cancel button.
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);

        // An empty title or message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
        }

        if (!TextUtils.isEmpty(oneLabel)) {
            oneButton.setVisibility(View.VISIBLE);
            oneButton.setText(oneLabel);
        } else {
            // A null or empty label removes the button from the layout entirely instead of leaving
            // a gap.
            oneButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(twoLabel)) {
            twoButton.setVisibility(View.VISIBLE);
            twoButton.setText(twoLabel);

            line1.setVisibility(View.VISIBLE);
        } else {
            twoButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelLabel);

            line2.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // Routing each click through its own method makes every button dismiss the dialog even
        // when no listener was given.
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonOneClick();
            }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonTwoClick();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_btn_list;
    }

    /**
     * The caller's listener receives null instead of the clicked view, and it runs before dismiss.
     */
    public void onButtonOneClick() {
        if (oneListener != null) {
            oneListener.onClick(null);
        }

        dismiss();
    }

    public void onButtonTwoClick() {
        if (twoListener != null) {
            twoListener.onClick(null);
        }

        dismiss();
    }

    public void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.onClick(null);
        }

        dismiss();
    }

}
