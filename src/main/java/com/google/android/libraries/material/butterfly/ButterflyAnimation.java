package com.google.android.libraries.material.butterfly;

import java.util.List;

/**
 * The keyframes of one property of an animation group.
 *
 * @param <T> the value type: Float for opacity and rotation, Point for position and scale
 */
public class ButterflyAnimation<T> {

  private final int property;
  private final long delay;
  private final long duration;
  private final List<ButterflyKeyframe<T>> keyframes;

  public ButterflyAnimation(
      int property, long delay, long duration, List<ButterflyKeyframe<T>> keyframes) {
    this.property = property;
    this.delay = delay;
    this.duration = duration;
    this.keyframes = keyframes;
  }

  /** 0 opacity, 1 position, 2 scale, 3 rotation. */
  public int getProperty() {
    return property;
  }

  /** Milliseconds after the start of the scene. */
  public long getDelay() {
    return delay;
  }

  /** Milliseconds. */
  public long getDuration() {
    return duration;
  }

  public List<ButterflyKeyframe<T>> getKeyframes() {
    return keyframes;
  }
}
