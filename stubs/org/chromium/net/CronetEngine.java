// Stand-in for Cronet's CronetEngine (org.chromium.net), Chromium's network stack, which is not
// on this device. Its builder keeps the settings it is given and names the platform's user agent.
package org.chromium.net;

import android.content.Context;
import android.os.Build;

public class CronetEngine {
  CronetEngine() {}

  public static class Builder {
    public static final int HTTP_CACHE_DISABLED = 0;

    private final Context context;
    private boolean quicEnabled;
    private int httpCacheMode = HTTP_CACHE_DISABLED;
    private long httpCacheMaxSize;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder enableHttpCache(int cacheMode, long maxSize) {
      httpCacheMode = cacheMode;
      httpCacheMaxSize = maxSize;
      return this;
    }

    public Builder enableQuic(boolean value) {
      quicEnabled = value;
      return this;
    }

    public String getDefaultUserAgent() {
      return "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
          + " Build/" + Build.ID + ")";
    }

    public CronetEngine build() {
      return new CronetEngine();
    }
  }
}
