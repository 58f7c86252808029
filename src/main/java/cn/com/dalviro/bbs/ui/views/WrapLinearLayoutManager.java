/*
 * Delegates to LinearLayoutManager but reports vertical scrolling as possible only while the flag
 * set by setScrollEnabled is true, which is the default.
 */
package cn.com.dalviro.bbs.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可禁止竖向滚动的 LinearLayoutManager（嵌套在滚动布局中使用）
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
