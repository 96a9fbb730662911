// Stand-in for Play Services' Api (com.google.android.gms.common.api), which cannot be had here:
// the handle of one Play Services API that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
  private final String name;

  public Api(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
