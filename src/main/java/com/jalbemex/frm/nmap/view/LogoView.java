/*
 * Draws a fixed logo image at the corner or centre chosen by a LayoutPosition, which defaults to
 * bottom-right with 5 dp margins. The image is loaded from assets and scaled once, at
 * construction. The setters change placement or visibility and request a redraw. onDraw converts
 * the margins to pixels and places the logo with the same arithmetic the compass and scale views
 * use.
 */
package com.jalbemex.frm.nmap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jalbemex.core.utils.BitmapUtils;
import com.jalbemex.core.utils.Utils;
import com.jalbemex.frm.nmap.utils.ImageUtil;

public class LogoView extends View {

    private int width;
    private int height;
    private float logoX = 0;
    private float logoY = 0;

    private Paint paint;
    private Bitmap logo;

    private boolean showLogo = true;

    private LayoutPosition position;

    public LogoView(Context context) {
        super(context);
        position = new LayoutPosition(LayoutPosition.Align.RIGHT_BOTTOM, 5, 5);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2f);
        logo = BitmapUtils.loadBitmapFromAsset(getContext(), "rtm_nmap_image_logo_40.png");
        logo = ImageUtil.scale(context, logo);
    }

    /**
     * Null is ignored, which keeps the current placement.
     */
    public void setPosition(LayoutPosition position) {
        if (position != null) {
            this.position = position;
            postInvalidate();
        }
    }

    public void setShowLogo(boolean show) {
        showLogo = show;
        postInvalidate();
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

        // When hidden, nothing is drawn and logoX and logoY keep their last values.
        if (showLogo) {
            int marginX = Utils.dp2px(getContext(), position.getMarginX());
            int marginY = Utils.dp2px(getContext(), position.getMarginY());
            LayoutPosition.Align align = position.getAlign();
            // Example: view 1080×1920 px, margins 15 px, logo 120×40 px. RIGHT_BOTTOM puts the
            // logo's top-left at (945, 1865).
            switch (align) {
                case LEFT_TOP:
                    this.logoX = marginX;
                    this.logoY = marginY;
                    break;
                case LEFT_BOTTOM:
                    this.logoX = marginX;
                    this.logoY = height - marginY - logo.getHeight();
                    break;
                case RIGHT_TOP:
                    this.logoX = width - marginX - logo.getWidth();
                    this.logoY = marginY;
                    break;
                case RIGHT_BOTTOM:
                    this.logoX = width - marginX - logo.getWidth();
                    this.logoY = height - marginY - logo.getHeight();
                    break;
                case CENTER:
                    this.logoX = width / 2 - marginX - logo.getWidth() / 2;
                    this.logoY = height / 2 - marginY - logo.getHeight() / 2;
                    break;
                default:
                    break;
            }
            canvas.drawBitmap(logo, logoX, logoY, paint);
        }
    }
}
