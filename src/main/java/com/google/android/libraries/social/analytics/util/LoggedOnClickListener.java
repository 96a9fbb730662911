package com.google.android.libraries.social.analytics.util;

import android.view.View;

import com.google.android.libraries.social.analytics.events.UserEvent;

/**
 * An implementation of {@link android.view.View.OnClickListener} that records and
 * delegates to an inner click listener.
 */
public final class LoggedOnClickListener implements View.OnClickListener {
  private final View.OnClickListener mListener;

  public LoggedOnClickListener(View.OnClickListener listener) {
    mListener = listener;
  }

  @Override
  public void onClick(View view) {
    // Records the event before delegating, so the click is logged even when the inner listener
    // throws.
    UserEvent.record(view, 4);
    mListener.onClick(view);
  }
}
