/*
 * Builds and at once shows a message dialog with a confirm button, a cancel button and a close
 * icon that appears in only one mode. newInstance stores the arguments through the setters before
 * show, and initViews applies them to the inflated layout. Each text button runs its listener, if
 * there is one, before dismissing. Null or empty texts leave the layout's own labels in place.
 */
package com.norvitra.indoornavimap.widget;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitra.indoornavimap.R;

public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * A CharSequence lets styled text reach the message view.
     */
    public CharSequence message;

    public String confirmText;

    public String cancelText;

    public View.OnClickListener confirmListener;

    public View.OnClickListener cancelListener;

    /**
     * Only 0 makes the close icon visible; any other value, including the default -1, leaves it as
     * the layout sets it.
     */
    public int closeMode = -1;

    public TextView msgView;

    public TextView confirmView;

    public ImageView closeView;
    public TextView cancelView;

    public static ConfirmDialogFragment newInstance(FragmentManager manager, CharSequence message,
                                String confirmText, String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        ConfirmDialogFragment instance = new ConfirmDialogFragment();
        instance.setMessage(message);
        // Null texts are skipped, so the fields stay null and the layout's default labels remain.
        if (confirmText != null) {
            instance.setConfirmText(confirmText);
        }

        if (cancelText != null) {
            instance.setCancelText(cancelText);
        }
        instance.setConfirmListener(okListener);
        instance.setCancelListener(cancelListener);
        instance.show(manager, "confirm");

        return instance;
    }

    @Override
    public void initViews(View view) {
        msgView = (TextView) view.findViewById(R.id.tv_msg);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        closeView = (ImageView) view.findViewById(R.id.close_iv);

        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            // Labels longer than four characters drop to 13sp: "OK" keeps the layout size, while
            // "Continue" (8 characters) shrinks.
            if (confirmText.length() > 4) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            confirmView.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            if (cancelText.length() > 4) {
                cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            cancelView.setText(cancelText);
        }

        if(closeMode == 0) {
            closeView.setVisibility(View.VISIBLE);
        }

        // All three listeners are attached regardless of closeMode, so the close icon responds
        // whenever it is shown.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClick();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The confirm listener gets null instead of the clicked view, and the dialog is dismissed even
     * without a listener.
     */
    public void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onClick(null);
        }

        dismiss();
    }

    public void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.onClick(null);
        }

        dismiss();
    }

    /**
     * Closing through the icon only dismisses; neither listener is called.
     */
    public void onCloseClick() {
        dismiss();
    }

}
