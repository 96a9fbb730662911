// Stand-in for Play Services' Result (com.google.android.gms.common.api): the outcome of an API call.
package com.google.android.gms.common.api;

public interface Result {
  Status getStatus();
}
