package com.google.android.libraries.social.rpc;

import java.io.IOException;
import java.util.Map;

/** Interface to provide authentication headers. */
public interface HttpRequestConfiguration {

  /**
   * Gets the HTTP headers for an authenticated request.
   *
   * @return Map of http headers.
   */
  public Map<String, String> getHeaders(String effectiveGaia) throws IOException;

  /** Invalidates the auth token. */
  public void invalidateAuthToken() throws IOException;
}
