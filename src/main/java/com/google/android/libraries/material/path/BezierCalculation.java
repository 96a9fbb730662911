package com.google.android.libraries.material.path;

import android.graphics.PointF;

/**
 * Computes a point on a bezier curve for a parameter t in [0, 1], in Bernstein form.
 */
abstract class BezierCalculation {

  /**
   * Writes the point of the curve at {@code t} into {@code out} and returns it. At t = 0 and t = 1
   * the result is exactly the first and the last control point.
   */
  abstract PointF calculate(float t, PointF[] controlPoints, PointF out);

  /** A curve with one control point between its two ends (3 points). */
  static class QuadraticBezierCalculation extends BezierCalculation {
    @Override
    PointF calculate(float t, PointF[] controlPoints, PointF out) {
      float u = 1 - t;
      float a = u * u;
      float b = 2 * u * t;
      float c = t * t;
      out.set(
          a * controlPoints[0].x + b * controlPoints[1].x + c * controlPoints[2].x,
          a * controlPoints[0].y + b * controlPoints[1].y + c * controlPoints[2].y);
      return out;
    }
  }

  /** A curve with two control points between its two ends (4 points). */
  static class CubicBezierCalculation extends BezierCalculation {
    @Override
    PointF calculate(float t, PointF[] controlPoints, PointF out) {
      float u = 1 - t;
      float a = u * u * u;
      float b = 3 * u * u * t;
      float c = 3 * u * t * t;
      float d = t * t * t;
      out.set(
          a * controlPoints[0].x + b * controlPoints[1].x + c * controlPoints[2].x
              + d * controlPoints[3].x,
          a * controlPoints[0].y + b * controlPoints[1].y + c * controlPoints[2].y
              + d * controlPoints[3].y);
      return out;
    }
  }
}
