/*
 * Holds an immutable display name made of a value, a label, a source and metadata, with equality
 * and hashing done field by field. Instances come from the nested Builder. Its setters reject
 * null, and autoBuild reports every unset property in one IllegalStateException, so each built
 * instance has all four fields non-null. equals and hashCode depend on that. The builder also
 * exposes metadata as an Optional, so it can be checked before building.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.base.Optional;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;

final class AutoValue_InternalResultDisplayName extends InternalResultDisplayName {

  private final String value;

  private final String label;

  private final InternalResult.InternalResultSource source;

  private final PersonFieldMetadata metadata;

  /**
   * Does no null checks itself; the non-null fields come from the checks in Builder.autoBuild.
   */
  AutoValue_InternalResultDisplayName(
      String value,
      String label,
      InternalResult.InternalResultSource source,
      PersonFieldMetadata metadata) {
    this.value = value;
    this.label = label;
    this.source = source;
    this.metadata = metadata;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public InternalResult.InternalResultSource getSource() {
    return source;
  }

  @Override
  public PersonFieldMetadata getMetadata() {
    return metadata;
  }

  @Override
  public String toString() {
    return "InternalResultDisplayName{"
        + "value=" + value + ", "
        + "label=" + label + ", "
        + "source=" + source + ", "
        + "metadata=" + metadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters of any InternalResultDisplayName, so another implementation
    // holding equal values also counts as equal.
    if (o instanceof InternalResultDisplayName) {
      InternalResultDisplayName that = (InternalResultDisplayName) o;
      return (this.value.equals(that.getValue()))
           && (this.label.equals(that.getLabel()))
           && (this.source.equals(that.getSource()))
           && (this.metadata.equals(that.getMetadata()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with
    // int overflow simply wrapping. The order matters, so swapping the value and label strings
    // changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.value.hashCode();
    h *= 1000003;
    h ^= this.label.hashCode();
    h *= 1000003;
    h ^= this.source.hashCode();
    h *= 1000003;
    h ^= this.metadata.hashCode();
    return h;
  }

  static final class Builder extends InternalResultDisplayName.Builder {
    private String value;
    private String label;
    private InternalResult.InternalResultSource source;
    private PersonFieldMetadata metadata;

    Builder() {
    }

    @Override
    public InternalResultDisplayName.Builder setValue(String value) {
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }

    @Override
    public InternalResultDisplayName.Builder setLabel(String label) {
      if (label == null) {
        throw new NullPointerException("Null label");
      }
      this.label = label;
      return this;
    }

    @Override
    public InternalResultDisplayName.Builder setSource(InternalResult.InternalResultSource source) {
      if (source == null) {
        throw new NullPointerException("Null source");
      }
      this.source = source;
      return this;
    }

    @Override
    public InternalResultDisplayName.Builder setMetadata(PersonFieldMetadata metadata) {
      if (metadata == null) {
        throw new NullPointerException("Null metadata");
      }
      this.metadata = metadata;
      return this;
    }

    /**
     * Returns absent until setMetadata has been called. Metadata is the only property whose
     * builder state can be read back.
     */
    @Override
    public Optional<PersonFieldMetadata> getMetadata() {
      return Optional.fromNullable(metadata);
    }

    @Override
    public InternalResultDisplayName autoBuild() {
      // Collects every missing name before throwing: if only value and metadata are unset, the
      // message reads "Missing required properties: value metadata".
      String missing = "";
      if (this.value == null) {
        missing += " value";
      }
      if (this.label == null) {
        missing += " label";
      }
      if (this.source == null) {
        missing += " source";
      }
      if (this.metadata == null) {
        missing += " metadata";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_InternalResultDisplayName(this.value, this.label, this.source,
          this.metadata);
    }
  }
}
