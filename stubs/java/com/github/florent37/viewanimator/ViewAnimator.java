/* Stand-in for florent37 ViewAnimator (com.github.florent37.viewanimator.ViewAnimator): a small working animator over
 * ObjectAnimator/AnimatorSet. ViewAnimator.animate(views) starts a chain that collects property animations
 * (translationY, translationX, alpha), an interpolator, a duration and a stop listener; start() runs them together. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private Interpolator interpolator;
    private long duration = -1;
    private AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    private ViewAnimator(View[] views) {
        this.views = views;
    }

    /**
     * Starts a chain animating these views.
     */
    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /**
     * translationY through these values.
     */
    public ViewAnimator translationY(float... values) {
        return property("translationY", values);
    }

    /**
     * translationX through these values.
     */
    public ViewAnimator translationX(float... values) {
        return property("translationX", values);
    }

    /**
     * alpha through these values.
     */
    public ViewAnimator alpha(float... values) {
        return property("alpha", values);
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
        animatorSet.playTogether(animators);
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

    private ViewAnimator property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }
}
