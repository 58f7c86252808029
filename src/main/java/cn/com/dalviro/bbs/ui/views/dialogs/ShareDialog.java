/*
 * Bottom sheet of share targets. Each handled target row calls its own `ShareListener` method and
 * then closes the sheet, and the cancel row only closes it.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.dalviro.bbs.R;

public class ShareDialog extends BottomDialog implements View.OnClickListener {
    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        findViewById(R.id.ll_share_wechat_moments).setOnClickListener(this);
        findViewById(R.id.ll_share_qq).setOnClickListener(this);
        findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);

        // A tap outside closes the sheet with no callback.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // All handling sits behind the listener check, so with no listener even cancel leaves the
        // sheet open. Only rows with a case here act on a click; any other row wired in `onCreate`
        // falls to default and does nothing.
        if(listener != null) {
            switch (v.getId()) {
                case R.id.ll_share_wechat:
                    listener.onWechatClick();
                    dismiss();
                    break;
                case R.id.ll_share_wechat_moments:
                    listener.onMomentsClick();
                    dismiss();
                    break;
                case R.id.ll_share_qq:
                    listener.onQqClick();
                    dismiss();
                    break;
                case R.id.tv_share_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    private ShareListener listener;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onWechatClick();
        void onMomentsClick();
        void onQqClick();
    }
}
