/*
 * Container that slides the toolbar away and back with a 300 ms ExpandAnimation. The height is
 * captured at the first layout that changes the bounds. hide and show are ignored while an
 * animation runs or when the container is already in the requested state, and the shared listener
 * keeps the animating flag in step with the animation.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import app.ui.sharing.ExpandAnimation;

/**
 * A container for the toolbar that hides and shows it with an animation
 */
public class HideToolbarWrapper extends FrameLayout {

    public HideToolbarWrapper(Context context) {
        this(context, null);
    }

    public HideToolbarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideToolbarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the value it has just set.
     */
    public static boolean setAnimating(HideToolbarWrapper wrapper, boolean animating) {
        wrapper.animating = animating;
        return animating;
    }

    /**
     * -1 means not yet measured; onLayout sets it once.
     */
    public int toolbarHeight = -1;
    public boolean hidden = false;



    public boolean animating = false;


    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public void hide() {
        // Calling hide twice, or during a running animation, does nothing; hidden flips at once,
        // before the animation ends.
        if (!animating && !hidden) {
            hidden = true;
            final Animation animation = new ExpandAnimation(this, -toolbarHeight, toolbarHeight);
            animation.setDuration(300);
            animation.setAnimationListener(animationListener);
            startAnimation(animation);
        }
    }

    public void show() {
        if (!animating && hidden) {
            hidden = false;
            // show animates from the full height to 0, while hide passes the negative height and
            // the height.
            final Animation animation = new ExpandAnimation(this, toolbarHeight, 0);
            animation.setDuration(300);
            animation.setAnimationListener(animationListener);
            startAnimation(animation);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Captured only on the first changed layout, so later size changes are ignored. For
        // example, top 0 and bottom 168 give 168; a call to hide before that layout passes -1.
        if (changed && toolbarHeight == -1) {
            toolbarHeight = bottom - top;
        }
    }
}
