/* Stand-in for florent37 ViewAnimator (called here under the obfuscated name com.github.florent37.viewanimator.e):
 * a small working animator over ObjectAnimator/AnimatorSet. e.a(views) starts a chain that collects property
 * animations (b: translationY, c: translationX, d: alpha), an interpolator, a duration and a stop listener;
 * g() runs them together. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class e {

    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private Interpolator interpolator;
    private long duration = -1;
    private b.b_2 stopListener;
    private AnimatorSet animatorSet;

    private e(View[] views) {
        this.views = views;
    }

    /**
     * Starts a chain animating these views.
     */
    public static e a(View... views) {
        return new e(views);
    }

    /**
     * translationY through these values.
     */
    public e b(float... values) {
        return property("translationY", values);
    }

    /**
     * translationX through these values.
     */
    public e c(float... values) {
        return property("translationX", values);
    }

    /**
     * alpha through these values.
     */
    public e d(float... values) {
        return property("alpha", values);
    }

    public e a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Duration in ms.
     */
    public e a(long duration) {
        this.duration = duration;
        return this;
    }

    public e a(b.b_2 stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /**
     * Runs all the property animations together.
     */
    public e g() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        if (duration >= 0) {
            animatorSet.setDuration(duration);
        }
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        final b.b_2 listener = stopListener;
        if (listener != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.a();
                }
            });
        }
        animatorSet.start();
        return this;
    }

    private e property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }
}
