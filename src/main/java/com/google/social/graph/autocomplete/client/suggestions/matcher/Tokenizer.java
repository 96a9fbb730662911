/*
 * Supplies the whitespace and subtoken splitting that AbstractTokenizer relies on through two
 * precompiled patterns. It creates AndroidStringToken instances that share one locale collator,
 * and that collator compares at primary strength with canonical decomposition.
 */
package com.google.social.graph.autocomplete.client.suggestions.matcher;

import com.google.common.base.Preconditions;
import com.google.social.graph.autocomplete.client.suggestions.common.PhoneNumbers;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;
import java.util.regex.Pattern;

public class Tokenizer extends AbstractTokenizer {
  public static final Pattern REGEX_WHITESPACE;
  
  private static final Pattern SUBTOKEN_SEPARATOR_RE;
  
  static {
    REGEX_WHITESPACE = Pattern.compile("");

    SUBTOKEN_SEPARATOR_RE = Pattern.compile("");
  }

  /**
   * Shared by every token this tokenizer creates; it is assigned only in the locale-only
   * constructor.
   */
  private RuleBasedCollator cachedCompressingCollator;

  /**
   * The locale is only null-checked here; the phone number helper goes to the superclass.
   */
  public Tokenizer(Locale locale, PhoneNumbers phoneNumbers) {
    super(phoneNumbers);
    Preconditions.checkNotNull(locale);
  }

  @Override
  protected final String[] splitOnWhitespace(String s) {
    // A limit of -1 keeps trailing empty strings instead of dropping them.
    return REGEX_WHITESPACE.split(s, -1);
  }

  @Override
  protected final String removeWhitespace(String s) {
    return REGEX_WHITESPACE.matcher(s).replaceAll("");
  }

  @Override
  protected final String[] splitSubtokens(String token) {
    // Uses the same -1 limit, so empty pieces between or after separators are kept.
    return SUBTOKEN_SEPARATOR_RE.split(token, -1);
  }

  @Override
  protected final boolean hasSubtokenSeparator(String token) {
    return SUBTOKEN_SEPARATOR_RE.matcher(token).find();
  }

  public Tokenizer(Locale locale) {
    this(locale, new PhoneNumbers(locale));
    // Primary strength makes comparisons ignore case and accent differences. Canonical
    // decomposition treats composed and decomposed characters alike. The cast fails if the
    // locale's collator is not rule based.
    cachedCompressingCollator = (RuleBasedCollator) Collator.getInstance(locale);
    cachedCompressingCollator.setStrength(Collator.PRIMARY);
    cachedCompressingCollator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
  }
  
  @Override
  protected StringToken createToken(String token, int startIndex) {
    return new AndroidStringToken(token, startIndex, cachedCompressingCollator);
  }
}
