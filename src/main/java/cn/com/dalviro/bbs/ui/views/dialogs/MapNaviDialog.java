/*
 * Bottom sheet with two navigation choices. It reports the picked one as an index through
 * `NaviListener` and then closes.
 */
package cn.com.dalviro.bbs.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.dalviro.bbs.R;

public class MapNaviDialog extends BottomDialog implements View.OnClickListener {
    public MapNaviDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mapnavi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_mapnavi_baidu).setOnClickListener(this);
        findViewById(R.id.dialog_mapnavi_gaode).setOnClickListener(this);

        // A tap outside closes the sheet without a callback.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // The first registered row yields 0 and the second yields 1. With no listener set, clicks
        // are ignored and the sheet stays open.
        if(listener != null) {
            switch (v.getId()) {
                case R.id.dialog_mapnavi_baidu:
                    listener.onNaviSelected(0);
                    dismiss();
                    break;
                case R.id.dialog_mapnavi_gaode:
                    listener.onNaviSelected(1);
                    dismiss();

                    break;
                default:
                    break;
            }
        }
    }

    private NaviListener listener;

    public void setListener(NaviListener listener) {
        this.listener = listener;
    }

    public interface NaviListener {
        void onNaviSelected(int navi);
    }
}
