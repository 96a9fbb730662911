/*
 * Drives a group of Spring objects from frame callbacks: each frame turns the frame time into a
 * seconds delta, advances every spring still marked active, and reposts itself while any remain.
 * Springs that reach rest are marked inactive; the spring listener reactivates one when its value
 * or end value changes and schedules again. Frames are posted only between start and stop.
 */
package com.google.android.libraries.material.animation;

import android.support.v4.util.SimpleArrayMap;

import java.util.concurrent.CopyOnWriteArrayList;

public class SpringAnimator {
    private final SimpleArrayMap<Spring, Boolean> isActiveMap;

    private final ChoreographerCompat.FrameCallback frameCallback =
            new ChoreographerCompat.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // Choreographer gives nanoseconds; convert to milliseconds.
                    onFrame(frameTimeNanos / 1000000);
                }
            };
    private final ChoreographerCompat choreographer;
    private final CopyOnWriteArrayList<Spring> springs;
    /**
     * Count of springs whose isActiveMap entry is true; maybeSchedule posts nothing while it is
     * zero.
     */
    private int numActive;
    private boolean isStarted;
    private boolean isScheduled;

    private long lastTime;

    public SpringAnimator(Spring... springs) {
        choreographer = ChoreographerCompat.getInstance();
        this.springs = new CopyOnWriteArrayList<>(springs);
        isActiveMap = new SimpleArrayMap<>(springs.length);
        numActive = springs.length;
        for (int i = 0; i < springs.length; i++) {
            springs[i].addListener(listener);
            isActiveMap.put(springs[i], true);
        }
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            // -1 makes the first frame after start use a zero delta instead of the gap since the
            // previous run.
            lastTime = -1;
            maybeSchedule();
        }
    }

    public void stop() {
        if (isStarted) {
            unschedule();
            isStarted = false;
        }
    }

    private void maybeSchedule() {
        if (isScheduled || !isStarted || numActive == 0) {
            return;
        }
        isScheduled = true;
        choreographer.postFrameCallback(frameCallback);
    }

    private void unschedule() {
        if (isScheduled) {
            isScheduled = false;
            choreographer.removeFrameCallback(frameCallback);
        }
    }

    private void onFrame(long currentTime) {
        // Cleared first because the posted callback has now run, so maybeSchedule at the end can
        // post the next frame.
        isScheduled = false;
        if (lastTime == -1) {
            lastTime = currentTime;
        }
        double dt = (currentTime - lastTime) / 1000.0;
        lastTime = currentTime;
        if (numActive == 0) {
            return;
        }
        // Don't allow the physics solver to go haywire from long time deltas.
        if (dt > 0.064) {
            // Example: a 200 ms gap gives dt 0.2, capped to 0.064 s, which Spring.advanceBy splits
            // into about 64 integration steps of 0.001 s.
            dt = 0.064;
        }

        for (Spring spring : springs) {
            // Find active springs and advance their physics model.
            Boolean isActive = isActiveMap.get(spring);
            if (isActive != null && isActive) {
                boolean stillActive = spring.advanceBy(dt);
                if (!stillActive) {
                    // Mark inactive if the Spring no longer needs to be animated.
                    isActiveMap.put(spring, false);
                    numActive--;
                }
            }
        }
        maybeSchedule();
    }

    private final Spring.SpringListener listener =
            new Spring.SpringListener() {
                @Override
                public void onActivated(Spring spring) {
                    // Only a spring that had come to rest is reactivated, so numActive is not
                    // counted twice for a spring already moving.
                    if (!isActiveMap.get(spring)) {
                        isActiveMap.put(spring, true);
                        numActive++;
                        maybeSchedule();
                    }
                }
            };
}
