package com.google.android.apps.wallet.config.sharedpreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifiers for the app's shared preferences.
 */
public final class BindingAnnotations {

  private BindingAnnotations() {}

  /**
   * The app-wide preferences, shared by every account.
   */
  @Qualifier
  @Retention(RetentionPolicy.RUNTIME)
  public @interface Global {}
}
