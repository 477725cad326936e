/*
 * Checks that TouchOutsideListener hands a touch that lands outside the content view to the dialog
 * as an outside event, and that it leaves a touch inside alone. RecordingDialog keeps whatever
 * event reaches onTouchEvent, so the test can read the action the dialog was given.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchOutsideListenerTest {

    /**
     * Records the last event it receives and reports it as consumed, so assertions can check which
     * action the listener passed on and whether it passed anything at all.
     */
    static class RecordingDialog extends Dialog {
        MotionEvent received;

        RecordingDialog(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            received = event;
            return true;
        }
    }

    @Test
    public void outsideTouchGoesToTheDialogAndInsideTouchIsLeftAlone() {
        Context context = RuntimeEnvironment.getApplication();
        RecordingDialog dialog = new RecordingDialog(context);
        FrameLayout root = new FrameLayout(context);
        View content = new FrameLayout(context);
        content.setId(android.R.id.content);
        root.addView(content);
        // Lays out the content from 0 to 100 on both axes, so (50, 50) falls inside it and (150,
        // 150) falls outside.
        content.layout(0, 0, 100, 100);
        TouchOutsideListener listener = new TouchOutsideListener(dialog, new Rect(10, 10, 0, 0));

        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0);
        assertFalse(listener.onTouch(root, inside));
        // A touch inside returns false and reaches no dialog, so the touch carries on to the views
        // as usual.
        assertNull(dialog.received);

        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 150, 0);
        listener.onTouch(root, outside);
        // The dialog sees ACTION_OUTSIDE while the caller's event still reads ACTION_UP, so the
        // listener must hand on a changed copy and leave the original untouched.
        assertEquals(MotionEvent.ACTION_OUTSIDE, dialog.received.getAction());
        assertEquals(MotionEvent.ACTION_UP, outside.getAction());
    }
}
