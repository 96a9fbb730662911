package com.google.android.libraries.social.analytics.events;

import android.content.Context;
import android.view.View;

import com.google.android.libraries.social.analytics.AnalyticsEvent;
import com.google.android.libraries.social.analytics.AnalyticsLogger;
import com.google.android.libraries.social.analytics.visualelement.VisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElementPath;
import com.google.android.libraries.social.analytics.visualelement.VisualElementUtil;
import com.google.android.libraries.stitch.binder.Binder;

import java.util.Locale;

/**
 * A user's action (such as 4 for a tap, 16 for text input, -1 for a view shown) on the visual
 * element at the start of a path.
 */
public final class UserEvent implements AnalyticsEvent {
  public final int action;
  public final VisualElementPath path;

  public UserEvent(int action, VisualElementPath path) {
    this.action = action;
    this.path = path;
  }

  /**
   * Records the action on {@code view}: the path holds the elements attached to the view and its
   * ancestors, then those of the screen.
   */
  public static void record(View view, int action) {
    VisualElementPath path = new VisualElementPath();
    Object current = view;
    while (current instanceof View) {
      VisualElement visualElement = VisualElementUtil.getVisualElement((View) current);
      if (visualElement != null) {
        path.add(visualElement);
      }
      current = ((View) current).getParent();
    }
    path.add(view.getContext());
    record(view.getContext(), action, path);
  }

  /** Records the action through the {@link AnalyticsLogger} bound for {@code context}. */
  public static void record(Context context, int action, VisualElementPath path) {
    Binder.get(context, AnalyticsLogger.class).recordEvent(context, new UserEvent(action, path));
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "UserEvent {action: %d, path: %s}", action, path);
  }
}
