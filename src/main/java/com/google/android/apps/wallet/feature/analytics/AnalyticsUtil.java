package com.google.android.apps.wallet.feature.analytics;

import android.util.Log;

/**
 * Sends the app's analytics events. No analytics service is at hand, so each event is logged
 * locally under the tag "AnalyticsUtil".
 */
public class AnalyticsUtil {

  private static final String TAG = "AnalyticsUtil";

  public void sendImpression(String name) {
    send("impression", name);
  }

  public void sendButtonTap(String name) {
    send("button_tap", name);
  }

  public void sendDismissal(String name) {
    send("dismissal", name);
  }

  private static void send(String kind, String name) {
    Log.i(TAG, kind + ": " + name);
  }
}
