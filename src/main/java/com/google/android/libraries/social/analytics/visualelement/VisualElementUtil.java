package com.google.android.libraries.social.analytics.visualelement;

import android.view.View;

/**
 * Ties visual elements to views, so that an event on a view can name the elements it is in.
 */
public final class VisualElementUtil {

  public static void attach(View view, VisualElement visualElement) {
    view.setTag(R.id.analytics_visual_element_view_tag, visualElement);
  }

  /** Returns the element attached to {@code view}, or null. */
  public static VisualElement getVisualElement(View view) {
    return (VisualElement) view.getTag(R.id.analytics_visual_element_view_tag);
  }

  private VisualElementUtil() {}
}
