/*
 * Blends two packed ARGB colors for animations by splitting each into four 8-bit channels,
 * interpolating every channel linearly by the fraction, and repacking the results; one shared
 * stateless instance serves all callers.
 */
package com.google.android.libraries.material.animation;

import android.animation.TypeEvaluator;

/**
 * Interpolates between two ARGB colors, channel by channel, like
 * {@link android.animation.ArgbEvaluator}.
 */
public class ArgbEvaluatorCompat implements TypeEvaluator<Integer> {
  private static final ArgbEvaluatorCompat instance = new ArgbEvaluatorCompat();

  private ArgbEvaluatorCompat() {}

  public static ArgbEvaluatorCompat getInstance() {
    return instance;
  }

  @Override
  public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
    int startA = (startValue >> 24) & 0xff;
    int startR = (startValue >> 16) & 0xff;
    int startG = (startValue >> 8) & 0xff;
    int startB = startValue & 0xff;

    int endA = (endValue >> 24) & 0xff;
    int endR = (endValue >> 16) & 0xff;
    int endG = (endValue >> 8) & 0xff;
    int endB = endValue & 0xff;

    // Example: fraction 0.5 from 0xFF000000 to 0xFFFFFFFF keeps alpha at 255 and gives each color
    // channel 0+(int)(0.5*255)=127, so 0xFF7F7F7F; the int cast truncates toward zero.
    return (startA + (int) (fraction * (endA - startA))) << 24
        | (startR + (int) (fraction * (endR - startR))) << 16
        | (startG + (int) (fraction * (endG - startG))) << 8
        | (startB + (int) (fraction * (endB - startB)));
  }
}
