package com.google.android.libraries.performance.primes;

import android.app.Application;

import com.google.android.libraries.stitch.util.Preconditions;

/**
 * Factory for creating instances of Primes API.
 */
public final class PrimesApiProvider implements ApiProvider {
  private final Application application;
  private final PrimesConfigurationsProvider configurationsProvider;

  private PrimesApiProvider(
      Application application,
      PrimesConfigurationsProvider configurationsProvider) {
    // Null arguments fail here on the caller's thread rather than later on the initialization
    // thread.
    this.application = Preconditions.checkNotNull(application);
    this.configurationsProvider = Preconditions.checkNotNull(configurationsProvider);
  }

  /**
   * Create an instance of the Primes API Provider.
   */
  public static PrimesApiProvider newInstance(
      Application application,
      PrimesConfigurationsProvider configurationsProvider) {
    return new PrimesApiProvider(application, configurationsProvider);
  }

  /**
   * Create & initialize an instance of the default Primes API implementation in a background
   * thread. Only the creation of the instance blocks the thread that the client has called this
   * method.
   */
  @Override
  public PrimesApi getPrimesApi() {
    // Unsupported levels get a NoopPrimesApi, which also avoids the constructor check in
    // PrimesApiImpl.
    if (PrimesApiImpl.isPrimesSupported()) {
      PrimesApiImpl api = new PrimesApiImpl(application, configurationsProvider);
      api.scheduleInitialization();
      return api;
    } else {
      return new NoopPrimesApi();
    }
  }
}
