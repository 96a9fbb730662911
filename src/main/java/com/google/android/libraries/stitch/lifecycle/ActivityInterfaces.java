/*
 * Groups the interfaces an observer implements to receive individual Activity callbacks from
 * ActivityLifecycle, which checks each observer with instanceof. Most are empty markers; the four
 * that declare methods return a boolean, and ActivityLifecycle stops at the first observer that
 * returns true.
 */
package com.google.android.libraries.stitch.lifecycle;

import android.view.KeyEvent;

/**
 * Container class for Activity-focused lifecycle interfaces.
 */
@SuppressWarnings("javadoc")
public final class ActivityInterfaces {

  public interface OnRestoreInstanceState { }

  public interface OnPostCreate { }

  public interface OnPostResume { }

  public interface OnAttachedToWindow { }

  public interface OnDetachedFromWindow { }

  public interface OnWindowFocusChanged { }

  public interface OnNewIntent { }

  public interface OnUserLeaveHint { }

  public interface Finish { }

  public interface OnActionModeStarted { }

  public interface OnActionModeFinished { }

  public interface DispatchKeyEvent {
    /**
     * @see Activity#dispatchKeyEvent
     */
    boolean dispatchKeyEvent(KeyEvent event);
  }

  public interface OnBackPressed {
    /**
     * @see Activity#onBackPressed
     */
    boolean onBackPressed();
  }

  public interface StartActivity {
  }

  /**
   * Returning true consumes the key press, so observers later in the list are not asked.
   */
  public interface OnKeyDown {
    /**
     * @see android.app.Activity#onKeyDown(int, KeyEvent)
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
  }

  public interface OnKeyUp {
    /**
     * @see android.app.Activity#onKeyUp
     */
    boolean onKeyUp(int keyCode, KeyEvent event);
  }
}
