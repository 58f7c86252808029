/*
 * Base for a page-load progress indicator: subclasses paint the value given to setProgress, reset
 * goes through setProgress(0), and show/hide switch visibility between VISIBLE and GONE.
 */
package cn.com.dalviro.bbs.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 网页加载进度指示器基类，X5WebView 按进度调用 reset/show/setProgress/hide
 */
public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setProgress(int progress);

    public void reset() {
        setProgress(0);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
