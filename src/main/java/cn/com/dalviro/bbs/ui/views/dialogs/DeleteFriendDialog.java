/*
 * Bottom sheet confirming a deletion. It shows an info line, reports cancel as 0 and confirm as 1
 * through the `ChoiceListener` type declared in `ClearDialog`, and dismisses after either.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;

public class DeleteFriendDialog extends BottomDialog implements View.OnClickListener {
    public DeleteFriendDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_delete_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_delete_clear).setOnClickListener(this);

        // Cached here, so `setInfo` depends on `onCreate` having run.
        infoText = findViewById(R.id.dialog_delete_info);

        setCanceledOnTouchOutside(true);
    }

    private TextView infoText;
    @Override
    public void onClick(View v) {
        // Without a listener neither button dismisses; only an outside tap or back closes the
        // sheet.
        if(listener != null) {
            switch (v.getId()) {
                case R.id.dialog_delete_cancel:
                    listener.onChoice(0);
                    dismiss();
                    break;
                case R.id.dialog_delete_clear:
                    listener.onChoice(1);
                    dismiss();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null info keeps the layout's text. A non-null value needs the dialog shown first, because
     * `infoText` is null until `onCreate`.
     */
    public void setInfo(String info) {
        if(info != null)
            infoText.setText(info);
    }

    private ClearDialog.ChoiceListener listener;

    public void setListener(ClearDialog.ChoiceListener listener) {
        this.listener = listener;
    }
}
