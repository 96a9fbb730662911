/*
 * Forwards Activity callbacks to the registered observers that implement the matching
 * ActivityInterfaces type. Callbacks that begin a state (post-create, restore, post-resume, attach
 * to window) are registered through addLifecycleEvent. The returned event is kept in a field so
 * that the matching end callback (destroy, pause, detach from window) can remove it with
 * removeLifecycleEvent. Other callbacks loop over the observers list directly, in list order. The
 * key-down, key-up, dispatchKeyEvent and back-press callbacks return true as soon as one observer
 * reports that it handled the event.
 */
package com.google.android.libraries.stitch.lifecycle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;

import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.DispatchKeyEvent;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.Finish;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnActionModeFinished;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnActionModeStarted;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnAttachedToWindow;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnBackPressed;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnDetachedFromWindow;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnKeyDown;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnKeyUp;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnNewIntent;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnPostCreate;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnPostResume;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnRestoreInstanceState;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnUserLeaveHint;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.OnWindowFocusChanged;
import com.google.android.libraries.stitch.lifecycle.ActivityInterfaces.StartActivity;
import com.google.android.libraries.stitch.util.Preconditions;

/**
 * A proxy for Activity methods that occur during the lifecycle of an Activity.
 */
public class ActivityLifecycle extends Lifecycle {
  // onPostCreate must be removed when the Activity is destroyed.
  private LifecycleEvent onPostCreate;

  // onRestoreInstanceState must be removed when the Activity is destroyed.
  private LifecycleEvent onRestoreInstanceState;

  // onPostResume must be removed when the Activity is paused.
  private LifecycleEvent onPostResume;

  // Must be removed on detach.
  private LifecycleEvent onAttachedToWindow;

  /**
   * Registers an event that resolves the bundle of each OnPostCreate observer from
   * savedInstanceState.
   */
  public void onPostCreate(final Bundle savedInstanceState) {
    // The returned event is stored in onPostCreate so onDestroy can pass it to
    // removeLifecycleEvent. The anonymous event captures savedInstanceState, which is why the
    // parameter is final.
    onPostCreate = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnPostCreate) {
          // The bundle is looked up for each observer but not used further, so the unused warning
          // is suppressed.
          @SuppressWarnings("unused") Bundle observerBundle = getObserverBundle(
              observer, savedInstanceState);
          // Ignore saved instance state for now.
        }
      }
    });
  }

  /**
   * Registers an event that requires a non-null bundle from savedInstanceState for each
   * OnRestoreInstanceState observer.
   */
  public void onRestoreInstanceState(final Bundle savedInstanceState) {
    onRestoreInstanceState = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnRestoreInstanceState) {
          // Unlike onPostCreate, a null per-observer bundle here fails the precondition check
          // below, so an observer of this type needs a bundle from savedInstanceState.
          Bundle observerBundle = getObserverBundle(observer, savedInstanceState);
          // Ignore saved instance state for now.
          Preconditions.checkNotNull(observerBundle);
        }
      }
    });
  }

  /**
   * Registers the post-resume event; it is removed again on pause.
   */
  public void onPostResume() {
    // Kept in onPostResume so onPause can remove it; a later resume replaces the stored reference
    // with a new event.
    onPostResume = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnPostResume) {
        }
      }
    });
  }

  @Override
  public void onPause() {
    // Drops the post-resume event before the base pause handling runs, keeping the rule stated on
    // the onPostResume field.
    removeLifecycleEvent(onPostResume);
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Only the restore and post-create events are removed here; the post-resume and
    // attached-to-window events are removed by onPause and onDetachedFromWindow.
    removeLifecycleEvent(onRestoreInstanceState);
    removeLifecycleEvent(onPostCreate);
    super.onDestroy();
  }

  public void onAttachedToWindow() {
    // Stored so onDetachedFromWindow can remove it.
    onAttachedToWindow = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnAttachedToWindow) {
        }
      }
    });
  }

  /**
   * This method calls no super implementation, so the lint check that expects one is suppressed.
   */
  @SuppressLint("MissingSuperCall")
  public void onDetachedFromWindow() {
    removeLifecycleEvent(onAttachedToWindow);
    // The bound is read from observers.size() on every pass, so the loop follows the list's
    // current length rather than a snapshot taken at the start.
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnDetachedFromWindow) {
      }
    }
  }

  public void onWindowFocusChanged(boolean hasFocus) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnWindowFocusChanged) {
      }
    }
  }

  public void onNewIntent(Intent intent) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnNewIntent) {
      }
    }
  }

  public void onUserLeaveHint() {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnUserLeaveHint) {
      }
    }
  }

  public void finish() {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof Finish) {
      }
    }
  }

  public void onActionModeStarted(ActionMode mode) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnActionModeStarted) {
      }
    }
  }

  public void onActionModeFinished(ActionMode mode) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnActionModeFinished) {
      }
    }
  }

  /**
   * Observers are asked in list order and the first true wins. With A returning false, B not a
   * DispatchKeyEvent and C returning true, A and C are called, the result is true, and observers
   * after C are never asked. With no matching observer, or an empty list, the result is false.
   */
  public boolean dispatchKeyEvent(KeyEvent event) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof DispatchKeyEvent) {
        if (((DispatchKeyEvent) observer).dispatchKeyEvent(event)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same first-true rule as dispatchKeyEvent; a false result means no observer handled the back
   * press.
   */
  public boolean onBackPressed() {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnBackPressed) {
        if (((OnBackPressed) observer).onBackPressed()) {
          return true;
        }
      }
    }
    return false;
  }

  public void startActivity(Intent intent) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof StartActivity) {
      }
    }
  }

  /**
   * keyCode and event are passed unchanged to each OnKeyDown observer until one returns true.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnKeyDown) {
        if (((OnKeyDown) observer).onKeyDown(keyCode, event)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Mirrors onKeyDown for key releases; an observer that implements only one of the two key
   * interfaces sees only that half of a key press.
   */
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnKeyUp) {
        if (((OnKeyUp) observer).onKeyUp(keyCode, event)) {
          return true;
        }
      }
    }
    return false;
  }
}
