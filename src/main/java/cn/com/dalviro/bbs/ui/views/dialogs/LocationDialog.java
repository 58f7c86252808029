/*
 * Centered prompt about location, built on `BaseDialog`. `onCreate` binds the title, tips, confirm
 * and cancel views from `dialog_location`. Each of the three clickable views passes itself to the
 * same `OnDialogLocationListener` method before closing the dialog. The listener tells the paths
 * apart by the view it receives, for example by its id.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

public class LocationDialog extends BaseDialog {

    private TextView tipsText;
    private TextView titleText;
    private TextView confirmText;
    private TextView cancelText;

    public LocationDialog(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_location;
    }

    private OnDialogLocationListener listener;
    public void setListener(OnDialogLocationListener listener) {
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipsText = findViewById(R.id.dialog_location_tips_2);
        titleText = findViewById(R.id.dialog_location_title);
        confirmText = findViewById(R.id.dialog_location_confirm);
        confirmText.setOnClickListener(v -> {
            if(listener != null) {
                listener.locationOnClick(v);
            }
            dismiss();
        });

        // The tips line acts as a second confirm path, but it reports its own view rather than
        // `confirmText`.
        tipsText.setOnClickListener(v1 -> {
            if(listener != null) {
                listener.locationOnClick(v1);
            }
            dismiss();
        });
        cancelText = findViewById(R.id.dialog_location_cancel);
        cancelText.setOnClickListener(v -> {
            // Cancel clears the global ApiErrorUtils.locationPromptEnabled flag before notifying the
            // listener.
            // That flag is set back to true nowhere in this class.
            ApiErrorUtils.locationPromptEnabled = false;
            if(listener != null) {
                listener.locationOnClick(v);
            }
            dismiss();
        });

        // Setting a dismiss listener here replaces any one a caller attached before the first
        // show.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }



    /**
     * This and the other two setters work only after `onCreate`. Called before the first show, the
     * views are still null and the text is dropped, so show the dialog first and then set the
     * text.
     */
    public void setTipsText(String text) {
        if(tipsText != null) {
            tipsText.setText(text);
        }
    }

    public void setTitleText(CharSequence text) {
        if(titleText != null) {
            titleText.setText(text);
        }
    }

    public void setConfirmText(String text) {
        if(confirmText != null) {
            confirmText.setText(text);
        }
    }

    public interface OnDialogLocationListener {
        void locationOnClick(View view);
    }
}
