// Stand-in for Play Services' Status (com.google.android.gms.common.api): a call's status code.
package com.google.android.gms.common.api;

public final class Status implements Result {
  public static final int SUCCESS = 0;
  /** The code Play Services gives when the service is not on the device. */
  public static final int API_UNAVAILABLE = 17;

  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public boolean isSuccess() {
    return statusCode == SUCCESS;
  }

  @Override
  public Status getStatus() {
    return this;
  }
}
