package com.google.android.libraries.material.butterfly.anim;

/** An absolute bezier that allows access to x/y position. */
public class Bezier {

  public float x0;
  public float y0;

  public float x1;
  public float y1;

  public float x2;
  public float y2;

  public float x3;
  public float y3;

  public Bezier() {
  }

  public Bezier(Bezier bezier) {
    this.x0 = bezier.x0;
    this.y0 = bezier.y0;
    this.x1 = bezier.x1;
    this.y1 = bezier.y1;
    this.x2 = bezier.x2;
    this.y2 = bezier.y2;
    this.x3 = bezier.x3;
    this.y3 = bezier.y3;
  }

  /** Find the X coordinate of the position along the Bezier curve. */
  public float getPointX(float position) {
    // Exact endpoints are returned directly, so positions 0 and 1 give x0 and x3 with no rounding
    // from the lerps.
    if  (position == 0f) {
      return x0;
    } else if (position == 1f) {
      return x3;
    } else {
      // De Casteljau evaluation: three lerps between the control points, then two, then one. For x
      // = 0, 0, 1, 1 at 0.5: a=0, b=0.5, c=1, then 0.25 and 0.75, then 0.5.
      float a = lerp(x0, x1, position);
      float b = lerp(x1, x2, position);
      float c = lerp(x2, x3, position);
      return lerp(lerp(a, b, position), lerp(b, c, position), position);
    }
  }

  /** Find the Y coordinate of the position along the Bezier curve. */
  public float getPointY(float position) {
    if (position == 0f) {
      return y0;
    } else if (position == 1f) {
      return y3;
    } else {
      float a = lerp(y0, y1, position);
      float b = lerp(y1, y2, position);
      float c = lerp(y2, y3, position);
      return lerp(lerp(a, b, position), lerp(b, c, position), position);
    }
  }

  /** Apply value to Lerp between start and end. */
  private static float lerp(float min, float max, float fraction) {
    // A fraction outside 0..1 extrapolates past min or max rather than clamping.
    return (max - min) * fraction + min;
  }

  /**
   * Solves the bezier function for position given the x value.
   */
  public float solvePositionFromXValue(float x) {
    // The first guess treats x as linear in position. An x before x0 or past x3 (with x3 > x0)
    // clamps to position 0 or 1.
    float positionEstimate = (x - x0) / (x3 - x0);
    if (positionEstimate <= 0) {
      return 0;
    }
    if (positionEstimate >= 1) {
      return 1;
    }

    float positionEstimateMax = 1.0f;
    float positionEstimateMin = 0.0f;
    float xFromPositionEstimate = 0;

    // Newton's Method, run for 8 iterations or until we've narrowed the range.
    for (int i = 0; i < 8; i++) {
      xFromPositionEstimate = getPointX(positionEstimate);
      // Forward-difference slope with a step of 1e-6. A flat slope stops Newton and leaves the
      // rest to bisection.
      float derivative = (getPointX(positionEstimate + 0.000001f) - xFromPositionEstimate)
          / 0.000001f;
      if (Math.abs(xFromPositionEstimate - x) < 0.000001f) {
        return positionEstimate;
      } else if (Math.abs(derivative) < 0.000001f) {
        break;
      }

      // Keeps a bracket around the answer so the bisection below can continue from the Newton
      // result.
      if (xFromPositionEstimate < x) {
        positionEstimateMin = positionEstimate;
      } else {
        positionEstimateMax = positionEstimate;
      }

      positionEstimate -= (xFromPositionEstimate - x) / derivative;
    }

    // Fall back to up to 8 bisection steps within the narrowed range.
    for (int i = 0; Math.abs(xFromPositionEstimate - x) > 0.000001f && i < 8; i++) {
      if (xFromPositionEstimate < x) {
        positionEstimateMin = positionEstimate;
        positionEstimate = (positionEstimate + positionEstimateMax) / 2.0f;
      } else {
        positionEstimateMax = positionEstimate;
        positionEstimate = (positionEstimate + positionEstimateMin) / 2.0f;
      }
      xFromPositionEstimate = getPointX(positionEstimate);
    }

    // This can still be off by more than 1e-6 if all sixteen steps run out.
    return positionEstimate;
  }

  @Override
  public Bezier clone() {
    return new Bezier(this);
  }
}
