package com.google.social.graph.autocomplete.client.suggestions.matcher;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.suggestions.common.PhoneNumbers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A Tokenizer can be used to parse out {@link StringToken}s.
 */
public abstract class AbstractTokenizer {

  /**
   * Whitespace is stripped before this set is consulted, so it needs no whitespace entries. Any
   * other character outside this set and the digits stops a query from being treated as a phone
   * number.
   */
  private static final Set<Character> ALLOWED_PHONE_SPECIAL_CHARS =
      new HashSet<>(
          Arrays.asList(
              '[', ']', '(', ')', '+', '-', '_', ',', '.', '#', '/', '\\', '*', '~'));

  private final PhoneNumbers phoneNumbers;

  public AbstractTokenizer(PhoneNumbers phoneNumbers) {
    this.phoneNumbers = phoneNumbers;
  }

  /**
   * Tokenizes a string, returning a sequence of tokens that should be used to match the string.
   */
  public final ImmutableList<StringToken> tokenizeString(String str) {
    // Split the string on whitespace, then map the list of resulting strings to a list of tokens.
    // Finally remove any empty tokens from the resulting list.
    return removeEmptyElements(toTokens(splitOnWhitespace(str)));
  }

  /**
   * Tokenizes a string, returning a sequence of tokens, including sub-tokens, that should be used
   * to match the string.
   *
   * <p>For example, given "Mary Joe-Bob", this method would return tokens corresponding to:
   * 1. Mary, 2. Joe-Bob, 3. Joe (subtoken), and 4. Bob (subtoken).
   */
  public final ImmutableList<StringToken> subtokenizeString(String str) {
    ImmutableList.Builder<StringToken> tokens = new ImmutableList.Builder<>();
    for (StringToken token : tokenizeString(str)) {
      tokens.add(token);
      // Subtokens are added after their parent token, so "Joe-Bob" gives "Joe-Bob", "Joe", "Bob"
      // in that order.
      if (hasSubtokenSeparator(token.value)) {
        // Case: The token has sub-tokens since it contains one or more sub-token separator
        // characters (e.g., "-").  Split these into subtokens and remove entries with no
        // value before adding them to the token list.
        tokens.addAll(removeEmptyElements(toTokens(splitSubtokens(token.value), token.startIndex)));
      }
    }
    return tokens.build();
  }

  /**
   * Removes any empty string tokens from a list.
   */
  public final ImmutableList<StringToken> removeEmptyElements(ImmutableList<StringToken> tokens) {
    // Check for any "empty" tokens first before creating a Builder
    boolean hasEmpty = false;
    // Scans first so that the common case returns the same list instance without building a copy.
    for (StringToken token : tokens) {
      if (!token.hasValue()) {
        hasEmpty = true;
        break;
      }
    }
    // Case: The list contains one or more "empty" tokens.  Remove these and return.
    if (hasEmpty) {
      ImmutableList.Builder<StringToken> builder = new ImmutableList.Builder<>();
      for (StringToken token : tokens) {
        if (token.hasValue()) {
          builder.add(token);
        }
      }
      return builder.build();
    }
    // Case: The list does not contain any "empty" values so just return the
    // original list.
    return tokens;
  }

  /**
   * Sanitize a query to be treated as a phone number query.
   */
  public final StringToken sanitizePhoneNumberQuery(String query) {
    String normalizedQuery = phoneNumbers.normalizeDigitsOnly(query);
    return createToken(normalizedQuery, 0);
  }

  /**
   * Whether or not query has format that can be matched to a phone number.
   */
  public boolean queryCanBeMatchedToPhoneNumbers(String query) {
    // May contain only digits and allowed special characters.
    String noWhitespaces = removeWhitespace(query);
    // Stays false for an empty query or one made only of special characters, which are then
    // rejected.
    boolean containsDigit = false;
    for (char c : noWhitespaces.toCharArray()) {
      boolean isDigit = Character.isDigit(c);
      containsDigit |= isDigit;
      
      boolean isPhoneSpecialChar = ALLOWED_PHONE_SPECIAL_CHARS.contains(c);
      if (!isDigit && !isPhoneSpecialChar) {
        return false;
      }
    }
    // If it is only special characters, then it should not be matched as a phone number.
    return containsDigit;
  }

  /**
   * Tokenize a phone number found in contact.
   */
  public final ImmutableList<StringToken> tokenizePhoneNumberValue(String phoneNumberToTokenize) {
    final Set<String> numberVariations;
    try {
      // A number that cannot be parsed gives no tokens, so that field can never match a phone
      // query.
      numberVariations = phoneNumbers.getNumberInStandardFormats(phoneNumberToTokenize);
    } catch (PhoneNumbers.NumberParseException e) {
      // Ignore the number, no matching will be possible. 
      return ImmutableList.of();
    }
    
    // Keep track of suffixes so far
    final Set<String> seenSuffixes = new HashSet<>();
    // Digit-only suffixes built from the digit groups of each standard format
    final ImmutableList.Builder<StringToken> digitsSubstrings = new ImmutableList.Builder<>();
    // Builds every digit-only suffix made of whole digit groups. "650-253-0000" gives
    // "6502530000", "2530000" and "0000". A prefix query such as "2530" can then hit a later
    // group.
    for (String phoneNumber : numberVariations) {
      // Split into digit groups, ignoring letters and symbols
      String[] splitByNonDigits = phoneNumber.split("[^\\d]");
      
      for (int i = 0; i < splitByNonDigits.length; i++) {
        StringBuilder numberSequence = new StringBuilder();
        for (int j = i; j < splitByNonDigits.length; ++j ) {
          numberSequence.append(splitByNonDigits[j]);
        }
        String number = numberSequence.toString();
        // Removes duplicates across all format variations. A leading non-digit yields an empty
        // first group whose suffix repeats the next one; this check drops the repeat.
        if (!seenSuffixes.contains(number)) {
          seenSuffixes.add(number);
          // Phone tokens are not tied to a position in the source string, so their start index is
          // always -1.
          digitsSubstrings.add(createToken(number, -1 /* can't know which field contains phones */)); 
        }
      }
    }
    final ImmutableList<StringToken> result  = digitsSubstrings.build();
    
    return result;
  }
  
  /**
   * Assumes exactly one separator character between consecutive words. "Mary Joe" gives Mary at 0
   * and Joe at 5.
   */
  private final ImmutableList<StringToken> toTokens(String[] tokenStrings, int tokenStartIndex) {
    // Create a tokens list, using a builder, mapping the list of strings to tokens; keeping track
    // of the start index of the current token word within the source string (or sub-string).
    ImmutableList.Builder<StringToken> builder = new ImmutableList.Builder<>();
    for (String word : tokenStrings) {
      builder.add(createToken(word, tokenStartIndex));
      // Update so next word has correct start index; add one for the separator.
      tokenStartIndex += word.length() + 1;
    }
    return builder.build();
  }

  private final ImmutableList<StringToken> toTokens(String[] tokenStrings) {
    return toTokens(tokenStrings, 0 /* tokenStartIndex */);
  }

  /**
   * Splits a string (field value/query) on whitespace.
   */
  protected abstract String[] splitOnWhitespace(String str);

  /**
   * Splits a string (token) on subtoken boundaries.
   */
  protected abstract String[] splitSubtokens(String str);

  /**
   * Returns true if the string contains a subtoken separator (eg, "Bob-Joe").
   */
  protected abstract boolean hasSubtokenSeparator(String str);

  /**
   * Creates a new {@link StringToken}.
   */
  protected abstract StringToken createToken(String str, int startIndex);
  
  /**
   * Returns a version of the given string with all whitespace removed.
   */
  protected abstract String removeWhitespace(String s);
}
