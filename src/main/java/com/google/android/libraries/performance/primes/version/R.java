package com.google.android.libraries.performance.primes.version;

/** R for primes build version. */
public final class R {

  /** Primes build version. */
  public static final class string {

    public static final int primes_version = 2131624239;
  }
}
