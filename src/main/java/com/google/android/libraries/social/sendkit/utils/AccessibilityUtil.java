package com.google.android.libraries.social.sendkit.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Utility class for SendKit accessibility.
 */
public final class AccessibilityUtil {

  /**
   * Determines whether touch exploration is enabled.
   * Touch exploration describes a way that the user uses to hover over the UI elements on the
   * screen and perceive them without actually activating them.
   */
  public static boolean isTouchExplorationEnabled(Context context) {
    // getSystemService may return null; both methods then treat accessibility as turned off.
    AccessibilityManager accessibilityManager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    return accessibilityManager != null
        && accessibilityManager.isEnabled()
        && accessibilityManager.isTouchExplorationEnabled();
  }

  public static void announceEvent(Context context, AccessibilityEvent event) {
    AccessibilityManager accessibilityManager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    // Sending an event while the manager is disabled throws IllegalStateException, so the event is
    // dropped silently instead.
    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
      accessibilityManager.sendAccessibilityEvent(event);
    }
  }
}
