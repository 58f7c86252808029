/*
 * When looping is on, wraps the index given to setCurrentItem(int) into 0..count-1; only this
 * one-argument overload is overridden.
 */
package cn.com.dalviro.bbs.ui.views.loop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可循环翻页的 ViewPager：开启循环时越界的页码回绕到另一端
 */
public class LoopViewPager extends ViewPager {
    private boolean loopEnable = true;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoopEnable(boolean loopEnable) {
        this.loopEnable = loopEnable;
    }

    @Override
    public void setCurrentItem(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (loopEnable && count > 0) {
            // Adding count before the second modulo maps negatives too: with 5 pages, -1 becomes 4
            // and 7 becomes 2.
            item = (item % count + count) % count;
        }
        super.setCurrentItem(item);
    }
}
