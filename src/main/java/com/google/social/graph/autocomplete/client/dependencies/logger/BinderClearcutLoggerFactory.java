/*
 * Gets the Gcore clearcut logger factory from Binder for the given context; the base class asks
 * for it the first time a logger is created. If it is not bound, the lookup fails with an
 * IllegalStateException that explains how to add the binding.
 */
package com.google.social.graph.autocomplete.client.dependencies.logger;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLoggerFactory;
import com.google.android.libraries.stitch.binder.Binder;

/**
 * An implementation of the {@link ClearcutLoggerFactory} that uses
 * {@link com.google.android.libraries.stitch.binder.Binder}.
 */
public class BinderClearcutLoggerFactory extends ClearcutLoggerFactory {
  private static final String TAG = BinderClearcutLoggerFactory.class.getSimpleName();

  public BinderClearcutLoggerFactory(Context context) {
    super(context);
  }

  @Override
  protected GcoreClearcutLoggerFactory getGcoreClearcutLoggerFactory() {
    try {
      return Binder.get(context, GcoreClearcutLoggerFactory.class);
    } catch (IllegalStateException e) {
      String message = "GcoreClearcutLoggerFactory is not bound. Please add a specific cheese "
          + "version of //java/com/google/android/libraries/gcoreclient/clearcut/impl:[cheese] as "
          + "a dependency to the root android_binary target.";
      throw new IllegalStateException(message, e);
    } catch (UnsupportedOperationException e) {
      Log.e(TAG, "Failed to get a Gcore clearcut logger factory: " + e.getMessage());
      // With null, createClearcutLogger builds a ClearcutLogger whose logEvent does nothing. Since
      // only non-null factories are cached, the lookup is tried again on the next creation.
      return null;
    }
  }
}
