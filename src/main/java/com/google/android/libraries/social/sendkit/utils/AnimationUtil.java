package com.google.android.libraries.social.sendkit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Animation utility class for SendKit.
 */
public final class AnimationUtil {

  /**
   * Circle reveals the given view.
   *
   * @param view The view to animate
   */
  public static void circularReveal(View view) {
    circularReveal(view, 100);
  }

  /**
   * Circle reveals the given view.
   *
   * @param view The view to animate
   * @param duration The duration of the animation, in milliseconds.
   */
  @TargetApi(21)
  public static void circularReveal(View view, long duration) {
    // The reveal needs API 21 and an attached view. Otherwise the view is made visible at once,
    // with no animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.getWindowToken() != null) {
      // The centre sits at 66% of the measured size. For a 300x200 view, the centre is (198, 132)
      // and the end radius is 0.66 * 300 = 198.
      int centerX = (int) (view.getMeasuredWidth() * 0.66);
      int centerY = (int) (view.getMeasuredHeight() * 0.66);
      Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
          0,
          (int) (0.66 * Math.max(view.getWidth(), view.getHeight()))
        )
        .setDuration(duration);
      // The view must be visible before the animator starts, or the growing clip has nothing to
      // draw.
      view.setVisibility(View.VISIBLE);
      animator.start();
    } else {
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Circle "un-reveals" the given view.
   *
   * @param view The view to animate
   */
  @TargetApi(21)
  public static void circularUnreveal(View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.getWindowToken() != null) {
      long duration = 100;
      int centerX = (int) (view.getMeasuredWidth() * 0.66);
      int centerY = (int) (view.getMeasuredHeight() * 0.66);
      // Same centre and radius as circularReveal, run from the full radius down to 0.
      Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
          (int) (0.66 * Math.max(view.getWidth(), view.getHeight())),
          0)
        .setDuration(duration);

      animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // The view is hidden only after the shrink ends. INVISIBLE keeps its layout space.
            view.setVisibility(View.INVISIBLE);
          }
        });
      animator.start();
    } else {
      view.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Fades in the given view. If the view is attached and not {@link View#VISIBLE}, it fades in
   * from transparent; otherwise it is shown at full opacity right away.
   *
   * @param view The view to animate.
   * @param duration The animation duration in milliseconds.
   */
  public static void showAndFadeIn(final View view, long duration) {
    // Fades only when attached and not already visible, so an already visible view does not flash
    // back to transparent.
    if (view.getWindowToken() != null && view.getVisibility() != View.VISIBLE) {
      view.setAlpha(0f);
      view.setVisibility(View.VISIBLE);
      // setListener(null) clears any end listener left by fadeOutAndHide on the view's shared
      // animator. Otherwise that listener would hide the view when this fade-in ends.
      view.animate()
        .alpha(1f)
        .setDuration(duration)
        .setStartDelay(0)
        .setListener(null)
        .start();
    } else {
      view.setVisibility(View.VISIBLE);
      view.setAlpha(1f);
    }
  }

  /**
   * Fades in the given view. If the view is attached and not {@link View#VISIBLE}, it fades in
   * from transparent; otherwise it is shown at full opacity right away.
   *
   * @param view The view to animate.
   */
  public static void showAndFadeIn(final View view) {
    showAndFadeIn(view, 100);
  }

  /**
   * Fades out the given view and hides it when animation ends.
   *
   * @param view The view to animate.
   * @param duration The animation duration in milliseconds.
   */
  public static void fadeOutAndHide(final View view, long duration) {
    fadeOutAndHide(view, duration, View.GONE);
  }

  /**
   * endVisibility is GONE or INVISIBLE. Nothing is animated when the view is detached or already
   * has that visibility.
   */
  private static void fadeOutAndHide(final View view, long duration, final int endVisibility) {
    if (view.getWindowToken() != null && view.getVisibility() != endVisibility) {
      view.setAlpha(1f);
      view.animate()
        .alpha(0f)
        .setDuration(duration)
        .setStartDelay(0)
        .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              // Visibility is applied only when the fade ends. Alpha stays at 0 afterwards until
              // showAndFadeIn resets it.
              view.setVisibility(endVisibility);
            }
          })
        .start();
    } else {
      view.setVisibility(endVisibility);
    }
  }

  /**
   * Fades out the given view and hides it when animation ends.
   *
   * @param view The view to animate.
   */
  public static void fadeOutAndHide(final View view) {
    fadeOutAndHide(view, 100, View.GONE);
  }

  /**
   * Fades out the given view and hides it when animation ends.
   *
   * @param view The view to animate.
   * @param duration The animation duration in milliseconds.
   */
  public static void fadeOutAndInvisible(final View view, long duration) {
    fadeOutAndHide(view, duration, View.INVISIBLE);
  }

  /**
   * Animates the elevation of an element to the given value.
   *
   * @param elevation The elevation.
   */
  @TargetApi(21)
  public static void animateElevation(final View view, float elevation) {
    // Before API 21 the elevation is set directly, with no animation.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      ViewCompat.setElevation(view, elevation);
    } else {
      // The last target is cached in a tag keyed by the view's id, so repeated calls with the same
      // value do not restart the animation. It animates translationZ, which adds to the view's
      // static elevation.
      if (view.getTag(view.getId()) == null
       || (Float) view.getTag(view.getId()) != elevation) {
        view.setTag(view.getId(), elevation);
        ViewCompat.animate(view)
            .translationZ(elevation)
            .setDuration(100)
            .setStartDelay(0)
            .start();
      }
    }
  }
}
