package com.google.social.graph.autocomplete.client.common;

/** Stores the id and container type of the edge key. */
public abstract class EdgeKeyInfo {
  public abstract String getContainerId();

  public abstract ContainerType getContainerType();

  /**
   * As an AutoValue class, two instances with equal id and container type compare equal.
   */
  public static EdgeKeyInfo create(String containerId, ContainerType containerType) {
    return new AutoValue_EdgeKeyInfo(containerId, containerType);
  }
}
