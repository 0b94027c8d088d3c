/* Stand-in for florent37 ViewAnimator's AnimationBuilder (com.github.florent37.viewanimator.AnimationBuilder): the
 * chain that ViewAnimator.animate(views) returns. It collects one ObjectAnimator per view for each property given
 * (translationY, translationX, alpha) and hands the interpolator, the duration, the stop listener and start() to
 * its ViewAnimator. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /**
     * translationY through these values.
     */
    public AnimationBuilder translationY(float... y) {
        return property("translationY", y);
    }

    /**
     * translationX through these values.
     */
    public AnimationBuilder translationX(float... x) {
        return property("translationX", x);
    }

    /**
     * alpha through these values.
     */
    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator(interpolator);
        return this;
    }

    /**
     * Duration in ms.
     */
    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.onStop(stopListener);
        return this;
    }

    /**
     * Runs all the property animations together.
     */
    public ViewAnimator start() {
        return viewAnimator.start();
    }

    List<Animator> createAnimators() {
        return animators;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }
}
