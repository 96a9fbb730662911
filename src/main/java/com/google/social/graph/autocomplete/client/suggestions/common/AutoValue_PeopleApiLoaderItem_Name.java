/*
 * Holds one display name of a loaded item as an immutable value, together with a container, an
 * optional encoded container id and a primary flag. A nested builder rejects null for the name and
 * the container at their setters and accepts null for the id. Its build step checks that the name,
 * the container and the flag were all set before constructing. equals and hashCode treat a null id
 * as its own value, so two names differing only in a null versus a non-null id are unequal.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import javax.annotation.Nullable;

final class AutoValue_PeopleApiLoaderItem_Name extends PeopleApiLoaderItem.Name {

  private final String displayName;

  private final PersonFieldMetadata.Container container;

  private final String encodedContainerId;

  private final boolean isPrimary;

  AutoValue_PeopleApiLoaderItem_Name(
      String displayName,
      PersonFieldMetadata.Container container,
      String encodedContainerId,
      boolean isPrimary) {
    if (displayName == null) {
      throw new NullPointerException("Null displayName");
    }
    this.displayName = displayName;
    if (container == null) {
      throw new NullPointerException("Null container");
    }
    this.container = container;
    // No null check here: the encoded container id is optional, and its builder setter is marked
    // @Nullable to match.
    this.encodedContainerId = encodedContainerId;
    this.isPrimary = isPrimary;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public PersonFieldMetadata.Container getContainer() {
    return container;
  }

  @Override
  public String getEncodedContainerId() {
    return encodedContainerId;
  }

  @Override
  public boolean getIsPrimary() {
    return isPrimary;
  }

  @Override
  public String toString() {
    return "Name{"
        + "displayName=" + displayName + ", "
        + "container=" + container + ", "
        + "encodedContainerId=" + encodedContainerId + ", "
        + "isPrimary=" + isPrimary
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PeopleApiLoaderItem.Name) {
      PeopleApiLoaderItem.Name that = (PeopleApiLoaderItem.Name) o;
      // displayName and container are dereferenced directly because construction forbids null for
      // them; only encodedContainerId needs the null-aware comparison.
      return (this.displayName.equals(that.getDisplayName()))
          && (this.container.equals(that.getContainer()))
          && ((this.encodedContainerId == null) ? (that.getEncodedContainerId() == null) : this.encodedContainerId.equals(that.getEncodedContainerId()))
          && (this.isPrimary == that.getIsPrimary());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the four values in the same order as equals. A null id contributes 0, and the flag
    // contributes 1231 for true or 1237 for false.
    int h = 1000003;
    h ^= displayName.hashCode();
    h *= 1000003;
    h ^= container.hashCode();
    h *= 1000003;
    h ^= (encodedContainerId == null) ? 0 : encodedContainerId.hashCode();
    h *= 1000003;
    h ^= isPrimary ? 1231 : 1237;
    return h;
  }

  static final class Builder extends PeopleApiLoaderItem.Name.Builder {
    private String displayName;
    private PersonFieldMetadata.Container container;
    private String encodedContainerId;
    /**
     * Boxed so that build can tell an unset flag (null) from false; a name built without
     * setIsPrimary fails rather than defaulting to non-primary.
     */
    private Boolean isPrimary;

    Builder() {
    }

    @Override
    public PeopleApiLoaderItem.Name.Builder setDisplayName(String displayName) {
      if (displayName == null) {
        throw new NullPointerException("Null displayName");
      }
      this.displayName = displayName;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Name.Builder setContainer(PersonFieldMetadata.Container container) {
      if (container == null) {
        throw new NullPointerException("Null container");
      }
      this.container = container;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Name.Builder setEncodedContainerId(@Nullable String encodedContainerId) {
      this.encodedContainerId = encodedContainerId;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Name.Builder setIsPrimary(boolean isPrimary) {
      this.isPrimary = isPrimary;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Name build() {
      // encodedContainerId is not checked because it may stay null. For example, a builder given
      // only a display name fails with "Missing required properties: container isPrimary".
      String missing = "";
      if (this.displayName == null) {
        missing += " displayName";
      }
      if (this.container == null) {
        missing += " container";
      }
      if (this.isPrimary == null) {
        missing += " isPrimary";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PeopleApiLoaderItem_Name(
          this.displayName,
          this.container,
          this.encodedContainerId,
          this.isPrimary);
    }
  }

}
