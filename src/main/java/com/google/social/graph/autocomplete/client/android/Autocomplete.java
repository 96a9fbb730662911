/*
 * Autocomplete is the Android entry point that builds instances through the Builder's
 * createInstance, keeping built instances in a process-wide cache returned by getBuilderCache.
 * Before the base defaults apply, the Builder supplies a BinderDependencyLocator when none was
 * set.
 */
package com.google.social.graph.autocomplete.client.android;

import android.content.Context;

import com.google.common.base.Supplier;
import com.google.social.graph.autocomplete.client.common.ClientConfig;
import com.google.social.graph.autocomplete.client.dependencies.BinderDependencyLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Android Autocomplete class
 */
public class Autocomplete extends AutocompleteBase {

  private static final String TAG = Autocomplete.class.getSimpleName();

  private static final Map<String, Autocomplete> INSTANCE_MAP = new HashMap<>();

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds directly from a builder filled with these three values instead of going through a build
   * call.
   */
  @Deprecated
  public Autocomplete(Context context, ClientConfig clientConfig, String account) {
    this(builder()
        .setApplicationContext(context)
        .setClientConfig(clientConfig)
        .setAccount(account));
  }

  private Autocomplete(BuilderBase<?> builder) {
    super(builder);
  }

  /**
   * The loader to pass when unparceling an AndroidLibAutocompleteSession, for example to
   * Parcel.readParcelable.
   */
  public static ClassLoader getAutocompleteSessionClassLoader() {
    return AndroidLibAutocompleteSession.class.getClassLoader();
  }


  /** The Builder class for people autocomplete. */
  public static class Builder extends BuilderBase<Autocomplete> {
    /**
     * Static, so every Builder in the process shares one cache.
     */
    private static final ConcurrentMap<String, Supplier<Autocomplete>> BUILDER_CACHE =
        new ConcurrentHashMap<>();

    @Override
    protected Autocomplete createInstance() {
      return new Autocomplete(this);
    }

    @Override
    protected ConcurrentMap<String, Supplier<Autocomplete>> getBuilderCache() {
      return BUILDER_CACHE;
    }

    @Override
    protected void applyDefaultsToNullValues() {
      // The locator is set before the base defaults run, so the base method already sees a
      // non-null locator.
      if (dependencyLocator == null) {
        setDependencyLocator(new BinderDependencyLocator(applicationContext));
      }
      super.applyDefaultsToNullValues();
    }
  }
}
