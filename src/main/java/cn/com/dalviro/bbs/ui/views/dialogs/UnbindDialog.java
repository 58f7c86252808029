/*
 * Centered confirmation for unbinding, built on `BaseDialog`. The unbind button calls
 * `UnbindListener.onUnbind` with the clicked view and then closes the dialog, while cancel closes
 * it with no callback.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;

public class UnbindDialog extends BaseDialog {

    private TextView cancelText;
    private TextView unbindText;
    private TextView titleText;

    public UnbindDialog(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_tips;
    }

    private UnbindListener listener;
    public void setListener(UnbindListener listener) {
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelText = findViewById(R.id.dialog_unbind_tips_cancelbtn);
        titleText = findViewById(R.id.dialog_unbind_tips_title);
        unbindText = findViewById(R.id.dialog_unbind_tips_unbindbtn);
        // The listener is read at click time, so `setListener` may come before or after `show`;
        // with no listener, the button just closes the dialog.
        unbindText.setOnClickListener(v -> {
            if(listener != null) {
                listener.onUnbind(v);
            }
            dismiss();
        });
        cancelText.setOnClickListener(v -> {
            dismiss();
        });
    }

    public interface UnbindListener {
        void onUnbind(View view);
    }
}
