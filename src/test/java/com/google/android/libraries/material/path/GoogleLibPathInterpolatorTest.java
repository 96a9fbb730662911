/*
 * Checks that the interpolators handed out by MaterialInterpolators follow the cubic Bézier curves
 * their control points describe, using CubicBezierInterpolator as the reference. It also checks
 * that the GoogleLibPathInterpolator constructor rejects a curve whose x runs backward. Each curve
 * goes through one shared helper, which checks the exact endpoints, the closeness to the reference
 * at interior points and that the output never decreases.
 */
package com.google.android.libraries.material.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.material.animation.MaterialInterpolators;
import com.google.android.libraries.material.butterfly.anim.CubicBezierInterpolator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleLibPathInterpolatorTest {

  /**
   * Endpoints must match exactly (delta 0). Interior samples, taken about every 0.05 of x, may
   * differ from the reference by up to 0.005 each. Because the float step accumulates, the last x
   * lands only near 0.95.
   */
  private static void assertFollowsCurve(
      GoogleLibPathInterpolator interpolator, float x1, float y1, float x2, float y2) {
    CubicBezierInterpolator curve = new CubicBezierInterpolator(x1, y1, x2, y2);
    assertEquals(0f, interpolator.getInterpolation(0f), 0f);
    assertEquals(1f, interpolator.getInterpolation(1f), 0f);
    float previous = 0;
    for (float x = 0.05f; x < 1; x += 0.05f) {
      float y = interpolator.getInterpolation(x);
      assertEquals("at " + x, curve.getInterpolation(x), y, 0.005f);
      // Each sample is also compared with the one before it, so any dip in the output fails the
      // test even when it stays within the 0.005 tolerance.
      assertTrue(y >= previous);
      previous = y;
    }
  }

  @Test
  public void materialCurvesMapEndsToEndsAndBendAsTheirControlPointsSay() {
    assertFollowsCurve(MaterialInterpolators.fastOutSlowIn(), 0.4f, 0f, 0.2f, 1f);
    assertFollowsCurve(MaterialInterpolators.linearOutSlowIn(), 0f, 0f, 0.2f, 1f);
    assertFollowsCurve(MaterialInterpolators.fastOutLinearIn(), 0.4f, 0f, 1f, 1f);

    // Slow in ends above the diagonal, linear in below it.
    assertTrue(MaterialInterpolators.linearOutSlowIn().getInterpolation(0.5f) > 0.7f);
    assertTrue(MaterialInterpolators.fastOutLinearIn().getInterpolation(0.5f) < 0.35f);
    // Inputs outside 0..1 clamp.
    assertEquals(0f, MaterialInterpolators.fastOutSlowIn().getInterpolation(-1f), 0f);
    assertEquals(1f, MaterialInterpolators.fastOutSlowIn().getInterpolation(2f), 0f);
  }

  @Test
  public void curveThatTurnsBackInXIsRefused() {
    // With x1 = 1.5 and x2 = -0.5, the x slope is 4.5 at both ends but 3·(0.375 − 1 + 0.375) =
    // −0.75 at t = 0.5. So x rises, falls back and rises again, and one x would map to several y.
    assertThrows(
        IllegalArgumentException.class, () -> new GoogleLibPathInterpolator(1.5f, 0f, -0.5f, 1f));
  }
}
