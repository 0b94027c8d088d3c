/* Stand-in for florent37 ViewAnimator (com.github.florent37.viewanimator.ViewAnimator): a small working animator over
 * ObjectAnimator/AnimatorSet. ViewAnimator.animate(views) starts an AnimationBuilder chain that collects property
 * animations (translationY, translationX, alpha), an interpolator, a duration and a stop listener; start() runs
 * them together. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimator {

    private AnimationBuilder animationBuilder;
    private Interpolator interpolator;
    private long duration = -1;
    private AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    /**
     * Starts a chain animating these views.
     */
    public static AnimationBuilder animate(View... views) {
        ViewAnimator viewAnimator = new ViewAnimator();
        viewAnimator.animationBuilder = new AnimationBuilder(viewAnimator, views);
        return viewAnimator.animationBuilder;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Duration in ms.
     */
    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /**
     * Runs all the property animations together.
     */
    public ViewAnimator start() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationBuilder.createAnimators());
        if (duration >= 0) {
            animatorSet.setDuration(duration);
        }
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        final AnimationListener.Stop listener = stopListener;
        if (listener != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onStop();
                }
            });
        }
        animatorSet.start();
        return this;
    }
}
