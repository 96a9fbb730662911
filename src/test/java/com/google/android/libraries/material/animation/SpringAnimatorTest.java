/*
 * Drives Spring objects through SpringAnimator, using Robolectric's main looper as the frame
 * clock, while a listener records each value the spring reports. The tests check that a spring
 * settles exactly on its end value and comes to rest, and that overshoot clamping keeps an
 * otherwise overshooting spring from passing its end. They also check that stop holds a spring
 * mid-flight, that start resumes it, and that a resting spring moves again when it gets a new end
 * value.
 */
package com.google.android.libraries.material.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringAnimatorTest {

  /** Records every value a spring reports. */
  private static class Values extends Spring.SpringListener {
    /**
     * Values are kept in the order they were reported, so last() returns the newest value and
     * max() the peak.
     */
    final List<Double> values = new ArrayList<>();

    @Override
    public void onUpdate(Spring spring, double newValue) {
      values.add(newValue);
    }

    double last() {
      // Throws IndexOutOfBoundsException if the spring never reported a value.
      return values.get(values.size() - 1);
    }

    double max() {
      // Starting from negative infinity lets any reported value replace it; with no values, max()
      // returns negative infinity.
      double max = Double.NEGATIVE_INFINITY;
      for (double value : values) {
        max = Math.max(max, value);
      }
      return max;
    }
  }

  private static void runFrames(Duration duration) {
    // Advances the looper's clock by the duration and runs every frame that falls due in that
    // time.
    shadowOf(Looper.getMainLooper()).idleFor(duration);
  }

  @Test
  public void springRunsToItsEndValueAndComesToRest() {
    Values values = new Values();
    Spring spring = new Spring(200, 20).addListener(values);
    spring.setEndValue(1);
    new SpringAnimator(spring).start();

    runFrames(Duration.ofSeconds(3));

    assertTrue(values.values.size() > 10);
    // A delta of zero demands exactly 1, not merely a value close to it.
    assertEquals(1.0, values.last(), 0.0);
    assertTrue(spring.isAtRest());
  }

  @Test
  public void clampingKeepsAnUnderdampedSpringAtItsEndValue() {
    Values free = new Values();
    Values clamped = new Values();
    Spring freeSpring = new Spring(400, 5).addListener(free);
    // Both springs have the same constructor arguments, so clamping is the only difference between
    // them.
    Spring clampedSpring = new Spring(400, 5).enableOvershootClamping(true).addListener(clamped);
    freeSpring.setEndValue(1);
    clampedSpring.setEndValue(1);
    new SpringAnimator(freeSpring, clampedSpring).start();

    runFrames(Duration.ofSeconds(5));

    // The free spring passing 1.1 shows these arguments do overshoot, which gives the clamped
    // maximum of exactly 1 its meaning.
    assertTrue(free.max() > 1.1);
    assertEquals(1.0, clamped.max(), 0.0);
    assertEquals(1.0, free.last(), 0.0);
    assertEquals(1.0, clamped.last(), 0.0);
  }

  @Test
  public void stoppedAnimatorHoldsTheSpringAndARestingSpringMovesAgainOnANewEndValue() {
    Values values = new Values();
    Spring spring = new Spring(200, 20).addListener(values);
    final SpringAnimator animator = new SpringAnimator(spring);
    spring.addListener(
        new Spring.SpringListener() {
          @Override
          public void onUpdate(Spring spring, double newValue) {
            // Stopping from inside an update, once five values are recorded, is what makes the
            // count below exactly five even though frames keep coming for three seconds.
            if (values.values.size() == 5) {
              animator.stop();
            }
          }
        });
    spring.setEndValue(1);
    animator.start();
    runFrames(Duration.ofSeconds(3));
    assertEquals(5, values.values.size());
    // A value strictly between the start and the end shows the spring was held mid-flight, not
    // finished.
    assertTrue(values.last() > 0 && values.last() < 1);

    animator.start();
    runFrames(Duration.ofSeconds(3));
    assertEquals(1.0, values.last(), 0.0);

    // No start call follows: the new end value alone makes the resting spring move again.
    spring.setEndValue(-2);
    runFrames(Duration.ofSeconds(3));
    assertEquals(-2.0, values.last(), 0.0);
  }
}
