/*
 * Wraps a single public ClientId. Equality compares that id by reference (==), and the hash comes
 * from the id's own hashCode.
 */
package com.google.social.graph.autocomplete.client.common;

/**
 * Configuration options for library clients.
 */
public class ClientConfig {
  public final ClientId clientId;

  public ClientConfig(ClientId clientId) {
    this.clientId = clientId;
  }

  @Override
  public boolean equals(Object that) {
    return that instanceof ClientConfig && ((ClientConfig) that).clientId == this.clientId;
  }

  @Override
  public int hashCode() {
    return clientId.hashCode();
  }
}
