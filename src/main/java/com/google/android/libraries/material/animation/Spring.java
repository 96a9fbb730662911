package com.google.android.libraries.material.animation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A basic spring physics implementation, integrated with a fixed-step Runge-Kutta solver.
 */
public class Spring {
  private final CopyOnWriteArrayList<SpringListener> listeners;

  // Current spring state
  private double currentPosition;
  private double currentVelocity;
  private double startValue;
  private double endValue;

  // Spring config
  private double tension;
  private double friction;
  /**
   * The spring counts as at rest only when both its speed and its distance from endValue are
   * within 0.005.
   */
  private double maxRestingSpeed = 0.005;
  private double maxRestingDistance = 0.005;

  // Whether the spring has been at rest during any of the previous calls to #advanceBy() or not.
  private boolean wasAtRest = true;

  // Whether the movement of the spring is restricted to the endpoints or not.
  private boolean clampOvershoot = false;

  // Used for integration
  private double solverTime = 0;
  private double workPosition;
  private double previousPosition;
  private double previousVelocity;

  /** SpringListener is called back on important spring state changes. */
  public abstract static class SpringListener {
    /** Called when the value or the end value of a {@link Spring} changes. */
    public void onActivated(Spring spring) {}
    /** Called each time the spring is updated. */
    public void onUpdate(Spring spring, double newValue) {}
  }

  public Spring(double tension, double friction) {
    this.tension = tension;
    this.friction = friction;
    // A copy-on-write list lets listeners be added during a callback without a
    // ConcurrentModificationException.
    listeners = new CopyOnWriteArrayList<>();
  }

  /** Adds a listener to the end of the listeners array. */
  public Spring addListener(SpringListener newListener) {
    listeners.add(newListener);
    return this;
  }

  /**
   * Sets whether the movement of the spring is restricted to within the bounds defined by the
   * endpoints. Clamping is disabled by default.
   *
   * @param clampOvershoot Specifies whether the spring should restrict its dynamics to the
   *     endpoints or not.
   */
  public Spring enableOvershootClamping(boolean clampOvershoot) {
    this.clampOvershoot = clampOvershoot;
    return this;
  }

  /** Sets the current position of the {@link Spring} to the given value. */
  public Spring setValue(double value) {
    // Exact comparison. Setting the same value fires no listeners. startValue moves with the
    // position so overshoot is judged from here.
    if (value != currentPosition) {
      currentPosition = value;
      startValue = currentPosition;

      // endValue is left unchanged here.

      for (SpringListener listener : listeners) {
        // onActivated fires before onUpdate, so an animator can reactivate the spring before the
        // new value arrives.
        listener.onActivated(this);
        listener.onUpdate(this, value);
      }
    }
    return this;
  }

  /** Sets the endpoint of the {@link Spring}. */
  public Spring setEndValue(double value) {
    if (value != endValue) {
      endValue = value;
      // startValue records which side the spring approaches from, which isOvershooting relies on.
      startValue = currentPosition;
      for (SpringListener listener : listeners) {
        listener.onActivated(this);
      }
    }
    return this;
  }

  /** Returns whether the {@link Spring} is currently at rest or not. */
  public boolean isAtRest() {
    // With zero tension nothing pulls toward endValue, so speed alone decides rest.
    return Math.abs(currentVelocity) <= maxRestingSpeed
        && (Math.abs(endValue - currentPosition) <= maxRestingDistance || tension == 0);
  }

  /**
   * Returns whether a spring with positive tension has moved past endValue, coming from
   * startValue.
   *
   * @param position Position of {@link Spring}.
   */
  private static boolean isOvershooting(
      double position, double tension, double startValue, double endValue) {
    // When startValue equals endValue, any position below endValue counts as overshooting.
    return tension > 0 && (startValue < endValue ? position > endValue : position < endValue);
  }

  /**
   * Advances the physics solver, stepping the simulation forward by the given amount of time
   * safely.
   *
   * @param aTime The time step in seconds for advancing the physics solver.
   * @return Whether the spring is still being animated.
   */
  public boolean advanceBy(double aTime) {
    boolean currentWasAtRest = isAtRest();
    // Work is skipped only when the spring is at rest now and was at the previous call. A spring
    // that just came to rest gets one more pass to snap and notify.
    if (currentWasAtRest && wasAtRest) {
      return false;
    }
    // Time accumulates across calls, and only whole 1 ms steps are integrated. For example, 0.0165
    // s gives 16 steps with 0.0005 s left over.
    solverTime += aTime;

    // Solve the spring. Find the intermediate steps in the physics solution and remember the
    // last 2 states (position and velocity).
    double position = currentPosition;
    double velocity = currentVelocity;
    double work = workPosition;
    double plast = previousPosition;
    double vlast = previousVelocity;
    // Fourth-order Runge-Kutta on acceleration = tension * (endValue - position) - friction *
    // velocity.
    while (solverTime >= Constants.INTEGRATION_TIME_STEP) {
      solverTime -= Constants.INTEGRATION_TIME_STEP;

      // The state before each step is kept so leftover time can be blended below.
      vlast = velocity;
      plast = position;
      double aVelocity1 = velocity;
      double aAcceleration1 = tension * (endValue - position) - friction * aVelocity1;
      double aVelocity2 = velocity + aAcceleration1 * Constants.INTEGRATION_TIME_STEP * 0.5;
      double aAcceleration2 = tension * (endValue - (position + aVelocity1 * 0.5 * Constants.INTEGRATION_TIME_STEP)) - friction * aVelocity2;
      double aVelocity3 = velocity + aAcceleration2 * Constants.INTEGRATION_TIME_STEP * 0.5;
      double aAcceleration3 = tension * (endValue - (position + aVelocity2 * 0.5 * Constants.INTEGRATION_TIME_STEP)) - friction * aVelocity3;
      work = position + aVelocity3 * Constants.INTEGRATION_TIME_STEP;
      double aVelocity4 = velocity + aAcceleration3 * Constants.INTEGRATION_TIME_STEP;
      double aAcceleration4 = tension * (endValue - work) - friction * aVelocity4;

      double aVelocity =
          (2 * (aVelocity2 + aVelocity3) + aVelocity1 + aVelocity4) / 6.0;
      double aAcceleration =
          (aAcceleration1 + 2 * (aAcceleration2 + aAcceleration3) + aAcceleration4) / 6.0;

      position =
          position + aVelocity * Constants.INTEGRATION_TIME_STEP;
      velocity =
          velocity + aAcceleration * Constants.INTEGRATION_TIME_STEP;

      // Zeroing solverTime makes the loop condition fail after continue. The position past
      // endValue is snapped further down.
      if (clampOvershoot && isOvershooting(position, tension, startValue, endValue)) {
        // Stop integrating once a clamped spring has passed its end value.
        solverTime = 0;
        continue;
      }
    }

    workPosition = work;
    currentPosition = position;
    currentVelocity = velocity;
    previousPosition = plast;
    previousVelocity = vlast;

    if (solverTime > 0) {
      // Update between previous and current positions.
      double waypoint = solverTime / Constants.INTEGRATION_TIME_STEP;
      // waypoint is leftover time divided by the step. For example, 0.0005 s left gives 0.5,
      // halfway between the previous and current states.
      currentPosition = currentPosition * waypoint + previousPosition * (1 - waypoint);
      currentVelocity = currentVelocity * waypoint + previousVelocity * (1 - waypoint);
    }

    if ((clampOvershoot && isOvershooting(currentPosition, tension, startValue, endValue))
            || isAtRest()) {
      // Positive tension snaps the spring to endValue. Otherwise there is no target, so endValue
      // moves to where the spring stopped.
      if (tension > 0) {
        startValue = endValue;
        currentPosition = endValue;
      } else {
        endValue = currentPosition;
        startValue = endValue;
      }
      currentVelocity = 0;
      currentWasAtRest = true;
      // Reset solver variables.
      solverTime = 0;
    }

    wasAtRest = currentWasAtRest;
    // Notify the listeners of the update.
    for (SpringListener listener : listeners) {
      listener.onUpdate(this, currentPosition);
    }
    // Listeners receive onUpdate on every call past the early return, including the final snapped
    // one. The result is true while the spring still moves.
    return !currentWasAtRest;
  }

  static class Constants {
    // Time step for the simulation in seconds.
    static final double INTEGRATION_TIME_STEP = 0.001;

    private Constants() {}
  }
}
