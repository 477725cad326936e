package app.ui.sharing;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports horizontal and vertical flings by their velocity and vertical scrolls by the distance
 * since the gesture started (positive when the finger moves up).
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface SwipeCallback {
        void onFlingHorizontal(float velocityX);

        void onFlingVertical(float velocityY);

        void onScrollVertical(float distanceY);
    }

    /**
     * Every handler calls this without a check, so it must be set before the first gesture.
     */
    public SwipeCallback callback;

    public void setCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Equal speeds count as vertical. Returning false leaves the event unconsumed.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            callback.onFlingHorizontal(velocityX);
        } else {
            callback.onFlingVertical(velocityY);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The platform may not hand over the first event of the gesture.
        callback.onScrollVertical(e1 == null ? distanceY : e1.getY() - e2.getY());
        return false;
    }
}
