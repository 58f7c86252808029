/*
 * Turns gestures into horizontal paging of a KeyBookLayout whose child views act as pages. A drag
 * scrolls the layout by the finger's horizontal distance, and a fling moves one page and scrolls
 * to it. Every callback returns false, so the events are reported as not consumed.
 */
package app.ui.route;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norvitra.indoornavimap.widget.KeyBookLayout;

public class KeyBookGestureListener implements GestureDetector.OnGestureListener {
    public final KeyBookLayout layout;

    public KeyBookGestureListener(KeyBookLayout layout){
        this.layout = layout;

    }
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
    @Override
    public void onShowPress(MotionEvent e) {

    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        KeyBookLayout.setSkipSnap(layout, true);
        // A positive velocityX (finger moving right) goes back one page unless already on page 0,
        // and a negative one goes forward unless already on the last child. With 3 children on
        // page 2, a leftward fling leaves it on page 2.
        if (velocityX > 0 && KeyBookLayout.getCurrentPage(layout) > 0)  KeyBookLayout.decrementCurrentPage(layout) ;
        else if (velocityX < 0 && KeyBookLayout.getCurrentPage(layout) < layout.getChildCount() - 1)  KeyBookLayout.incrementCurrentPage(layout) ;
        KeyBookLayout.setCurrentPage(layout, (KeyBookLayout.getCurrentPage(layout) < layout.getChildCount() - 1) ? KeyBookLayout.getCurrentPage(layout) : (layout.getChildCount() - 1));
        layout.scrollToPage(KeyBookLayout.getCurrentPage(layout));
        return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        layout.scrollBy((int)distanceX, 0);
        return false;
    }
    @Override
    public void onLongPress(MotionEvent e) {

    }

}
