package com.google.android.libraries.material.animation;

import com.google.android.libraries.material.path.GoogleLibPathInterpolator;

/** Utility class to lookup Interpolator objects used in the Material design motion spec. */
public class MaterialInterpolators {

  /** Returns an interpolator that uses a linear-out-slow-in curve. */
  public static GoogleLibPathInterpolator linearOutSlowIn() {
    // Every call returns the same shared object.
    return Interpolators.linearOutSlowIn;
  }

  /** Returns an interpolator that uses a fast-out-linear-in curve. */
  public static GoogleLibPathInterpolator fastOutLinearIn() {
    return Interpolators.fastOutLinearIn;
  }

  /** Returns an interpolator that uses a fast-out-slow-in curve. */
  public static GoogleLibPathInterpolator fastOutSlowIn() {
    return Interpolators.fastOutSlowIn;
  }

  // Lazy holder class so that instances are only created when requested.
  static class Interpolators {
    /**
     * The first getter call initializes this holder, which builds all three interpolators
     * together. None is created before that call.
     */
    private static final GoogleLibPathInterpolator linearOutSlowIn =
        new GoogleLibPathInterpolator(0f, 0f, 0.2f, 1f);

    private static final GoogleLibPathInterpolator fastOutLinearIn =
        new GoogleLibPathInterpolator(0.4f, 0f, 1f, 1f);

    private static final GoogleLibPathInterpolator fastOutSlowIn =
        new GoogleLibPathInterpolator(0.4f, 0f, 0.2f, 1f);
  }
}
