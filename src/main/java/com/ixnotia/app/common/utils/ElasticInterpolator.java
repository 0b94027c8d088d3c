package com.ixnotia.app.common.utils;

import android.view.animation.Interpolator;

/**
 * Springs past the end value and settles on it, like a released rubber band.
 */
public class ElasticInterpolator implements Interpolator {

    /**
     * Length of one swing as a share of the animation: smaller means more, quicker swings.
     */
    private final float factor;

    public ElasticInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // A sine wave damped by 2^(-10t): 0 at the start, overshooting, then close to 1 at the end.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
