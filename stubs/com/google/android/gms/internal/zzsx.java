// Stand-in for Play Services' Gservices-backed value (com.google.android.gms.internal.zzsx): a
// typed value read from Gservices under a key (through zzamx), else its default. Only the boolean
// form is used.
package com.google.android.gms.internal;

import android.content.ContentResolver;
import android.content.Context;

public abstract class zzsx<T> {
  private static ContentResolver resolver;

  protected final String key;
  protected final T defaultValue;

  protected zzsx(String key, T defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public static synchronized void init(Context context) {
    if (resolver == null) {
      resolver = context.getContentResolver();
    }
  }

  public static zzsx<Boolean> zzn(String key, boolean defaultValue) {
    return new zzsx<Boolean>(key, defaultValue) {
      @Override
      protected Boolean read(String text) {
        if (zzamx.bLW.matcher(text).matches()) {
          return true;
        }
        return zzamx.bLX.matcher(text).matches() ? false : null;
      }
    };
  }

  /** The value the text stands for, or null when it stands for none. */
  protected abstract T read(String text);

  /** The Gservices value once init has run and the key holds a readable value, else the default. */
  public final T get() {
    ContentResolver contentResolver;
    synchronized (zzsx.class) {
      contentResolver = resolver;
    }
    String text = contentResolver == null ? null : zzamx.getString(contentResolver, key);
    T value = text == null ? null : read(text);
    return value == null ? defaultValue : value;
  }
}
