/*
 * Animates a view's layout height linearly from a start height by a signed delta, so a negative
 * delta collapses the view.
 */
package app.ui.sharing;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that either expands or collapses a view by a given
 * amount of pixels.
 */
public class ExpandAnimation extends Animation {
    public final int heightDelta; // distance to expand/collapse
    public View view;
    public int startHeight;

    public ExpandAnimation(View view, int heightDelta, int startHeight) {
        this.view = view;
        this.heightDelta = heightDelta;
        this.startHeight = startHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight;
        // The height is startHeight plus the interpolated share of the delta; for example, start
        // 100, delta -60 and time 0.5 give 70. requestLayout is needed because changing the layout
        // params alone does not re-measure the view.
        newHeight = (int) (startHeight + heightDelta * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
