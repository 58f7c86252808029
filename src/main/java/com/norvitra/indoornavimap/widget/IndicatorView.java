/*
 * Draws a centred horizontal row of count filled dots, each 20 pixels across, with the dot at
 * index in selectedColor and the rest in normalColor.
 */
package com.norvitra.indoornavimap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    public int selectedColor = Color.parseColor("#222222");

    public int normalColor = Color.GRAY;

    public int count = 12;

    public int index = 0;

    public Paint paint;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
        paint.setStrokeWidth(20f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        if (count <= 0) {
            return;
        }
        // Dot centres are 25 pixels apart: a 20-pixel diameter plus this 5-pixel gap.
        int margin = 5;
        // With count 12 on a 400-pixel-wide view the row spans 55 + 240 = 295 pixels, so it starts
        // at 200 - 147 = 53 and the centres run from 63 to 338.
        int wholeMargin = (count - 1) * margin;
        // This is the left edge of the row; each centre is a radius further right.
        int startLeftMargin = getWidth() / 2 - (wholeMargin + count * 20) / 2;
        int startTopMargin = getHeight() / 2;

        for (int i = 0; i < count; i++) {
            // An index outside 0 to count-1 leaves every dot in normalColor.
            if (index == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            // Dots are centred on the vertical middle.
            canvas.drawCircle((25 * i) + startLeftMargin + 10, startTopMargin, 10, paint);
        }
    }

    /**
     * Changing the count moves the highlight back to the first dot; postInvalidate lets both
     * setters be called off the UI thread.
     */
    public void setCount(int count) {
        this.count = count;
        index = 0;
        postInvalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        postInvalidate();
    }

}
