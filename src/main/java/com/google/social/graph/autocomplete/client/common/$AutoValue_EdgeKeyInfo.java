/*
 * Pairs an optional container id with a required container type, as an immutable value compared
 * field by field.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_EdgeKeyInfo extends EdgeKeyInfo {

  private final String containerId;

  private final ContainerType containerType;

  $AutoValue_EdgeKeyInfo(
      String containerId,
      ContainerType containerType) {
    // containerId may be null and is stored as given; only containerType is checked.
    this.containerId = containerId;
    if (containerType == null) {
      throw new NullPointerException("Null containerType");
    }
    this.containerType = containerType;
  }

  @Override
  public String getContainerId() {
    return containerId;
  }

  @Override
  public ContainerType getContainerType() {
    return containerType;
  }

  @Override
  public String toString() {
    return "EdgeKeyInfo{"
        + "containerId=" + containerId + ", "
        + "containerType=" + containerType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EdgeKeyInfo) {
      EdgeKeyInfo that = (EdgeKeyInfo) o;
      // A null containerId matches only another null id; otherwise String equality on the contents
      // decides.
      return ((this.containerId == null) ? (that.getContainerId() == null) : this.containerId.equals(that.getContainerId()))
          && (this.containerType.equals(that.getContainerType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // A null id contributes 0 to the XOR, and the result is multiplied by 1000003 before the
    // type's hash is mixed in.
    h ^= (containerId == null) ? 0 : containerId.hashCode();
    h *= 1000003;
    h ^= containerType.hashCode();
    return h;
  }

}
