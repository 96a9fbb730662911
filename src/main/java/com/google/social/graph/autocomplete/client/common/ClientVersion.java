package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Preconditions;

/**
 * Identifies the client with a name and version. It looks similar to a user agent string but is
 * distinct from those currently being particular to the platform.
 */
public class ClientVersion {
  private final String name;

  private final String version;

  /**
   * @param clientName Identifies the client. Using the client ID or package name of an app is a
   *     good option.
   * @param version The version of the client to the granularity available. It can be a version code
   *     or specific string or even omitted. 0 is assumed if the version is not provided.
   */
  public ClientVersion(String clientName, String version) {
    // A null version becomes "0", the same value the one-argument constructor passes.
    version = (version == null) ? "0" : version;
    // A null clientName throws NullPointerException here.
    this.name = Preconditions.checkNotNull(clientName);
    // The stored version always carries the "5|" prefix. For example, ("app", "12") gives
    // getVersion() "5|12" and toString() "app;5|12".
    this.version = "5|" + version;
  }

  /** @param clientName Identifies the client. Using the client ID or package name of an app is a
   * good option.
   */
  public ClientVersion(String clientName) {
    this(clientName, "0");
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public String toString() {
    return getName() + ";" + getVersion();
  }
}
