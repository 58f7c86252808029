/*
 * Bottom sheet with a cancel button and a clear button. It reports the user's choice as an int
 * through `ChoiceListener`, a type `DeleteFriendDialog` reuses.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;

public class ClearDialog extends BottomDialog implements View.OnClickListener {
    public ClearDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_clear_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_clear_clear).setOnClickListener(this);

        // A tap outside closes the sheet without any listener callback.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Cancel reports 0 and clear reports 1, and each then dismisses. With no listener set,
        // neither button does anything, and the sheet stays open until an outside tap or back
        // closes it.
        if(listener != null) {
            switch (v.getId()) {
                case R.id.dialog_clear_cancel:
                    listener.onChoice(0);
                    dismiss();
                    break;
                case R.id.dialog_clear_clear:
                    listener.onChoice(1);
                    dismiss();

                    break;
                default:
                    break;
            }
        }
    }

    private ChoiceListener listener;

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * The content view exists from construction, so this can be called before `show` as well as
     * after.
     */
    public void setClearText(String text) {
        TextView clearText = findViewById(R.id.dialog_clear_clear);
        clearText.setText(text);
    }

    public interface ChoiceListener {
        void onChoice(int choice);
    }
}
