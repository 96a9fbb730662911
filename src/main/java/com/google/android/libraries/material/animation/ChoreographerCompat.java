package com.google.android.libraries.material.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Compatibility version of the {@link android.view.Choreographer} API, introduced in API Level 16
 * (4.1, Jelly Bean).
 */
public abstract class ChoreographerCompat {
  /** A callback for a frame in the UI thread. Rendering occurs on the UI thread. */
  public abstract static class FrameCallback {

    private Choreographer.FrameCallback realCallback;
    private Runnable runnable;

    @TargetApi(16)
    Choreographer.FrameCallback getRealCallback() {
      // One wrapper is created lazily and reused, so removeFrameCallback passes the same object
      // that was posted. A fresh wrapper would not match.
      if (realCallback == null) {
        realCallback =
            new Choreographer.FrameCallback() {
              @Override
              public void doFrame(long frameTimeNanos) {
                FrameCallback.this.doFrame(frameTimeNanos);
              }
            };
      }
      return realCallback;
    }

    Runnable getRunnable() {
      // Handler.removeCallbacks matches by identity, so the same Runnable must be returned every
      // time.
      if (runnable == null) {
        runnable =
            new Runnable() {
              @Override
              public void run() {
                // No frame timestamp is available here, so the time is read when the runnable
                // runs, on the same base as System.nanoTime().
                FrameCallback.this.doFrame(System.nanoTime());
              }
            };
      }
      return runnable;
    }

    /**
     * Called when a new frame needs to be rendered.
     *
     * <p>Rendering always occurs in the thread associated with the choreographer that calls this
     * method.
     *
     * @param frameTimeNanos The same time base as {@link System#nanoTime()}, and is the frame time.
     */
    public abstract void doFrame(long frameTimeNanos);
  }

  /*
   * Retrieves the ChoreographerCompat instance to use.
   */
  private static final ThreadLocal<ChoreographerCompat> threadInstance =
      new ThreadLocal<ChoreographerCompat>() {
        @Override
        protected ChoreographerCompat initialValue() {
          // Each thread gets its own instance, and callbacks posted through it run on that thread.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new RealChoreographer();
          } else {
            // The handler binds to the calling thread's looper, so a thread without one fails at
            // once.
            Looper looper = Looper.myLooper();
            if (looper == null) {
              throw new IllegalStateException("The current thread must have a looper!");
            }

            return new LegacyHandlerWrapper(looper);
          }
        }
      };

  /** Retrieves the ChoreographerCompat instance to use on the current thread. */
  public static ChoreographerCompat getInstance() {
    // The result is bound to the calling thread and should not be handed to another thread.
    return threadInstance.get();
  }

  /**
   * Posts a frame callback to run on the next frame.
   *
   * <p>The callback runs once then is automatically removed.
   *
   * @param frameCallback The frame callback to run during the next frame.
   */
  public abstract void postFrameCallback(FrameCallback frameCallback);

  /**
   * Removes a previously posted frame callback.
   *
   * @param frameCallback The frame callback to remove.
   */
  public abstract void removeFrameCallback(FrameCallback frameCallback);

  /** Wrapper class for the real API 16+ choreographer. */
  @TargetApi(16)
  static class RealChoreographer extends ChoreographerCompat {

    private Choreographer choreographer;

    public RealChoreographer() {
      choreographer = Choreographer.getInstance();
    }

    @Override
    public void postFrameCallback(FrameCallback frameCallback) {
      choreographer.postFrameCallback(frameCallback.getRealCallback());
    }

    @Override
    public void removeFrameCallback(FrameCallback frameCallback) {
      choreographer.removeFrameCallback(frameCallback.getRealCallback());
    }
  }

  /** Wrapper class for pre-API 16 choreographer emulation. */
  static class LegacyHandlerWrapper extends ChoreographerCompat {

    private Handler handler;

    public LegacyHandlerWrapper(Looper looper) {
      handler = new Handler(looper);
    }

    @Override
    public void postFrameCallback(FrameCallback frameCallback) {
      // A zero delay runs on the next pass of the looper, not in step with display frames.
      handler.postDelayed(frameCallback.getRunnable(), 0);
    }

    @Override
    public void removeFrameCallback(FrameCallback frameCallback) {
      handler.removeCallbacks(frameCallback.getRunnable());
    }
  }
}
