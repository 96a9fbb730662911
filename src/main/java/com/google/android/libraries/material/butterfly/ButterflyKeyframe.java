package com.google.android.libraries.material.butterfly;

import android.animation.TimeInterpolator;

/**
 * A value of an animated property at a fraction of its animation.
 *
 * @param <T> Float, Integer or Point
 */
public class ButterflyKeyframe<T> {

  private final Class<T> type;
  private final float fraction;
  private final T value;
  private final TimeInterpolator interpolator;

  /**
   * @param interpolator the easing from this keyframe to the next one; null is linear
   */
  public ButterflyKeyframe(Class<T> type, float fraction, T value, TimeInterpolator interpolator) {
    this.type = type;
    this.fraction = fraction;
    this.value = value;
    this.interpolator = interpolator;
  }

  public Class<?> getType() {
    return type;
  }

  public float getFraction() {
    return fraction;
  }

  public T getValue() {
    return value;
  }

  public TimeInterpolator getInterpolator() {
    return interpolator;
  }
}
