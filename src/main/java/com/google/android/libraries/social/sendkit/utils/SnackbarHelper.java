package com.google.android.libraries.social.sendkit.utils;

/**
 * This class is responsible for tracking whether or not any snackbar has been shown recently, to
 * control whether future snackbar should be animated in or not.
 */
public final class SnackbarHelper {
  /**
   * One process-wide instance; the constructor is private so no other can be made.
   */
  private static final SnackbarHelper instance = new SnackbarHelper();

  /**
   * Whether we have shown a Snackbar since the last time this was reset.
   */
  private boolean shown;

  private SnackbarHelper() {}

  /**
   * Should be called when all Snackbars should be dismissed, so future Snackbars will animate in.
   */
  public void resetShown() {
    // Clears the flag so the next Snackbar is treated as the first and animates in.
    shown = false;
  }

  /**
   * Returns the shared instance.
   */
  public static SnackbarHelper getInstance() {
    return instance;
  }
}
