/*
 * Reads the app id as an integer bound under the package-named key through the stitch Binder,
 * passing 300 along with the key.
 */
package com.google.android.libraries.social.appid;

import android.content.Context;

import com.google.android.libraries.stitch.binder.Binder;

/**
 * Resolver for the app id.
 */
public final class AppId {
  public static int getAppId(Context context) {
    return Binder.getInt(context, "com.google.android.libraries.social.appid", 300);
  }
}
