/*
 * Shows a short toast from a string resource in one call; the class holds only static helpers.
 */
package com.google.android.apps.wallet.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public final class Toasts {

  private Toasts() {}

  public static void show(Context context, int messageResId) {
    Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
  }
}
