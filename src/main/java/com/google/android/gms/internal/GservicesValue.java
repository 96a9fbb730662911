/*
 * Typed configuration values, each with a key and a default, read through one shared static reader
 * over a ContentResolver. init must run before any get, because every value made by a factory
 * method calls sReader directly. init sets the reader and a package uid once, under LOCK. Each
 * factory method creates an anonymous subclass whose readValue delegates to the matching typed
 * getter on ContentResolverReader. get reads on every call unless cachedValue is set, and when the
 * first read is refused it retries under the process's own identity.
 */
package com.google.android.gms.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.util.Log;

public abstract class GservicesValue<T> {
  private static final Object LOCK = new Object();
  private static String READ_PERMISSION;
  private static GservicesValue.ContentResolverReader sReader;
  /**
   * Zero means the uid is not yet resolved, so each later call to init tries the lookup again
   * until it succeeds.
   */
  private static int sUid;
  private T cachedValue;
  protected final T defaultValue;
  protected final String key;

  static {
    sReader = null;
    sUid = 0;
    READ_PERMISSION = "com.google.android.providers.gsf.permission.READ_GSERVICES";
  }

  protected GservicesValue(String key, T defaultValue) {
    this.cachedValue = null;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public static void init(Context context) {
    // Only the first context to reach init supplies the reader; later calls keep it.
    synchronized (LOCK) {
      if (sReader == null)
        sReader = new ContentResolverReader(context.getContentResolver());
      if (sUid == 0) {
        try {
          // If the package is not found, the exception is logged and sUid stays 0.
          sUid = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
          Log.e("GservicesValue", e.toString());
        }
      }
    }
  }

  public static GservicesValue<Float> floatValue(String key, Float defaultValue) {
    return new GservicesValue(key, defaultValue) {
      protected Float readFloat(String name) {
        return sReader.getFloat(this.key, (Float)this.defaultValue);
      }

      protected Object readValue(String name) {
        return readFloat(name);
      }
    };
  }

  public static GservicesValue<Integer> intValue(String key, Integer defaultValue) {
    return new GservicesValue(key, defaultValue) {
      protected Integer readInteger(String name) {
        return sReader.getInt(this.key, (Integer)this.defaultValue);
      }

      protected Object readValue(String name) {
        return readInteger(name);
      }
    };
  }

  public static GservicesValue<Long> longValue(String key, Long defaultValue) {
    return new GservicesValue(key, defaultValue) {
      protected Long readLong(String name) {
        return sReader.getLong(this.key, (Long)this.defaultValue);
      }

      protected Object readValue(String name) {
        return readLong(name);
      }
    };
  }

  protected abstract T readValue(String key);

  public static GservicesValue<String> stringValue(String key, String defaultValue) {
    return new GservicesValue(key, defaultValue) {
      protected Object readValue(String name) {
        return readString(name);
      }

      protected String readString(String name) {
        return sReader.getString(this.key, (String)this.defaultValue);
      }
    };
  }

  /**
   * Takes a primitive boolean, so the boxed default later handed to getBoolean is never null.
   */
  public static GservicesValue<Boolean> booleanValue(String key, boolean defaultValue) {
    return new GservicesValue(key, defaultValue) {
      protected Object readValue(String name) {
        return readBoolean(name);
      }

      protected Boolean readBoolean(String name) {
        return sReader.getBoolean(this.key, (Boolean)this.defaultValue);
      }
    };
  }

  public final T get() {
    Object value;
    // The constructor sets cachedValue to null, so a read happens whenever it has not been set.
    if (this.cachedValue != null) {
      value = this.cachedValue;
    } else {
      try {
        value = readValue(this.key);
      } catch (SecurityException e) {
        // retry under this process's own identity instead of the caller's
        long token = Binder.clearCallingIdentity();
        // Only the retry runs with cleared identity, and the finally block restores the caller's
        // identity even if the second read also throws.
        try {
          value = readValue(this.key);
        } finally {
          Binder.restoreCallingIdentity(token);
        }
      }
    }
    return (T)value;
  }

  /**
   * Thin adapter that forwards each typed lookup to zzamx with the stored resolver and the
   * caller's default.
   */
  static class ContentResolverReader {
    private final ContentResolver mContentResolver;

    public ContentResolverReader(ContentResolver contentResolver) {
      this.mContentResolver = contentResolver;
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
      return zzamx.zza(this.mContentResolver, key, defaultValue.booleanValue());
    }

    public Float getFloat(String key, Float defaultValue) {
      // The raw string is fetched with a null default, so a missing key and an unparsable value
      // both fall back to defaultValue; for example "1.5" yields 1.5f, while "abc" returns the
      // default unchanged.
      String str = zzamx.zza(this.mContentResolver, key, null);
      if (str != null) {
        try {
          defaultValue = Float.valueOf(Float.parseFloat(str));
        } catch (NumberFormatException e) {
          // not a number: keep the default value
        }
      }
      return defaultValue;
    }

    public Integer getInt(String key, Integer defaultValue) {
      return zzamx.getInt(this.mContentResolver, key, defaultValue);
    }

    public Long getLong(String key, Long defaultValue) {
      return zzamx.getLong(this.mContentResolver, key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
      return zzamx.zza(this.mContentResolver, key, defaultValue);
    }
  }
}
