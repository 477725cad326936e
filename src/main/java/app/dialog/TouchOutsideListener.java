/*
 * Checks whether a touch falls inside the dialog's content area, shifted by the given insets.
 * Touches outside it are copied and passed to the dialog's own touch handling, relabelled as
 * outside or down events.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchOutsideListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public TouchOutsideListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View decorView = view.findViewById(android.R.id.content);
        // The bounds are offset by the stored left and top insets, while the width and height come
        // unchanged from the content view.
        int left = insetLeft + decorView.getLeft();
        int right = left + decorView.getWidth();
        int top = insetTop + decorView.getTop();
        int bottom = top + decorView.getHeight();
        RectF dialogBounds = new RectF(left, top, right, bottom);
        if (dialogBounds.contains(event.getX(), event.getY())) {
            return false;
        } else {
            MotionEvent outsideEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Before API 28 the touch is replayed as a down event just outside the touch slop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // This overrides the ACTION_OUTSIDE set above, so on these versions every outside
                // touch reaches the dialog as a down event.
                outsideEvent.setAction(MotionEvent.ACTION_DOWN);
                // For example, a slop of 16 places the event at (-17, -17).
                outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            view.performClick();
            return dialog.onTouchEvent(outsideEvent);
        }
    }
}
