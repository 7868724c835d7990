/*
 * Animation interpolator giving a damped cosine curve that overshoots and settles at 1; a larger
 * amplitude slows the decay, and frequency sets the oscillation speed.
 */
package com.miletra.liveline.extra;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.mAmplitude = amplitude;
        this.mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // The curve starts at 0, because e^0·cos(0) = 1 and 1 − 1 = 0.
        return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) *
                Math.cos(mFrequency * input) + 1);
    }
}
