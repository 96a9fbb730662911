package com.google.social.graph.autocomplete.client.common;

/** Person Id values. */
public abstract class PersonId {
  /**
   * The identifier of the Id.
   */
  public abstract String getId();

  /**
   * The type of the value.
   */
  public abstract Type getType();

  /**
   * Describes the type of the Id.
   */
  public enum Type {
    EMAIL,
    PHONE_NUMBER,
    PROFILE_ID,
  }

  protected PersonId() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder of a {@code PersonId}.
   */
  public static class Builder {
    private String id;
    private Type type;

    protected Builder() {}

    /**
     * Sets the identifier of the value
     * Field is required.
     */
    public Builder setId(String id) {
      this.id = id;
      return this;
    }

    /**
     * Sets the type of the value
     * Field is required.
     */
    public Builder setType(Type type) {
      this.type = type;
      return this;
    }

    /**
     * Builds a new instance of the data.
     */
    public PersonId build() {
      // Only null is rejected, so an empty id passes. An untouched builder fails with "Missing
      // required properties: id type".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PersonId(id, type);
    }
  }
}
