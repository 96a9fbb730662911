/*
 * Checks ProbabilitySampler statistically. At rate 0.25 about a quarter of 20000 draws pass, and
 * at rate 1 every draw passes. The constructor refuses a rate of zero or less, or above one.
 */
package com.google.android.libraries.performance.primes.sampling;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbabilitySamplerTest {

  private static int allowed(ProbabilitySampler sampler, int draws) {
    int allowed = 0;
    for (int i = 0; i < draws; i++) {
      if (sampler.isSampleAllowed()) {
        allowed++;
      }
    }
    return allowed;
  }

  @Test
  public void samplerAllowsDrawsAtItsRate() {
    int allowed = allowed(new ProbabilitySampler(0.25f), 20000);
    // 20000 draws at 0.25 should give 5000. The window of ±400 is about 6.5 standard deviations,
    // since sqrt(20000 · 0.25 · 0.75) ≈ 61, so a correct sampler should essentially never fall
    // outside it by chance.
    assertTrue("allowed " + allowed, allowed > 4600 && allowed < 5400);
    assertTrue(allowed(new ProbabilitySampler(1f), 1000) == 1000);
  }

  @Test
  public void rateOutsideZeroToOneIsRefused() {
    // Zero is refused along with negative rates, so the accepted range is open at 0 and closed at
    // 1.
    assertThrows(IllegalArgumentException.class, () -> new ProbabilitySampler(0f));
    assertThrows(IllegalArgumentException.class, () -> new ProbabilitySampler(-0.5f));
    assertThrows(IllegalArgumentException.class, () -> new ProbabilitySampler(1.01f));
  }
}
