package com.google.social.graph.autocomplete.client.suggestions.matcher;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.MatchInfo;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultDisplayName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A Matcher is used to refine a set of result so it only contains matches for
 * specific query parameters.
 */
public class Matcher {
  /**
   * The tokenizer used to parse both the query and the fields of a result.
   */
  private final AbstractTokenizer tokenizer;

  /**
   * The clientConfig specifying if exact prefix match should be done on the
   * query.
   */
  private final ClientConfigInternal clientConfig;

  public Matcher(AbstractTokenizer tokenizer, ClientConfigInternal clientConfig) {
    this.tokenizer = tokenizer;
    this.clientConfig = clientConfig;
  }

  /**
   * Match the results against the query.
   * If the query is empty, the results will be returned as is.
   *
   * @param results the list of results to filter
   * @param queryParams the query parameters to use for the filtering.
   */
  public final Iterator<InternalResult> match(Iterator<InternalResult> results,
      String queryParams) {
    Preconditions.checkNotNull(queryParams, "query parameters should not be null.");
    
    // An empty query leaves the iterator and all existing match infos untouched.
    if (!queryParams.isEmpty()) {
      results = addMatchInfos(results, queryParams);

      // Both stages are lazy. The transform sets hasMatchInfos on each element before this filter
      // reads it, and no matching happens until the caller iterates.
      results = Iterators.filter(results, new Predicate<InternalResult>() {
        @Override
        public final boolean apply(InternalResult result) {
          return result.getHasMatchInfos();
        }
      });
    }

    return results;
  }

  /**
   * Clears all match infos for a given result.
   */
  private static void clearMatchInfos(InternalResult result) {
    for (InternalResultDisplayName displayName : result.getDisplayNames()) {
      displayName.setMatchInfos(ImmutableList.<MatchInfo>of());
    }
    for (Field field : result.getFields()) {
      field.getMetadata().setMatchInfos(ImmutableList.<MatchInfo>of());
    }
  }

  /**
   * Update the field objects so the match infos reflect the query parameters.
   *
   * @param results the results that will have their match infos updated.
   * @param queryParams the query parameters to use to match.
   */
  public final Iterator<InternalResult> addMatchInfos(Iterator<InternalResult> results,
      String queryParams) {
    Preconditions.checkNotNull(queryParams, "query parameters should not be null.");
    
    if (!queryParams.isEmpty()) {
      // With exact matching the whole query is one token, so "mary joe" is never split into words.
      final Iterable<StringToken> finalQueryTokens = clientConfig.getRequireExactMatch()
          ? ImmutableList.of(tokenizer.createToken(queryParams, 0))
          : tokenizer.tokenizeString(queryParams);
      
      // Null means the query is not phone-like. Phone matching is then skipped and only text
      // matching runs.
      final StringToken finalSanitizedPhoneQuery = 
          tokenizer.queryCanBeMatchedToPhoneNumbers(queryParams) ? 
              tokenizer.sanitizePhoneNumberQuery(queryParams) : null;
      
      results = Iterators.transform(results, new Function<InternalResult, InternalResult>() {
        @Override
        public final InternalResult apply(InternalResult result) {
          // Clears infos first so that infos from an earlier query never remain on a result that
          // is reused.
          clearMatchInfos(result);
          result.setHasMatchInfos(addMatchInfos(result, finalQueryTokens, finalSanitizedPhoneQuery));
          return result;
        }
      });
    }
    return results;
  }

  /**
   * Checks for an exact match: both tokens must report the same non-negative
   * prefix length against each other via {@link StringToken#getPrefixLength}.
   *
   * @return 0 if both tokens are null, the matching prefix length, or -1 if we
   *         do not have a complete match.
   */
  static final int getPrefixLengthWithExactMatch(final StringToken queryToken,
      final StringToken tokenToMatch) {

    if (queryToken == null && tokenToMatch == null) {
      return 0; // nothing to match
    } else if (queryToken == null || tokenToMatch == null) {
      return -1; // only one token is non-null so they can't match
    }

    // The same instance always matches itself in full.
    if (queryToken == tokenToMatch) { // fast check
      return queryToken.value.length();
    }

    int prefixLength = queryToken.getPrefixLength(tokenToMatch);
    // Both directions must give the same non-negative length. For "ann" against "anna", only one
    // direction matches, so the result is -1.
    if (prefixLength != tokenToMatch.getPrefixLength(queryToken) || prefixLength <= -1) {
      return -1;
    }
    return prefixLength;
  }

  private final boolean addPhoneNumberMatchInfos(InternalResult result,
      StringToken sanitizedPhoneQuery) {
    boolean hasMatchInfos = false;
    if (result.getFields().size() > 0 && sanitizedPhoneQuery != null) {
      for (Field field : result.getFields()) {
        if (field.getFieldType() == InternalFieldType.PHONE_NUMBER) {
          // Note: this is eagerly tokenizing phones. Might be candidate for optimization.
          for (StringToken tokenToMatch : tokenizer.tokenizePhoneNumberValue(field.getValue())) {

            // Phone matches record a (0, 0) MatchInfo. This flags the field without highlighting a
            // range, and any hit sets it.
            if (clientConfig.getRequireExactMatch()) {
              if (getPrefixLengthWithExactMatch(tokenToMatch, sanitizedPhoneQuery) > -1) {
                field.getMetadata().setMatchInfos(ImmutableList.of(MatchInfo.create(0, 0)));
                hasMatchInfos = true;
              }
            } else {
              // Matches when the query is a prefix of some suffix token. Query "2530" matches
              // "2530000".
              if (tokenToMatch.getPrefixLength(sanitizedPhoneQuery) > -1) {
                field.getMetadata().setMatchInfos(ImmutableList.of(MatchInfo.create(0, 0)));
                hasMatchInfos = true;
              }
            }
          }
        }
      }
    }
    return hasMatchInfos;
  }

  /**
   * Converts an {@link InternalResult} to a list of {@link MatchingField}
   * objects that stores the tokens for a field as well as the MatchInfos.
   */
  List<MatchingField> toMatchingFields(final InternalResult result) {
    ImmutableList.Builder<MatchingField> matchingFields = ImmutableList.builder();

    int nameIndex = 0;
    // Matches against the value of a name and its subtokens.
    for (final InternalResultDisplayName name : result.getDisplayNames()) {
      MatchingField.Builder builder = MatchingField.builder();
      
      // With exact matching the whole name is a single token.
      Iterable<StringToken> queryTokens = clientConfig.getRequireExactMatch()
          ? ImmutableList.of(tokenizer.createToken(name.getValue(), 0))
          : getValueTokens(name.getValue(), name.getValue());
      
      // Copy of the loop index for the callback. Each callback writes to the display name at this
      // position.
      final int currentNameIndex = nameIndex;
      builder = builder.setFieldTokens(queryTokens)
          .setMatchInfoUpdateFn(new MatchingField.MatchInfoUpdateFunction() {
            @Override
            public void apply(ImmutableList<MatchInfo> matchInfos) {
              result.setNameMatchInfos(currentNameIndex, matchInfos);
            }
          });
      matchingFields.add(builder.build());
      nameIndex++;
    }

    // Matches against both the normalized and canonical value of a field.
    for (final Field field : result.getFields()) {
      final MatchingField.MatchInfoUpdateFunction updateFn =
          new MatchingField.MatchInfoUpdateFunction() {
        @Override
        public void apply(ImmutableList<MatchInfo> matchInfos) {
          field.getMetadata().setMatchInfos(matchInfos);
        }

      };

      // Exact mode uses the raw value as one token and sets no canonical tokens.
      if (clientConfig.getRequireExactMatch()) {
        matchingFields.add(MatchingField.builder()
            .setFieldTokens(ImmutableList.of(tokenizer.createToken(field.getValue(), 0)))
            .setMatchInfoUpdateFn(updateFn)
            .build());
      } else {
        matchingFields.add(MatchingField.builder()
            .setFieldTokens(getNormalizedValueTokens(field))
            .setCanonicalFieldTokens(getEmailNormalizedValueTokens(field.getCanonicalValue()))
            .setCanonicalIgnoredCharIndexes(field.getIgnoreCharIndexes())
            .setMatchInfoUpdateFn(updateFn)
            .build());
      }
    }

    // Matches against normalized values of InAppNotificationTargets and their
    // originating fields; for profile id targets only the originating fields are used.
    for (InAppNotificationTarget target : result.getInAppNotificationTargets()) {
      // For PROFILE_ID targets the target value itself is never matched, only its originating
      // fields.
      for (final ContactMethodField iantField
          : target.getTargetType() == InAppNotificationTarget.TargetType.PROFILE_ID
          ? target.getOriginatingFields()
          : Iterables.concat(ImmutableList.of(target), target.getOriginatingFields())) {
        matchingFields.add(MatchingField.builder()
            .setFieldTokens(clientConfig.getRequireExactMatch()
                ? ImmutableList.of(tokenizer.createToken(iantField.getValue().toString(), 0))
                : getNormalizedValueTokens(iantField))
            .setMatchInfoUpdateFn(new MatchingField.MatchInfoUpdateFunction() {
              @Override
              public void apply(ImmutableList<MatchInfo> matchInfos) {
                iantField.getMetadata().setMatchInfos(matchInfos);
              }
            })
            .build());
      }
    }
    return matchingFields.build();
  }

  /**
   * Add match information for a result to tag portions of a result that are
   * matches.
   *
   * @param result the result to add match infos for.
   * @param queryTokens are the query tokens to compare against the result.
   * @param finalSanitizedPhoneQuery the query as a phone number, or null.
   * @return whether the result matches the query.
   */
  private final boolean addMatchInfos(InternalResult result, Iterable<StringToken> queryTokens,
      StringToken finalSanitizedPhoneQuery) {
    // Note: each token in the query must have at least a prefix match in at
    // least one of the tokens in order to score a hit.
    
    boolean shouldAddResult = true;
    
    // A phone hit skips text matching entirely, and the result counts as a match.
    if (!addPhoneNumberMatchInfos(result, finalSanitizedPhoneQuery)) {
      // If matching has already been achieved with the phone number 
      // matching, then no need to perform regular matching.
      List<MatchingField> allFields = toMatchingFields(result);
      
      nextQueryToken: for (StringToken queryToken : queryTokens) {
        boolean didFindEntityForCurrentToken = false;
        for (MatchingField field : allFields) {
          // Canonical tokens are tried only when the normal tokens gave nothing for this query
          // token.
          List<MatchInfo> matchInfos = computeMatchInfosForTokens(field.getFieldTokens(), queryToken);
          field.getMatchInfos().addAll(matchInfos);
          if (matchInfos.isEmpty()) {
            matchInfos = computeMatchInfosForTokens(field.getCanonicalFieldTokens(), queryToken);
            field.getCanonicalMatchInfos().addAll(matchInfos);
          }
          didFindEntityForCurrentToken |= !matchInfos.isEmpty();
        }
        shouldAddResult &= didFindEntityForCurrentToken;
        // Every query token must match some field. The first miss ends the loop, and no infos are
        // applied.
        if (!shouldAddResult) {
          // At least one query token did not match any of the result fields so bail loop.
          break nextQueryToken;
        }
      }
      // Infos are written to the result only after all query tokens matched, so a rejected result
      // keeps the empty infos set by the clear step.
      if (shouldAddResult) {
        for (MatchingField field : allFields) {
          field.applyMatchInfos();
        }
      }
    }
    return shouldAddResult;
  }

  private Iterable<StringToken> getNormalizedValueTokens(Field field) {
    final String value = field.getValue();
    // Email fields yield the full address plus subtokens of the part before the first '@'.
    if (field.getFieldType() == InternalFieldType.EMAIL) {
      return getEmailNormalizedValueTokens(field.getValue());
    }

    return getValueTokens(value, value);
  }

  private Iterable<StringToken> getNormalizedValueTokens(ContactMethodField field) {
    final String value = field.getValue().toString();
    String normalizedValue = field.getType() == ContactMethodField.ContactMethodType.EMAIL
        ? stripEmailDomainOrDefault(value)
        : value;

    return getValueTokens(value, normalizedValue);
  }

  private String stripEmailDomainOrDefault(String value) {
    // Only a value made solely of '@' characters gives an empty array. "@x" gives an empty local
    // part.
    String[] parts = value.split("@");
    if (parts.length > 0) {
      return parts[0];
    }
    return value;
  }

  private Iterable<StringToken> getEmailNormalizedValueTokens(String value) {
    return getValueTokens(value, stripEmailDomainOrDefault(value));
  }

  /**
   * @param value the original value.
   * @param username the normalized value whose subtokens follow the value token.
   */
  private Iterable<StringToken> getValueTokens(String value, String username) {
    ImmutableList<StringToken> usernameTokens = tokenizer.subtokenizeString(username);
    // The whole value is explicitly added as the first token so that its
    // matchInfos are written first when constructing a MatchingField.
    List<StringToken> result = new ArrayList<>();
    // The whole value is always the first token at start index 0, followed by the username
    // subtokens.
    result.add(tokenizer.createToken(value, 0));
    result.addAll(usernameTokens);
    return result;
  }

  /**
   * Computes an unmodifiable list of {@link MatchInfo}s between a list of
   * {@link StringToken}s and a query token.
   * 
   * @param fieldTokens List of StringToken that may contain the query token.
   * @param token Query token to compare against.
   * @return An unmodifiable list of MatchInfo.
   */
  private final List<MatchInfo> computeMatchInfosForTokens(Iterable<StringToken> fieldTokens,
      StringToken token) {
    List<MatchInfo> matchInfos = new ArrayList<>();
    for (StringToken fieldToken : fieldTokens) {
      final int prefixLength;
      if (clientConfig.getRequireExactMatch()) {
        prefixLength = getPrefixLengthWithExactMatch(fieldToken, token);
      } else {
        prefixLength = fieldToken.getPrefixLength(token);
      }
      if (prefixLength > -1) {
        // Records where the field token starts and how many characters matched.
        matchInfos.add(MatchInfo.create(fieldToken.startIndex, prefixLength));
      }
    }
    return Collections.unmodifiableList(matchInfos);
  }
}
