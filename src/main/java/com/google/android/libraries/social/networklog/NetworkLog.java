package com.google.android.libraries.social.networklog;

/**
 * The NetworkLog interface is used to pass network logging data about a
 * given connection.
 */
public interface NetworkLog {

  /** Takes the information about one completed request. */
  void log(NetworkLogRequestInformation requestInformation);
}
