/*
 * Centered dialog offering to call a number. `onCreate` drops the title, inflates
 * `dialog_call_phone_1` and wires the call and cancel buttons. It then sizes the window to 85% of
 * the display width, with a transparent background and a custom window animation. Callers show it,
 * pass the number through `setPhoneNumber`, and receive `onCall` when the call button is pressed.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;

public class CallPhoneDialog extends Dialog {
    private TextView phoneText;
    private TextView callButton;
    private TextView cancelButton;
    private String phoneLabel = "电话：";
    private Context context;
    public CallPhoneDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before `setContentView`, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_phone_1);

        View view = getWindow().getDecorView();
        initViews(view);
        WindowManager wm = getWindow().getWindowManager();
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.85);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    private void initViews(View view)
    {
        phoneText = view.findViewById(R.id.dialog_call_phone_phonenumber);
        callButton = view.findViewById(R.id.dialog_call_phone_call);
        cancelButton = view.findViewById(R.id.dialog_call_phone_cancel);

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first and the listener runs afterwards, so `onCall` can
                // start another screen with no dialog left on top. The `isShowing` check avoids
                // dismissing a dialog that is already gone.
                if(isShowing())
                    dismiss();
                if(listener != null)
                    listener.onCall();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * `phoneText` is assigned in `onCreate`, so call this only after the dialog has been shown. A
     * null or empty number leaves the layout's text unchanged.
     */
    public void setPhoneNumber(String phone) {
        if(phone != null && !"".equals(phone)) {
            phoneText.setText(phone);
        }
    }

    public CallListener listener;
    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    public interface CallListener {
        void onCall();
    }
}
