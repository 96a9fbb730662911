/*
 * Base token holding normalized non-null text and its start position in the source string;
 * subclasses decide how long a prefix they share with another token.
 */
package com.google.social.graph.autocomplete.client.suggestions.matcher;

import com.google.common.base.Preconditions;

public abstract class StringToken {
  public final String value;
  public final int startIndex;

  public StringToken(String normalizedValue, int startIndex) {
    Preconditions.checkNotNull(normalizedValue, "Token value cannot be null");
    this.value = normalizedValue;
    this.startIndex = startIndex;
  }

  public final boolean hasValue() {
    return value.length() > 0;
  }

  public abstract int getPrefixLength(StringToken other);
}
