/*
 * Lays its children side by side, each one view-width wide, and pages between them horizontally.
 * onInterceptTouchEvent takes horizontal drags away from children, touches feed a GestureDetector,
 * and on release onTouchEvent snaps to a page through scrollToPage. computeScroll advances the
 * Scroller animation that scrollToPage starts. The static helpers let other code read and change
 * currentPage and skipSnap.
 */
package com.norvitra.indoornavimap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.ui.route.KeyBookGestureListener;

public class KeyBookLayout extends ViewGroup {

    public Context context;
    public Scroller scroller;
    public OnPageChangeListener listener;
    public boolean skipSnap;
    public int currentPage = 0;
    public int lastX = 0;
    public int lastY = 0;
    public GestureDetector gestureDetector;

    public KeyBookLayout(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
        this.context = cxt;
        scroller = new Scroller(this.context);
        skipSnap = false;
        this.gestureDetector = new GestureDetector(this.context, new KeyBookGestureListener(this));
    }

    /**
     * Clamps the target to the child range, notifies the listener, then animates from the current
     * scroll offset to that page's left edge; with no children the second clamp leaves -1.
     */
    public void scrollToPage(int which) {
        currentPage = (which < 0) ? 0 : which;
        currentPage = (currentPage > getChildCount() - 1) ? (getChildCount() - 1) : currentPage;

        if (listener != null) {
            listener.onPageSelected(currentPage);
        }
        // For example, width 1080 on page 2 with scroll offset 1500 gives dx = 2160 - 1500 = 660.
        int dx = currentPage * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0);
        invalidate();
    }

    public void computeScroll() {
        // Runs on each redraw, and invalidating again keeps the animation going until the Scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    public void setListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public OnPageChangeListener getListener() {
        return listener;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            // Action 0 is ACTION_DOWN; the press goes to the detector here because, if a child
            // takes the gesture, onTouchEvent never receives it.
            case 0:
                gestureDetector.onTouchEvent(ev);
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;
            case 1:
                break;
            // Action 2 is ACTION_MOVE; the drag is taken only when it is mostly horizontal and
            // more than 10 pixels from the press point.
            case 2:
                int dx = (int) Math.abs(ev.getX() - lastX);
                int dy = (int) Math.abs(ev.getY() - lastY);
                if (dx > dy) {
                    // 横向滚动，拦截
                    int startSliding = 10;
                    if (dx > startSliding) {
                        intercept = true;
                    }
                }
                break;
            default:
                break;
        }
        return intercept;
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i spans x from i widths to i+1 widths at full height, so page i shows at scroll
        // offset i times the width.
        for (int viewIndex = 0; viewIndex < getChildCount(); viewIndex++) {
            getChildAt(viewIndex).layout(
                    viewIndex * getWidth(), 0,
                    viewIndex * getWidth() + getWidth(), getHeight());
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int viewIndex = 0; viewIndex < getChildCount(); viewIndex++) {
            getChildAt(viewIndex).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case 0:
                int startLeft = (int) ev.getX();
                lastX = startLeft;
                break;
            case 1:
                // A release more than half a width right of the press goes back a page, more than
                // half a width left goes forward, and anything else snaps back. At width 1080,
                // pressing at 900 and releasing at 300 moves forward. skipSnap suppresses this
                // once and is cleared on every release.
                if (!skipSnap) {
                    if (ev.getX() - lastX > getWidth() / 2) {
                        scrollToPage(currentPage - 1);
                    } else if (lastX - ev.getX() > getWidth() / 2) {
                        scrollToPage(currentPage + 1);
                    } else {
                        scrollToPage(currentPage);
                    }
                }
                skipSnap = false;
                break;
            default:
                break;
        }
        return true;
    }

    public static void setSkipSnap(KeyBookLayout layout, boolean skipSnap) {
        layout.skipSnap = skipSnap;
    }

    public static int getCurrentPage(KeyBookLayout layout) {
        return layout.currentPage;
    }

    /**
     * These helpers change currentPage directly, without clamping, scrolling or notifying the
     * listener.
     */
    public static void setCurrentPage(KeyBookLayout layout, int page) {
        layout.currentPage = page;
    }

    public static void incrementCurrentPage(KeyBookLayout layout) {
        layout.currentPage++;
    }

    public static void decrementCurrentPage(KeyBookLayout layout) {
        layout.currentPage--;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

}
