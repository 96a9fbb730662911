/*
 * Gives a support activity its own Binder and relays the activity's callbacks to an
 * ActivityLifecycle. onCreate builds the binder and runs every auto-binder found through it. It
 * then calls the OnAttachBinder observers and fires the lifecycle's create event, and only then
 * calls super.onCreate, in that order. Key, back-press, key-down and key-up events go to observers
 * first and reach the framework only when none consumes them. startActivity and finish tell
 * observers before acting.
 */
package com.google.android.libraries.stitch.binder.lifecycle.support;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ActionMode;
import android.view.KeyEvent;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.BinderContext;
import com.google.android.libraries.stitch.binder.lifecycle.BinderLifecycleInterfaces.OnAttachBinder;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.lifecycle.ActivityLifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentActivity with its own {@link Binder}, a child of the application's root binder. On
 * create it runs every bound {@link ActivityAutoBinder} and calls {@link #onAttachBinder}; its
 * lifecycle, key and back events and its results reach the observers of its
 * {@link ActivityLifecycle}.
 */
public class BinderFragmentActivity extends FragmentActivity implements BinderContext {
  /**
   * Handed to every auto-binder; its observers receive all forwarded callbacks.
   */
  private final BinderActivityLifecycle lifecycle = new BinderActivityLifecycle();
  /**
   * Null until onCreate, so getBinder returns null before then.
   */
  private Binder binder;

  @Override
  public Binder getBinder() {
    return binder;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The binder exists before super.onCreate, which re-attaches saved fragments that look it up.
    binder = new Binder(this);
    // The parent is the application context's binder, or the root binder when no BinderContext is
    // found, so getAll below also sees auto-binders multi-bound there.
    binder.attachParent(Binder.findBinder(getApplicationContext()));
    // Each auto-binder binds into this activity's binder and receives the lifecycle, where it can
    // add observers; that is why OnAttachBinder is dispatched only afterwards.
    for (ActivityAutoBinder autoBinder : binder.getAll(ActivityAutoBinder.class)) {
      autoBinder.bind(this, lifecycle, binder);
    }
    onAttachBinder(savedInstanceState);
    // The create event is kept until onDestroy, so observers added later still get onCreate with
    // their own part of the saved state.
    lifecycle.onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  /** Calls every lifecycle observer that implements {@link OnAttachBinder}. */
  protected void onAttachBinder(Bundle savedState) {
    // Copied because a callback can add observers, which would change the list mid-iteration and
    // throw.
    List<LifecycleObserver> observers = new ArrayList<>(lifecycle.observers());
    for (LifecycleObserver observer : observers) {
      if (observer instanceof OnAttachBinder) {
        ((OnAttachBinder) observer).onAttachBinder(this, binder, savedState);
      }
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    lifecycle.onPostCreate(savedInstanceState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    lifecycle.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    lifecycle.onResume();
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    lifecycle.onPostResume();
  }

  @Override
  protected void onPause() {
    // Pause, destroy, window detach, finish and startActivity notify observers before super acts;
    // the other callbacks forward after super has run.
    lifecycle.onPause();
    super.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    lifecycle.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    lifecycle.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    lifecycle.onAttachedToWindow();
  }

  @Override
  public void onDetachedFromWindow() {
    lifecycle.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    lifecycle.onWindowFocusChanged(hasFocus);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    lifecycle.onNewIntent(intent);
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    lifecycle.onUserLeaveHint();
  }

  @Override
  public void finish() {
    lifecycle.finish();
    super.finish();
  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
    super.onActionModeStarted(mode);
    lifecycle.onActionModeStarted(mode);
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
    super.onActionModeFinished(mode);
    lifecycle.onActionModeFinished(mode);
  }

  @Override
  public void startActivity(Intent intent) {
    lifecycle.startActivity(intent);
    super.startActivity(intent);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // An observer returning true consumes the event, and the framework's own handling is skipped.
    return lifecycle.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  @Override
  public void onBackPressed() {
    // The default back handling, which may finish the activity, runs only when no observer claims
    // the press.
    if (!lifecycle.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return lifecycle.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return lifecycle.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
  }

  /**
   * FragmentActivity handles only the codes it gave its fragments (above 0xffff) and drops the
   * rest; the observers get every result, under the code it came back with.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    lifecycle.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Exposes the protected observer list to this class so onAttachBinder can scan it.
   */
  private static final class BinderActivityLifecycle extends ActivityLifecycle {
    List<LifecycleObserver> observers() {
      return observers;
    }
  }
}
