package com.google.social.graph.autocomplete.client.dependencies.authenticator;

import android.content.Context;

import com.google.android.libraries.gcoreclient.auth.GcoreGoogleAuthUtil;
import com.google.android.libraries.stitch.binder.Binder;

/**
 * An {@link Authenticator} that looks accounts up through the {@link GcoreGoogleAuthUtil} bound in
 * {@link Binder}.
 */
public class BinderAuthenticator extends Authenticator {
  private static final String TAG = BinderAuthenticator.class.getSimpleName();

  private final Context context;

  public BinderAuthenticator(Context context) {
    super(TAG);
    this.context = context;
  }

  /** Throws IllegalStateException when no auth util is bound. */
  @Override
  GcoreGoogleAuthUtil getAuthUtil() {
    return Binder.get(context, GcoreGoogleAuthUtil.class);
  }
}
