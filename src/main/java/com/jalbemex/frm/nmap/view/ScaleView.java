/*
 * Draws a map scale bar whose label reads 120 times the value passed to setScale, anchored at a
 * LayoutPosition that defaults to bottom-right. A reduced density factor is computed once from the
 * display and sets both the bar's text size and its default horizontal margin. Each draw renders a
 * fresh 120×40 px bar bitmap in the current colour. It places the bar with the same alignment
 * arithmetic as the other overlay views.
 */
package com.jalbemex.frm.nmap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.jalbemex.core.utils.Utils;

public class ScaleView extends View {

    private int width;
    private int height;

    private float scaleX = 0;
    private float scaleY = 0;

    private Paint paint;

    /**
     * Value per bar pixel. The label shows 120 × scale truncated to an int, and shows 0 until
     * setScale is called.
     */
    private float scale = 0;

    private boolean showScale = true;

    private int scaleColor = Color.BLACK;

    private LayoutPosition position;

    /**
     * Factor between 0 and 1 derived in the constructor. It scales both the label text and the
     * default margin.
     */
    private float density = 1.0f;

    public ScaleView(Context context) {
        super(context);

        // Densities up to 1 are halved and larger ones divided by 3. So 0.75 gives 0.375, 2 gives
        // about 0.667, 3 gives 1, and 4 (1.333) is clamped to 1.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm.density <= 1) {
            density = dm.density / 2;
        } else {
            density = dm.density / 3f;
        }
        if (density > 1) {
            density = 1;
        }

        // The horizontal margin adds Utils.px2dip of 332 × density px to 5 / density. With density
        // 1 that is px2dip(332) + 5; smaller factors shrink the first term and grow the second.
        // The vertical margin is 5.
        position = new LayoutPosition(LayoutPosition.Align.RIGHT_BOTTOM, Utils.px2dip(context, 332 * density) + 5f / density, 5);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2f);
    }

    public void setShowScale(boolean show) {
        showScale = show;
        postInvalidate();
    }

    public void setPosition(LayoutPosition position) {
        if (position != null) {
            this.position = position;
            postInvalidate();
        }
    }

    /**
     * An unchanged value skips the redraw.
     */
    public void setScale(float scaleValue) {
        if (scale != scaleValue) {
            this.scale = scaleValue;
            postInvalidate();
        }
    }

    public void setScaleColor(int color) {
        if (scaleColor != color) {
            scaleColor = color;
            postInvalidate();
        }
    }

    /**
     * Layout in the 120×40 px bitmap: end ticks at x 2 and 118 from y 28 to the bottom edge, a 6
     * px base line at y 37 across the full width, and the label centred at x 60 with its baseline
     * at y 30. Example: scaleValue 2.5 gives the label 300 followed by the unit suffix.
     */
    private Bitmap createScaleBitmap(float scaleValue) {
        String scaleStr = (int) (120 * scaleValue) + " 米";
        Bitmap scaleBitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaleBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(scaleColor);

        scalePaint.setStrokeWidth(4);
        canvas.drawLine(2, 28, 2, 40, scalePaint);
        canvas.drawLine(118, 28, 118, 40, scalePaint);

        scalePaint.setStrokeWidth(6);
        canvas.drawLine(0, 37, 120, 37, scalePaint);

        scalePaint.setTextAlign(Paint.Align.CENTER);
        // Text size follows the density factor, for example 24 px at 0.667 and 36 px at 1.
        float textSize = 36 * density;
        if (textSize > 36) textSize = 36;
        scalePaint.setTextSize(textSize);
        canvas.drawText(scaleStr, 60, 30, scalePaint);
        return scaleBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        if (showScale) {
            // A new bar bitmap is built on every draw, so colour and scale changes show on the
            // next redraw.
            Bitmap scaleBitmap = createScaleBitmap(scale);
            int marginX = Utils.dp2px(getContext(), position.getMarginX());
            int marginY = Utils.dp2px(getContext(), position.getMarginY());
            LayoutPosition.Align align = position.getAlign();
            // Example: view 1080×1920 px, margins 40 px. RIGHT_BOTTOM places the 120×40 bar's
            // top-left at (920, 1840).
            switch (align) {
                case LEFT_TOP:
                    this.scaleX = marginX;
                    this.scaleY = marginY;
                    break;
                case LEFT_BOTTOM:
                    this.scaleX = marginX;
                    this.scaleY = height - marginY - scaleBitmap.getHeight();
                    break;
                case RIGHT_TOP:
                    this.scaleX = width - marginX - scaleBitmap.getWidth();
                    this.scaleY = marginY;
                    break;
                case RIGHT_BOTTOM:
                    this.scaleX = width - marginX - scaleBitmap.getWidth();
                    this.scaleY = height - marginY - scaleBitmap.getHeight();
                    break;
                case CENTER:
                    this.scaleX = width / 2 - marginX - scaleBitmap.getWidth() / 2;
                    this.scaleY = height / 2 - marginY - scaleBitmap.getHeight() / 2;
                    break;
                default:
                    break;
            }

            canvas.drawBitmap(scaleBitmap, scaleX, scaleY, paint);
        }
    }
}
