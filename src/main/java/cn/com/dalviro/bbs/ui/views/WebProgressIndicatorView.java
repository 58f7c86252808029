/*
 * Fills a bar from the left in the accent colour, to a width proportional to progress, and redraws
 * on every setProgress call.
 */
package cn.com.dalviro.bbs.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import cn.com.dalviro.bbs.R;

/**
 * 网页顶部的细进度条，宽度随进度（0..100）变化
 */
public class WebProgressIndicatorView extends BaseIndicatorView {

    private final Paint paint = new Paint();
    private int progress;

    public WebProgressIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // A FrameLayout skips onDraw by default; without this line the bar would never be painted.
        setWillNotDraw(false);
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division: width 1080 at progress 35 gives 378 px, and 100 fills the view.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
