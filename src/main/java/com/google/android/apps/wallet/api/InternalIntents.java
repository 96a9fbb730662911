package com.google.android.apps.wallet.api;

import android.content.Context;
import android.content.Intent;

/**
 * Intents for the app's own screens, named by class so that a caller needs no compile-time
 * dependency on the screen.
 */
public final class InternalIntents {

  private InternalIntents() {}

  /**
   * An explicit intent for the named class in this app's package.
   */
  public static Intent forClass(Context context, String className) {
    return new Intent().setClassName(context, className);
  }
}
