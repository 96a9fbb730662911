/*
 * Linearly interpolates Points for Android animators, writing each result into one reused
 * MutablePoint, so every evaluate call returns the same instance and overwrites the previous
 * result.
 */
package com.google.android.libraries.material.butterfly.util;

import android.animation.TypeEvaluator;

/**
 * Evaluator for {@link Point}s.
 */
public class PointEvaluator implements TypeEvaluator<Point> {

  final private MutablePoint mutablePoint = new MutablePoint();

  @Override
  public Point evaluate(float fraction, Point startValue, Point endValue) {

    // Example: fraction 0.25 from x 0 to x 8 gives 2.
    mutablePoint.x = (endValue.getX() - startValue.getX()) * fraction + startValue.getX();
    mutablePoint.y = (endValue.getY() - startValue.getY()) * fraction + startValue.getY();
    return mutablePoint;
  }

  /**
   * Overridden getters read these private fields, ignoring the zeros passed to super.
   */
  class MutablePoint extends Point {

    private float x;
    private float y;

    public MutablePoint() {
      super(0f, 0f);
    }

    @Override
    public float getX() {
      return x;
    }

    @Override
    public float getY() {
      return y;
    }
  }
}
