package com.google.social.graph.autocomplete.client.suggestions.matcher;

import com.google.common.base.Preconditions;

import java.text.CollationKey;
import java.text.RuleBasedCollator;

/**
 * An Android implementation of a {@link StringToken}
 */
final class AndroidStringToken extends StringToken {
  /**
   * Used to compute the collation keys compared when matching prefixes.
   */
  private final RuleBasedCollator cachedCompressingCollator;

  /**
   * Collation key for the token followed by a high code point, used as the upper bound when
   * this token is prefix matched. Computed lazily.
   */
  private CollationKey incrementedTokenCollationKey;

  /**
   * Collation key for the token.
   */
  private CollationKey tokenCollationKey;

  public AndroidStringToken(String value, int startIndex,
      RuleBasedCollator cachedCompressingCollator) {
    super(value, startIndex);
    this.cachedCompressingCollator = cachedCompressingCollator;
  }

  /**
   * The key is computed on first use and then reused for every later comparison against this
   * token.
   */
  private CollationKey getCollationKey() {
    if (tokenCollationKey == null) {
      tokenCollationKey = cachedCompressingCollator.getCollationKey(value);
    }
    return tokenCollationKey;
  }

  private CollationKey getIncrementedCollationKey() {
    if (incrementedTokenCollationKey == null) {
      incrementedTokenCollationKey = cachedCompressingCollator
          .getCollationKey(value + Character.toString('\ufdc7'));
    }
    return incrementedTokenCollationKey;
  }

  @Override
  public int getPrefixLength(StringToken prefixToken) {
    Preconditions.checkNotNull(prefixToken, "prefixToken");
    Preconditions.checkNotNull(prefixToken.value, "prefixToken.value");
    // The cast below and the collation keys of the prefix require an AndroidStringToken. Any other
    // token type fails with IllegalArgumentException.
    Preconditions.checkArgument(prefixToken instanceof AndroidStringToken, "prefixToken");
    // Identical strings match in full without computing any collation key.
    if (prefixToken.value.equals(value)) {
      return value.length();
    }
    AndroidStringToken prefixStringToken = (AndroidStringToken) prefixToken;
    Preconditions.checkArgument(prefixStringToken.getIncrementedCollationKey() != null,
        "prefixToken.getIncrementedCollationKey must not be null");
    // This token matches if it sorts between the prefix and the incremented prefix.
    boolean matches = getCollationKey().compareTo(prefixStringToken.getCollationKey()) >= 0
        && prefixStringToken.getIncrementedCollationKey().compareTo(getCollationKey()) >= 0;

    return matches ? prefixToken.value.length() : -1;
  }
}
