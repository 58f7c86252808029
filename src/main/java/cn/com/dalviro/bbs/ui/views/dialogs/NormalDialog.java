/*
 * Centered two-button message dialog. The message is fixed at construction, and `onCreate`
 * attaches whichever sure and cancel listeners are stored at that moment.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;

public class NormalDialog extends Dialog {
    private TextView messageText;
    private Button sureButton;
    private Button cancelButton;
    private String message;
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;


    public NormalDialog(Context context,String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager wm = getWindow().getWindowManager();
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.85);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Requested after the window sizing but still before `setContentView`, which is the step
        // Android requires it to precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_normal_layout);

        messageText = findViewById(R.id.hi_hint_info);

        // A null message shows as empty text.
        messageText.setText(message);

        sureButton = findViewById(R.id.sureButton);
        // The listeners are bound once here, so `setSureListener` and `setCancelListener` must be
        // called before the first show; later calls change the field but not the button. Neither
        // button dismisses on its own, so the listeners have to call `dismiss` themselves.
        sureButton.setOnClickListener(sureListener);
        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(cancelListener);
    }
    public void setSureListener(View.OnClickListener sureListener)
    {
        this.sureListener = sureListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }


}
