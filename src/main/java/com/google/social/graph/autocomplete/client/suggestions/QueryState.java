package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.MetadataField;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.SessionContext;
import com.google.social.graph.autocomplete.client.suggestions.common.ConsumerOrderer;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;
import com.google.social.graph.autocomplete.client.suggestions.common.SessionContextRuleSetEnforcer;
import com.google.social.graph.autocomplete.client.suggestions.common.Util;
import com.google.social.graph.autocomplete.client.suggestions.ranker.Ranker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Stores information about a logged query. */
public class QueryState {
  /**
   * Every result handed to the callback so far. It is used to drop repeats in later callbacks and
   * to cap the total.
   */
  private final List<InternalResult> resultFieldsReturnedSoFar = Lists.newArrayList();
  private final SessionContextRuleSetEnforcer sessionContextRuleSetEnforcer;

  private final ConsumerOrderer<QueryResult> resultConsumerOrderer = new ConsumerOrderer<>();
  private final Cancellable cancellable = new Cancellable();

  private final ClientConfigInternal clientConfig;

  /** The query that the user typed to search for. */
  private final String query;

  /**
   * A unique session ID that is used to uniquely identify the current query and the logs relating
   * to it.
   */
  private final long querySessionId;

  /**
   * Contains session context information such as which application is involved in the current
   * search.
   */
  private final SessionContext sessionContext;

  /** Callback function for the results. */
  private final Consumer<CallbackInfo> onResults;

  /** Contains global loader options which do not differ across sources. */
  private final LoaderQueryOptions loaderQueryOptions;

  private final Ranker ranker;

  /**
   * Both counters advance once per delivered callback. Positions keep counting across callbacks: 3
   * results in the first means the next callback starts at position 3.
   */
  private int positionOffset = 0;
  private int callbackNumber = 0;

  /**
   * @param query The query string the user typed.
   * @param querySessionId The unique session id for the current query.
   * @param sessionContext Contains information about the environment surrounding the search.
   * @param onResults Callback function for the results from the current query.
   * @param clientConfig The configuration parameters for the current query.
   * @param ranker The ranker used to order the results.
   */
  public QueryState(
      String query,
      long querySessionId,
      SessionContext sessionContext,
      Consumer<CallbackInfo> onResults,
      ClientConfigInternal clientConfig,
      Ranker ranker) {

    this.query = query;
    this.querySessionId = querySessionId;
    this.sessionContext = sessionContext;
    this.onResults = onResults;
    this.clientConfig = clientConfig;
    // Only the ranker is checked here. A null query would fail at isEmpty() below.
    this.ranker = Preconditions.checkNotNull(ranker);
    this.loaderQueryOptions =
        LoaderQueryOptions.builder()
            .setSessionContext(sessionContext)
            .setResultsGroupingOption(
                query.isEmpty()
                    ? clientConfig.getEmptyQueryResultGroupingOption()
                    : clientConfig.getNonEmptyQueryResultGroupingOption())
            .setWaitForOutboundNetworkCalls(clientConfig.getWaitForOutboundNetworkCalls())
            .setWaitForTopNCacheToBePopulated(clientConfig.getWaitForTopNCacheToBePopulated())
            .build();

    this.sessionContextRuleSetEnforcer = new SessionContextRuleSetEnforcer(clientConfig);
  }

  /** Returns the ranker. */
  public Ranker getRanker() {
    return ranker;
  }

  /**
   * Generates a new consumer used to pass results into deliverResults. Results passed to the
   * consumers are delivered in the order the consumers were generated.
   */
  public Consumer<QueryResult> getNextConsumer() {
    // Results reach deliverResults in the order the consumers were handed out, not the order the
    // sources finish.
    return resultConsumerOrderer.getNextConsumer(
        new Consumer<QueryResult>() {

          /** Passes the query result on to deliverResults. */
          @Override
          public void accept(QueryResult queryResult) {
            deliverResults(queryResult);
          }
        });
  }

  /**
   * Merges, filters, ranks and assigns positions to the results from the query result and passes
   * them to the callback. Does nothing if the query has been cancelled.
   */
  private void deliverResults(QueryResult queryResult) {
    // Cancellation is only checked on entry; a cancel after this point does not stop this
    // delivery.
    if (cancellable.isCancelled()) {
      return;
    }
    ImmutableList<InternalResult> internalResults = queryResult.getInternalResults();
    // Runs on the raw batch, before merging, filtering and ranking.
    ranker.setFieldMergedAffinity(internalResults);

    // Filter results based on what we have previously passed back.
    List<InternalResult> results = InMemoryMerger.merge(resultFieldsReturnedSoFar, internalResults);

    // The affinity threshold applies only to empty-query (zero-state) suggestions.
    if (query.isEmpty() && clientConfig.getShouldThresholdZeroStateSuggestions()) {
      results = filterResultsBelowThreshold(clientConfig, queryResult.getAffinityContext(), results);
    }

    // Lists.transform returns a lazy view, so the trim runs each time an element is read.
    results =
        Lists.transform(
                results,
                new Function<InternalResult, InternalResult>() {
                  @Override
                  public InternalResult apply(InternalResult r) {
                    return ResultBuilderBase.trimInAppNotificationTargets(r);
                  }
                });

    results = sessionContextRuleSetEnforcer.enforceRules(results, sessionContext, query);

    int maxResultFailSafe = clientConfig.getMaxAutocompletions();
    results =
        ranker.rank(
            results, loaderQueryOptions.getResultsGroupingOption(), maxResultFailSafe);

    // Caps the running total at maxAutocompletions. For example, with a maximum of 10, 7 already
    // returned and 5 ranked, 3 are kept. The copy detaches the list from the ranker's output.
    results = new ArrayList<>(results.subList(0, Math.min(maxResultFailSafe, Math.min(results.size(), maxResultFailSafe - resultFieldsReturnedSoFar.size()))));
    // Positions are global, starting at the count returned so far.
    int localCallbackIndex = positionOffset;
    for (InternalResult r : results) {
      assignPositions(r, localCallbackIndex);
      resultFieldsReturnedSoFar.add(r);
      localCallbackIndex++;
    }

    CallbackInfo.Builder callbackInfoBuilder =
        CallbackInfo.builder()
            .setResults(results)
            .setCallbackError(queryResult.getCallbackError())
            .setIsLastCallback(queryResult.getIsLastCallback())
            .setCallbackNumber(callbackNumber++)
            .setPositionOffset(positionOffset)
            .setQueryState(this)
            .setCacheLastUpdatedTime(queryResult.getCacheLastUpdatedTime())
            .setMetadata(queryResult.getCallbackMetadata())
            .setContainsPartialResults(queryResult.getContainsPartialResults());

    onResults.accept(callbackInfoBuilder.build());
    // Advanced after the callback runs, so the CallbackInfo carries this batch's starting offset.
    positionOffset += results.size();
  }

  /**
   * Removes entries through the iterator, so the given list is changed in place and must support
   * removal. With a null affinityContext, nothing is filtered.
   */
  protected static List<InternalResult> filterResultsBelowThreshold(
      ClientConfigInternal clientConfig,
      AffinityContext affinityContext,
      List<InternalResult> results) {
    if (affinityContext != null) {
      Iterator<InternalResult> iter = results.iterator();
      while (iter.hasNext()) {
        InternalResult result = iter.next();
        if (!isAboveThreshold(clientConfig, result, affinityContext.getAffinityThreshold())) {
          iter.remove();
        }
      }
    }
    return results;
  }

  protected static boolean isAboveThreshold(
      ClientConfigInternal clientConfig, InternalResult result, double threshold) {
    boolean isResultAboveThreshold = true;
    // The comparison is strict, so a score equal to the threshold is filtered out. Without mixing,
    // a result with no cloud data always passes.
    if (clientConfig.getShouldMixServerAndDeviceContacts()) {
      isResultAboveThreshold = result.getMergedAffinity() > threshold;
    } else {
      if (result.hasCloudData()) {
        isResultAboveThreshold =
            result.getPeopleApiAffinity().getAffinityMetadata().getCloudScore() > threshold;
      }
    }

    return isResultAboveThreshold;
  }

  /** Returns the query that the user typed to search for. */
  public String getQuery() {
    return query;
  }

  /**
   * Returns a unique session ID that is used to uniquely identify the current query and the logs
   * relating to it.
   */
  public long getQuerySessionId() {
    return querySessionId;
  }

  /**
   * Returns the session context information such as which application is involved in the current
   * search.
   */
  public SessionContext getSessionContext() {
    return sessionContext;
  }

  public Cancellable getCancellationState() {
    return cancellable;
  }

  /** Assigns the position to each field in the input result. */
  private static void assignPositions(InternalResult result, int localCallbackIndex) {
    List<MetadataField> listToMerge = new ArrayList<>();
    ImmutableList.Builder<InAppNotificationTarget> trimmedGroupBuilder = ImmutableList.builder();
    ImmutableList.Builder<Field> trimmedFieldsListBuilder = ImmutableList.builder();
    listToMerge.addAll(result.getInAppNotificationTargets());
    listToMerge.addAll(result.getFields());
    // Sorting by descending affinity first means the de-duplication below keeps the
    // highest-affinity Field for each key. Positions then follow affinity order.
    Collections.sort(listToMerge, Util.METADATA_FIELD_AFFINITY_DESCENDING_COMPARATOR);
    int fieldPosition = 0;
    // Because the merged field list is sorted, when we remove duplicates and reassign positions
    // the ordering stays the same.
    for (MetadataField metadataField :
        removeDuplicateFieldsWithinResult(listToMerge)) {
      PersonFieldMetadata metadata = metadataField.getMetadata();
      // Field positions are numbered across fields and in-app targets together. For example, a
      // target followed by two fields gets positions 0, 1 and 2.
      metadata.setPersonLevelPosition(localCallbackIndex);
      metadata.setFieldLevelPosition(fieldPosition);
      fieldPosition++;

      if (metadataField instanceof Field) {
        trimmedFieldsListBuilder.add((Field) metadataField);
      } else if (metadataField instanceof InAppNotificationTarget) {
        trimmedGroupBuilder.add((InAppNotificationTarget) metadataField);
      }
    }

    // The result's lists are replaced with the de-duplicated, affinity-sorted ones. The metadata
    // objects above were also changed in place.
    result.setFields(trimmedFieldsListBuilder.build());
    result.setInAppNotificationTargets(trimmedGroupBuilder.build());
  }

  /**
   * Keeps the first Field for each key and drops later ones. Anything that is not a Field, such as
   * an in-app notification target, is always kept. Input order is preserved.
   */
  public static List<MetadataField> removeDuplicateFieldsWithinResult(
      List<MetadataField> fieldsToCheck) {
    Set<String> fieldKeySet = Sets.newHashSet();
    List<MetadataField> returnList = Lists.newArrayList();
    for (MetadataField field : fieldsToCheck) {
      if (field instanceof Field) {
        if (fieldKeySet.add(((Field) field).getKey())) {
          returnList.add(field);
        }
      } else {
        returnList.add(field);
      }
    }
    return returnList;
  }
}
