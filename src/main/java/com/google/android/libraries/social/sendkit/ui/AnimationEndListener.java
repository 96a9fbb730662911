package com.google.android.libraries.social.sendkit.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hands the end of an animation to a callback; the other animator events are ignored. A cancelled
 * animation ends too, so its callback still runs.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {

    /** What to do when the animation ends. */
    interface Callback {
        void onAnimationEnd();
    }

    private final Callback callback;

    AnimationEndListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onAnimationEnd();
    }
}
