/*
 * Groups four SocialAffinityEventSource values, for autocomplete and suggestion results at person
 * and at field level, into one immutable value object. The constructor stores them as given and
 * the getters return them. toString, equals and hashCode each walk the four fields in the same
 * declared order.
 */
package com.google.social.graph.autocomplete.client.common;

final class AutoValue_SocialAffinityAllEventSource extends SocialAffinityAllEventSource {

  /**
   * All four fields are final and set once in the constructor, so an instance does not change
   * after creation.
   */
  private final SocialAffinityEventSource socialAffinityAutocompletePersonEventSource;
  private final SocialAffinityEventSource socialAffinitySuggestionPersonEventSource;
  private final SocialAffinityEventSource socialAffinityAutocompleteFieldEventSource;
  private final SocialAffinityEventSource socialAffinitySuggestionFieldEventSource;

  AutoValue_SocialAffinityAllEventSource(
      SocialAffinityEventSource socialAffinityAutocompletePersonEventSource,
      SocialAffinityEventSource socialAffinitySuggestionPersonEventSource,
      SocialAffinityEventSource socialAffinityAutocompleteFieldEventSource,
      SocialAffinityEventSource socialAffinitySuggestionFieldEventSource) {
    this.socialAffinityAutocompletePersonEventSource = socialAffinityAutocompletePersonEventSource;
    this.socialAffinitySuggestionPersonEventSource = socialAffinitySuggestionPersonEventSource;
    this.socialAffinityAutocompleteFieldEventSource = socialAffinityAutocompleteFieldEventSource;
    this.socialAffinitySuggestionFieldEventSource = socialAffinitySuggestionFieldEventSource;
  }

  @Override
  public SocialAffinityEventSource getSocialAffinityAutocompletePersonEventSource() {
    return socialAffinityAutocompletePersonEventSource;
  }

  @Override
  public SocialAffinityEventSource getSocialAffinitySuggestionPersonEventSource() {
    return socialAffinitySuggestionPersonEventSource;
  }

  @Override
  public SocialAffinityEventSource getSocialAffinityAutocompleteFieldEventSource() {
    return socialAffinityAutocompleteFieldEventSource;
  }

  @Override
  public SocialAffinityEventSource getSocialAffinitySuggestionFieldEventSource() {
    return socialAffinitySuggestionFieldEventSource;
  }

  @Override
  public String toString() {
    // 206 counts all fixed text: the 28-character class name, two braces, the four "name=" labels
    // of 44, 42, 43 and 41 characters, and three ", " separators. Each source's string then adds
    // its own length.
    return new StringBuilder(206 + String.valueOf(socialAffinityAutocompletePersonEventSource).length() + String.valueOf(socialAffinitySuggestionPersonEventSource).length() + String.valueOf(socialAffinityAutocompleteFieldEventSource).length() + String.valueOf(socialAffinitySuggestionFieldEventSource).length())
        .append("SocialAffinityAllEventSource")
        .append("{")
        .append("socialAffinityAutocompletePersonEventSource=").append(socialAffinityAutocompletePersonEventSource).append(", ")
        .append("socialAffinitySuggestionPersonEventSource=").append(socialAffinitySuggestionPersonEventSource).append(", ")
        .append("socialAffinityAutocompleteFieldEventSource=").append(socialAffinityAutocompleteFieldEventSource).append(", ")
        .append("socialAffinitySuggestionFieldEventSource=").append(socialAffinitySuggestionFieldEventSource)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      result = true;
    } else if (o instanceof SocialAffinityAllEventSource) {
      SocialAffinityAllEventSource that = (SocialAffinityAllEventSource) o;
      // The && chain stops at the first source that differs, so the sources after it are not
      // compared.
      result = socialAffinityAutocompletePersonEventSource.equals(that.getSocialAffinityAutocompletePersonEventSource())
          && socialAffinitySuggestionPersonEventSource.equals(that.getSocialAffinitySuggestionPersonEventSource())
          && socialAffinityAutocompleteFieldEventSource.equals(that.getSocialAffinityAutocompleteFieldEventSource())
          && socialAffinitySuggestionFieldEventSource.equals(that.getSocialAffinitySuggestionFieldEventSource());
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    // Each step multiplies the running value by 1000003 and XORs in the next source's hash. With
    // hashes a, b, c and d this is h = 1000003 ^ a, then h = h * 1000003 ^ b, and likewise for c
    // and d, all in 32-bit int arithmetic where overflow wraps.
    h1 *= 1000003;
    h1 ^= socialAffinityAutocompletePersonEventSource.hashCode();
    h1 *= 1000003;
    h1 ^= socialAffinitySuggestionPersonEventSource.hashCode();
    h1 *= 1000003;
    h1 ^= socialAffinityAutocompleteFieldEventSource.hashCode();
    h1 *= 1000003;
    h1 ^= socialAffinitySuggestionFieldEventSource.hashCode();
    return h1;
  }

}
