package com.google.social.graph.autocomplete.client.dependencies.logger;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLogger;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLoggerFactory;

/**
 * This abstract class provides mechanisms to create a instance of a {@link ClearcutLogger} given a
 * source and a package name.
 */
public abstract class ClearcutLoggerFactory {
  private static final String TAG = ClearcutLoggerFactory.class.getSimpleName();
  protected final Context context;
  private GcoreClearcutLoggerFactory clearcutLoggerFactory;

  protected ClearcutLoggerFactory(Context context) {
    this.context = context;
  }

  /**
   * Creates a fresh instance of a {@link ClearcutLogger}, given a package name (which should be
   * your app's package name) and a log source.
   * @param clientPackageName The package name that is going to be populated and sent to clearcut.
   * @param logSource The source identifier used to access clearcut's tracing system.
   * @return A ClearcutLogger instance.
   */
  public final ClearcutLogger createClearcutLogger(String clientPackageName, String logSource) {
    // Resolved lazily and kept once non-null. A null result is looked up again on the next call.
    if (clearcutLoggerFactory == null) {
      clearcutLoggerFactory = getGcoreClearcutLoggerFactory();
    }
    GcoreClearcutLogger logger = null;
    if (clearcutLoggerFactory != null) {
      try {
        // The Gcore call takes logSource before clientPackageName, the reverse of this method's
        // parameter order.
        logger =
            clearcutLoggerFactory.getGcoreClearcutLogger(this.context, logSource, clientPackageName);
      } catch (UnsupportedOperationException e) {
        // Creation failure is logged, not thrown. The caller still gets a ClearcutLogger, which
        // does nothing.
        Log.e(TAG, "Failed to create a Gcore clearcut logger: " + e.getMessage());
      }
    }
    // Never returns null. Logging is disabled by wrapping a null logger instead.
    return new ClearcutLogger(logger);
  }

  protected abstract GcoreClearcutLoggerFactory getGcoreClearcutLoggerFactory();

}
