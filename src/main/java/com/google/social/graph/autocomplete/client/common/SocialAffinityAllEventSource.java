/*
 * Groups four SocialAffinityEventSource values, one for each pairing of autocomplete or suggestion
 * with person or field impressions. Each value has its own setter on the Builder, and build()
 * requires all four, listing every unset one in a single IllegalStateException before constructing
 * AutoValue_SocialAffinityAllEventSource. No defaults are applied, so the Builder returned by
 * builder() must be fully populated before build().
 */
package com.google.social.graph.autocomplete.client.common;

/**
 * Different sources for impression events where user interacted with contact methods and person
 * suggestions. These events provide input to the social affinity calculation.
 */
public abstract class SocialAffinityAllEventSource {

  /**
   * Builder for {@link SocialAffinityAllEventSource}.
   */
  public static class Builder {
    /**
     * build() passes these in the order autocomplete person, suggestion person, autocomplete
     * field, suggestion field, which is not their declaration order here.
     */
    private SocialAffinityEventSource socialAffinityAutocompleteFieldEventSource;
    private SocialAffinityEventSource socialAffinityAutocompletePersonEventSource;
    private SocialAffinityEventSource socialAffinitySuggestionFieldEventSource;
    private SocialAffinityEventSource socialAffinitySuggestionPersonEventSource;

    public Builder() {}

    public Builder setSocialAffinityAutocompletePersonEventSource(
        SocialAffinityEventSource socialAffinityEventSource) {
      this.socialAffinityAutocompletePersonEventSource = socialAffinityEventSource;
      return this;
    }

    public Builder setSocialAffinitySuggestionPersonEventSource(
        SocialAffinityEventSource socialAffinityEventSource) {
      this.socialAffinitySuggestionPersonEventSource = socialAffinityEventSource;
      return this;
    }

    public Builder setSocialAffinityAutocompleteFieldEventSource(
        SocialAffinityEventSource socialAffinityEventSource) {
      this.socialAffinityAutocompleteFieldEventSource = socialAffinityEventSource;
      return this;
    }

    public Builder setSocialAffinitySuggestionFieldEventSource(
        SocialAffinityEventSource socialAffinityEventSource) {
      this.socialAffinitySuggestionFieldEventSource = socialAffinityEventSource;
      return this;
    }

    public SocialAffinityAllEventSource build() {
      String missing = "";
      if (socialAffinityAutocompletePersonEventSource == null) {
        missing += " socialAffinityAutocompletePersonEventSource";
      }
      if (socialAffinitySuggestionPersonEventSource == null) {
        missing += " socialAffinitySuggestionPersonEventSource";
      }
      if (socialAffinityAutocompleteFieldEventSource == null) {
        missing += " socialAffinityAutocompleteFieldEventSource";
      }
      if (socialAffinitySuggestionFieldEventSource == null) {
        missing += " socialAffinitySuggestionFieldEventSource";
      }
      // For example, if only the two person sources are set, the message reads "Missing required
      // properties: socialAffinityAutocompleteFieldEventSource
      // socialAffinitySuggestionFieldEventSource".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SocialAffinityAllEventSource(
          socialAffinityAutocompletePersonEventSource,
          socialAffinitySuggestionPersonEventSource,
          socialAffinityAutocompleteFieldEventSource,
          socialAffinitySuggestionFieldEventSource);
    }
  }


  public static Builder builder() {
    return new Builder();
  }

  public abstract SocialAffinityEventSource getSocialAffinityAutocompletePersonEventSource();

  public abstract SocialAffinityEventSource getSocialAffinitySuggestionPersonEventSource();

  public abstract SocialAffinityEventSource getSocialAffinityAutocompleteFieldEventSource();

  public abstract SocialAffinityEventSource getSocialAffinitySuggestionFieldEventSource();
}
