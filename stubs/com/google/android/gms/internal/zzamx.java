// Stand-in for Play Services' Gservices reader (com.google.android.gms.internal.zzamx): reads a
// Google-services setting by key. The Gservices provider is not on this device, so no key has a
// value and getString answers null; the two patterns tell the texts read as true and as false.
package com.google.android.gms.internal;

import android.content.ContentResolver;
import java.util.regex.Pattern;

public final class zzamx {
  /** Texts read as true. */
  public static final Pattern bLW = Pattern.compile("1|true|t|yes|y|on", Pattern.CASE_INSENSITIVE);
  /** Texts read as false. */
  public static final Pattern bLX = Pattern.compile("0|false|f|no|n|off", Pattern.CASE_INSENSITIVE);

  private zzamx() {}

  /** The value of a Gservices key, or null when the key has none. */
  public static String getString(ContentResolver resolver, String key) {
    return null;
  }
}
