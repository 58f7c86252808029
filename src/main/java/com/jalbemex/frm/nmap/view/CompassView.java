/*
 * Draws a rotatable compass icon at a chosen corner or the centre of the view, and reports a press
 * on it to a listener. The setters store the angle, icon, visibility or position and request a
 * redraw. onDraw rotates the icon about its centre into a fresh bitmap, places it from the
 * LayoutPosition, records a padded hit rectangle and draws it. A touch-down records the point and
 * schedules LongPressChecker 60 ms later; if the point lies inside the hit rectangle from the
 * latest draw, it sends a message to CompassHandler, which calls the click listener. Detaching
 * cancels pending checks and drops the handler, and attaching creates it again.
 */
package com.jalbemex.frm.nmap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.jalbemex.core.utils.BitmapUtils;
import com.jalbemex.core.utils.Utils;
import com.jalbemex.frm.nmap.internal.OnCompassClickListener;
import com.jalbemex.frm.nmap.utils.ImageUtil;

import java.lang.ref.WeakReference;

public class CompassView extends View {

    /**
     * Unrotated source image; getBitmap rotates a copy of it on each draw, so this field never
     * holds a rotated image.
     */
    private Bitmap icon;
    /**
     * Rotation in degrees, applied by Matrix.setRotate about the icon's centre, clockwise on
     * screen for positive values.
     */
    private float angle = 0;
    /**
     * Top-left of the icon in view pixels; onDraw overwrites it from the alignment on every
     * visible draw.
     */
    private int iconX = 40;
    private int iconY = 40;
    private boolean visible = true;
    private Paint paint;


    private int width;
    private int height;

    /**
     * Latest touch coordinates, which LongPressChecker reads when it fires.
     */
    private PointF touchPoint;
    private LongPressChecker longPressChecker;

    /**
     * Icon bounds from the last draw, grown by 30 px on every side. The rectangle stays empty
     * until the first visible draw, so an earlier touch never matches.
     */
    private RectF hitRect;

    private OnCompassClickListener clickListener;

    private LayoutPosition position;

    private Handler handler;

    public CompassView(Context context) {
        super(context);
        hitRect = new RectF();
        touchPoint = new PointF();
        longPressChecker = new LongPressChecker();

        // Default anchor is the top-left, 16 dp in from each edge.
        position = new LayoutPosition(LayoutPosition.Align.LEFT_TOP, 16, 16);

        icon = BitmapUtils.loadBitmapFromAsset(context, "rtm_nmap_image_compass.png");
        icon = ImageUtil.scale(context, icon);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);

        handler = new CompassHandler(this);
    }

    public void setOnCompassClickListener(OnCompassClickListener listener) {
        clickListener = listener;
    }

    public void setShow(boolean show) {
        visible = show;
        postInvalidate();
    }

    public void setIcon(Bitmap icon) {
        if (icon != null && !icon.isRecycled()) {
            this.icon = icon;
            postInvalidate();
        }

    }

    public void setPosition(LayoutPosition position) {
        if (position != null) {
            this.position = position;
            postInvalidate();
        }
    }

    /**
     * An equal angle is ignored, so repeated updates with the same heading do not trigger redraws.
     */
    public void setAngle(float angle) {
        if (angle != this.angle) {
            this.angle = angle;
            postInvalidate();
        }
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

        if (visible) {
            Bitmap newBitmap = getBitmap();
            if (newBitmap == null) return;

            if (position != null) {
                int marginX = Utils.dp2px(getContext(), position.getMarginX());
                int marginY = Utils.dp2px(getContext(), position.getMarginY());
                LayoutPosition.Align align = position.getAlign();
                // Example: view 1080×1920 px, margins 48 px, rotated bitmap 96 px square.
                // RIGHT_BOTTOM gives (936, 1776). CENTER gives 540−48−48 = 444 and 960−48−48 =
                // 864, so in CENTER the margins shift the icon up and left of the centre.
                switch (align) {
                    case LEFT_TOP:
                        iconX = marginX;
                        iconY = marginY;
                        break;
                    case LEFT_BOTTOM:
                        iconX = marginX;
                        iconY = height - marginY - newBitmap.getHeight();
                        break;
                    case RIGHT_TOP:
                        iconX = width - marginX - newBitmap.getWidth();
                        iconY = marginY;
                        break;
                    case RIGHT_BOTTOM:
                        iconX = width - marginX - newBitmap.getWidth();
                        iconY = height - marginY - newBitmap.getHeight();
                        break;
                    case CENTER:
                        iconX = width / 2 - marginX - newBitmap.getWidth() / 2;
                        iconY = height / 2 - marginY - newBitmap.getHeight() / 2;
                        break;
                    default:
                        break;
                }
            } else {
                iconX = iconX - newBitmap.getWidth() / 2;
                iconY = iconY - newBitmap.getHeight() / 2;
            }

            // touch area is a bit larger than the icon itself
            int padding = 30;
            // Example: a 96 px icon at (48, 48) gives a hit area from (18, 18) to (174, 174).
            hitRect.set(iconX - padding, iconY - padding, iconX + newBitmap.getWidth() + padding, iconY + newBitmap.getHeight() + padding);

            canvas.drawBitmap(newBitmap, iconX, iconY, paint);

        }
    }

    private Bitmap getBitmap() {
        Matrix matrix = new Matrix();
        // The pivot is the icon centre, so the rotated image stays centred in an output bitmap of
        // the same size and config.
        matrix.setRotate(angle, icon.getWidth() / 2, icon.getHeight() / 2);

        Bitmap newBitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();

        canvas.drawBitmap(icon, matrix, paint);

        return newBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the touch-down arms the check. The point is kept for LongPressChecker, which runs
        // 60 ms later from this view's message queue.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set(event.getX(), event.getY());
                postDelayed(longPressChecker, 60);
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressChecker);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed by this view.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow sets handler to null, so a view that is attached again needs a new
        // handler before LongPressChecker can send to it.
        if (handler == null) {
            handler = new CompassHandler(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels an armed check and any queued click message, so neither runs after the view
        // leaves the window.
        removeCallbacks(longPressChecker);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Holds the view only weakly, so a queued message does not keep a detached view reachable. Any
     * message, whatever its what value, calls the listener if the view and the listener are both
     * still present.
     */
    private static class CompassHandler extends Handler {

        WeakReference<CompassView> viewRef;

        CompassHandler(CompassView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CompassView view = viewRef.get();
            if (view != null) {
                if (view.clickListener != null) view.clickListener.onCompassClick();
            }
        }

    }

    /**
     * This inner class reads the view's touchPoint, hitRect and handler directly. It fires a click
     * only if the touch point recorded last still lies within the padded icon area.
     */
    private class LongPressChecker implements Runnable {

        @Override
        public void run() {
            if (hitRect.contains(touchPoint.x, touchPoint.y)) {
                handler.sendEmptyMessage(0);
            }
        }
    }

}
