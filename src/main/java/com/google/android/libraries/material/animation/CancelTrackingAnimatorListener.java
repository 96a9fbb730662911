/*
 * Records, per animator, whether a cancel was reported since its last start, so subclasses can
 * tell a cancelled end from a normal one; each start resets the flag to false.
 */
package com.google.android.libraries.material.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.util.SimpleArrayMap;

/** A subclass to track the state of the animator when cancel() is called. */
public class CancelTrackingAnimatorListener extends AnimatorListenerAdapter {
  private SimpleArrayMap<Animator, Boolean> animatorCancelledMap = new SimpleArrayMap<>();

  @Override
  public void onAnimationStart(Animator animator) {
    animatorCancelledMap.put(animator, false);
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    animatorCancelledMap.put(animator, true);
  }

  protected final boolean isCancelled(Animator animator) {
    // Animators never seen by onAnimationStart or onAnimationCancel report false.
    return animatorCancelledMap.containsKey(animator) ? animatorCancelledMap.get(animator) : false;
  }
}
