/*
 * Opens and closes a LinearLayout by animating its height through its layout params with a
 * ValueAnimator. This instance is the update listener for both directions, and for collapse only
 * it is also the lifecycle listener that hides the layout at the end. Each call cancels any
 * running animator first, so expand and collapse may be called in any order.
 */
package com.obrilio.schoolapp.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Provides Drop Down Animation for a LinearLayout
 */

public class DropDownAnimationUtil implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private LinearLayout layout;
    private ValueAnimator animator;

    public DropDownAnimationUtil(LinearLayout layout) {
        this.layout = layout;
    }

    public void expand() {
        if (animator != null) animator.cancel();
        // This must come after cancel, because cancelling a running collapse fires onAnimationEnd,
        // which sets the layout to GONE.
        layout.setVisibility(View.VISIBLE);
        // Measuring with UNSPECIFIED specs gives the content's natural height as the target, for
        // example 240 px, which is then animated from 0 to 240.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        layout.measure(widthSpec, heightSpec);

        animator = ValueAnimator.ofInt(0, layout.getMeasuredHeight());
        animator.addUpdateListener(this);
        animator.start();
    }

    public void collapse() {
        if (animator != null) animator.cancel();
        // Starts from the current on-screen height, so a collapse that interrupts an expand
        // continues from the partial height.
        final int startHeight = layout.getHeight();

        animator = ValueAnimator.ofInt(startHeight, 0);
        animator.addUpdateListener(this);
        // Only collapse registers this listener, so only a collapse hides the layout when it ends.
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // On each frame the animated int is written into params.height, and the params are set
        // again so the layout is redone.
        int value = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = value;
        layout.setLayoutParams(params);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
