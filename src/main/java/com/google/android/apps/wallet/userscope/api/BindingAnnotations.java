package com.google.android.apps.wallet.userscope.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifiers for values of the signed-in user.
 */
public final class BindingAnnotations {

  private BindingAnnotations() {}

  /**
   * The name of the user's account.
   */
  @Qualifier
  @Retention(RetentionPolicy.RUNTIME)
  public @interface AccountName {}
}
