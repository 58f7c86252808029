/*
 * Centered confirmation dialog built on `BaseDialog`. `onCreate` binds the title, content and
 * confirm views from `dialog_bind_success`. The confirm button notifies an optional
 * `ConfirmListener` and then always closes the dialog.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;

public class BindSuccessDialog extends BaseDialog {
    private TextView contentText;
    private TextView titleText;
    private TextView confirmButton;

    public BindSuccessDialog(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_success;
    }

    private ConfirmListener listener;
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentText = findViewById(R.id.dialog_bind_content);
        titleText = findViewById(R.id.dialog_bind_title);
        confirmButton = findViewById(R.id.dialog_bind_btn);
        // The listener field is read at click time, so `setListener` works whether it is called
        // before or after `show`.
        confirmButton.setOnClickListener(v -> {
            if(listener != null) {
                listener.onConfirm(v);
            }
            dismiss();
        });
    }

    /**
     * Works only after `onCreate`; before the first show `titleText` is null and the text is
     * silently dropped. Besides setting the title, it also bolds the title and makes the content
     * view visible.
     */
    public void setTitleText(CharSequence text) {
        if(titleText != null) {
            titleText.setText(text);
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            contentText.setVisibility(View.VISIBLE);
        }
    }

    public interface ConfirmListener {
        void onConfirm(View view);
    }
}
