/*
 * Turns loader output into filtered, matched autocompletion results, with subclasses supplying the
 * query handling through onProcessQuery, which processQuery calls. Items pass through
 * processResults in a fixed order: optional merging of per-field in-app targets, filtering by
 * configured categories and owner-field keys, then, for field-flattened grouping, trimming targets
 * and flattening, and finally the matcher. The combined receiver takes a live People API result
 * and a Top N result together, picks one item source, runs it through that same pipeline and hands
 * a QueryResult to the caller's consumer. The config and matcher given at construction are shared
 * by every instance method.
 */
package com.google.social.graph.autocomplete.client.suggestions;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Predicates.notNull;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata.CacheStatus;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata.CallbackDelayStatus;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata.NetworkState;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal.AutocompletionCategory;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.ContactMethodField.ContactMethodType;
import com.google.social.graph.autocomplete.client.common.DataSource;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget.TargetType;
import com.google.social.graph.autocomplete.client.common.ResultsGroupingOption;
import com.google.social.graph.autocomplete.client.common.SessionContext;
import com.google.social.graph.autocomplete.client.suggestions.common.CombinedReceiver;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.livepeopleapi.LivePeopleApiResult;
import com.google.social.graph.autocomplete.client.suggestions.matcher.Matcher;
import com.google.social.graph.autocomplete.client.suggestions.topn.TopNResult;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

/** Base class for all result builders. */
public abstract class ResultBuilderBase {
  /**
   * Read by most methods for grouping options, wait flags, autocompletion categories, owner-field
   * filtering and the profile-ID-only switch.
   */
  protected final ClientConfigInternal clientConfigInternal;
  /**
   * Used as the last pipeline step, either to match and narrow results against the query or only
   * to attach match infos.
   */
  protected final Matcher matcher;

  /**
   * The matcher is checked for null here, so a missing matcher fails at construction rather than
   * on the first query; the config is stored as given.
   */
  protected ResultBuilderBase(ClientConfigInternal clientConfigInternal, Matcher matcher) {
    this.clientConfigInternal = clientConfigInternal;
    this.matcher = checkNotNull(matcher);
  }

  /**
   * Public entry point that only delegates, so callers go through one method while subclasses
   * decide how a query is loaded and answered.
   */
  public void processQuery(QueryState queryState) {
    onProcessQuery(queryState);
  }

  protected abstract void onProcessQuery(QueryState queryState);

  public ClientConfigInternal getClientConfigInternal() {
    return clientConfigInternal;
  }

  /** Returns if they want to log an action even after session is closed. */
  public boolean getShouldLogActionAfterAutocompleteSessionClosedException() {
    return clientConfigInternal.getShouldLogActionAfterAutocompleteSessionClosedException();
  }

  /**
   * Returns the in-app notification targets for the given contact method field. This base
   * implementation always returns an empty list.
   */
  public ListenableFuture<ImmutableList<InAppNotificationTarget>> getInAppNotificationTargetsAsync(
      ContactMethodField contactMethodField)
      throws Exception {
    return Futures.immediateFuture(ImmutableList.<InAppNotificationTarget>of());
  }

  /**
   * Per-field hook used by mergeTopNFieldInAppNotificationTargets; returning an empty list here
   * means that merge adds nothing unless a subclass overrides this, and a null return is tolerated
   * there.
   */
  protected ImmutableList<InAppNotificationTarget> getInAppNotificationTargets(Field field) {
    return ImmutableList.of();
  }

  /**
   * Gets the option to group contact results when the query is not empty. The configuration to
   * override default behavior.
   */
  protected ResultsGroupingOption getNonEmptyQueryResultGroupingOption() {
    // Separate method so subclasses can replace the configured grouping for non-empty queries;
    // createLoaderQueryOptions calls it only when the query text is non-empty.
    return clientConfigInternal.getNonEmptyQueryResultGroupingOption();
  }

  /** Creates options for the loaders from a query state and client config. */
  protected LoaderQueryOptions createLoaderQueryOptions(QueryState queryState) {
    // Fails fast with a message because the session context, query text and grouping all come from
    // this state.
    checkNotNull(queryState, "queryState is a required parameter");
    SessionContext sessionContext = queryState.getSessionContext();
    // An empty query such as "" takes the configured empty-query grouping, while "al" goes through
    // getNonEmptyQueryResultGroupingOption, which may be overridden.
    ResultsGroupingOption resultsGroupingOption =
        queryState.getQuery().isEmpty()
            ? clientConfigInternal.getEmptyQueryResultGroupingOption()
            : getNonEmptyQueryResultGroupingOption();
    return LoaderQueryOptions.builder()
        .setSessionContext(sessionContext)
        .setResultsGroupingOption(resultsGroupingOption)
        .setWaitForOutboundNetworkCalls(clientConfigInternal.getWaitForOutboundNetworkCalls())
        .setWaitForTopNCacheToBePopulated(clientConfigInternal.getWaitForTopNCacheToBePopulated())
        .build();
  }

  /**
   * Converts each loader item in order with toInternalResult and then runs the same pipeline as
   * processResults with the given flags.
   */
  protected ImmutableList<InternalResult> processPeopleApiLoaderItems(
      List<PeopleApiLoaderItem> items,
      QueryState queryState,
      LoaderQueryOptions loaderQueryOptions,
      boolean applyMatchers,
      boolean addTopNFieldInAppNotificationTargets) {
    ImmutableList.Builder builder = ImmutableList.<InternalResult>builder();
    for (PeopleApiLoaderItem item : items) {
      builder.add(item.toInternalResult());
    }

    return processResults(
        builder.build(),
        queryState,
        loaderQueryOptions,
        applyMatchers,
        addTopNFieldInAppNotificationTargets);
  }

  /**
   * Gets autocompletion results based on an iterator of {@link InternalResult}s and a {@link
   * QueryState}. The {@code items} here should already be merged, for the case where there are
   * duplicate autocompletion items.
   */
  protected ImmutableList<InternalResult> processResults(
      List<InternalResult> items,
      QueryState queryState,
      LoaderQueryOptions loaderQueryOptions,
      boolean applyMatchers,
      boolean addTopNFieldInAppNotificationTargets) {
    // Every step below builds lazy iterators, so no item is read until the copy at the end; a
    // CancellationException thrown while copying is caught here and turns into an empty result
    // list.
    try {
      Iterator<InternalResult> itemIter = items.iterator();
      // Merging runs before filtering so that targets added from fields are also checked against
      // the configured categories and the owner-field keys.
      itemIter =
          filterAutocompletions(
              addTopNFieldInAppNotificationTargets
                  ? mergeTopNFieldInAppNotificationTargets(itemIter)
                  : itemIter,
              clientConfigInternal,
              buildFilterFields(queryState.getSessionContext()));
      // With field-flattened grouping each result is cut to a single in-app target before
      // flattening, so the flattened results do not each carry the full target list.
      if (loaderQueryOptions.getResultsGroupingOption() == ResultsGroupingOption.FIELD_FLATTENED) {
        itemIter = trimInAppNotificationTargets(itemIter);
        itemIter =
            ResultSeparator.flattenResults(
                clientConfigInternal, queryState.getSessionContext(), itemIter);
      }
      Iterator<InternalResult> processedItems;
      // Only the matching path wraps the iterator with the query's cancellation state, so
      // cancellation can interrupt matching; the addMatchInfos path has no such wrapper.
      if (applyMatchers) {
        CancellableIterator<InternalResult> cancellableIterator =
            new CancellableIterator<InternalResult>(itemIter, queryState.getCancellationState());
        processedItems = matcher.match(cancellableIterator, queryState.getQuery());
      } else {
        processedItems = matcher.addMatchInfos(itemIter, queryState.getQuery());
      }
      // Copying drives the whole lazy chain; the merge and trim steps change the InternalResult
      // objects in place only at this point.
      return ImmutableList.copyOf(processedItems);
    } catch (CancellationException e) {
      return ImmutableList.of();
    }
  }

  /**
   * Creates a {@link CombinedReceiver} that joins together the results of live people API and Top
   * N callbacks.
   */
  protected CombinedReceiver<LivePeopleApiResult, TopNResult>
      createLiveResultsTopNResultsCombinedReceiver(
          final Consumer<QueryResult> livePeopleApiReceiver,
          final QueryState queryState,
          final LoaderQueryOptions loaderQueryOptions,
          final Runnable onCallbackBeingMade,
          final Supplier<Boolean> isLastCallback) {
    // accept receives a People API result and a Top N result together and sends exactly one
    // QueryResult to livePeopleApiReceiver per call.
    return new CombinedReceiver<LivePeopleApiResult, TopNResult>() {
      @Override
      protected void accept(LivePeopleApiResult peopleApiResult, TopNResult topNResult) {
        // The error always reflects the People API status, even when the items below come from Top
        // N.
        final CallbackError callbackError =
            CallbackError.createIfError(
                DataSource.PEOPLE_API_AUTOCOMPLETE, peopleApiResult.getStatus());

        // Runs before any item processing, so the hook fires before the consumer receives this
        // result.
        onCallbackBeingMade.run();
        ImmutableList<PeopleApiLoaderItem> trimmedItems;
        AutocompletionCallbackMetadata callbackMetadata;

        // Fall back to the Top N items when the People API returned nothing and results are not
        // coalesced.
        if (peopleApiResult.getItems().isEmpty()
            && loaderQueryOptions.getResultsGroupingOption()
                != ResultsGroupingOption.COALESCED) {
          // Inside this branch the grouping is never COALESCED, so the helper always returns the
          // Top N trimmed items here; with COALESCED an empty People API list is passed on as is.
          trimmedItems =
              getTrimmedTopNPeopleApiLoaderItemsIfNeeded(topNResult, loaderQueryOptions);
          // Keeps the Top N cache and network metadata but marks the callback as having waited for
          // results.
          callbackMetadata =
              topNResult
                  .getCallbackMetadata()
                  .toBuilder()
                  .setCallbackDelayStatus(CallbackDelayStatus.WAITED_FOR_RESULTS)
                  .build();
        } else {
          trimmedItems = peopleApiResult.getItems();
          // Live results do not come from a cache, so the cache status is NOT_RELEVANT, and the
          // network is reported as not connected only for FAILED_NETWORK.
          callbackMetadata =
              AutocompletionCallbackMetadata.builder()
                  .setCurrentCacheStatus(CacheStatus.NOT_RELEVANT)
                  .setCurrentNetworkState(
                      peopleApiResult.getStatus() == DataSourceResponseStatus.FAILED_NETWORK
                          ? NetworkState.NOT_CONNECTED
                          : NetworkState.CONNECTED)
                  .setCallbackDelayStatus(CallbackDelayStatus.WAITED_FOR_RESULTS)
                  .build();
        }

        // Matchers are applied, but per-field target merging is switched off for both People API
        // and Top N items on this path.
        ImmutableList<InternalResult> items =
            processPeopleApiLoaderItems(
                trimmedItems,
                queryState,
                loaderQueryOptions,
                true /*applyMatchers*/,
                false /*addTopNFieldInAppNotificationTargets*/);

        // isLastCallback is read when the result is built, so the supplier can reflect state that
        // changed after the receiver was created; containsPartialResults always comes from the
        // People API result.
        QueryResult queryResult =
            QueryResult.builder()
                .setInternalResults(items)
                .setCallbackError(callbackError)
                .setIsLastCallback(isLastCallback.get())
                .setCallbackMetadata(callbackMetadata)
                .setContainsPartialResults(peopleApiResult.getContainsPartialResults())
                .build();
        livePeopleApiReceiver.accept(queryResult);
      }
    };
  }

  /**
   * COALESCED grouping uses every Top N item; any other grouping uses the trimmed list.
   */
  protected static ImmutableList<PeopleApiLoaderItem> getTrimmedTopNPeopleApiLoaderItemsIfNeeded(
      TopNResult result, LoaderQueryOptions loaderQueryOptions) {
    return loaderQueryOptions.getResultsGroupingOption() == ResultsGroupingOption.COALESCED
        ? result.getItems()
        : result.getTrimmedItems();
  }

  public static Iterator<InternalResult> trimInAppNotificationTargets(
      Iterator<InternalResult> results) {
    // Lazy per-item wrapper around the single-result overload; each result is changed in place as
    // it is read.
    return Iterators.transform(
        results,
        new Function<InternalResult, InternalResult>() {
          @Override
          public InternalResult apply(InternalResult result) {
            return trimInAppNotificationTargets(result);
          }
        });
  }

  public static InternalResult trimInAppNotificationTargets(InternalResult result) {
    // Results with zero or one target are returned untouched; otherwise the list is replaced in
    // place by one target.
    if (result.getInAppNotificationTargets().size() > 1) {
      // For targets [a, b, c] where only b has type PROFILE_ID the list becomes [b]; if none has
      // that type it becomes [a].
      Optional<InAppNotificationTarget> profileIdInAppNotificationTarget =
          Iterables.tryFind(
              result.getInAppNotificationTargets(),
              new Predicate<InAppNotificationTarget>() {
                @Override
                public boolean apply(InAppNotificationTarget target) {
                  return target.getTargetType() == TargetType.PROFILE_ID;
                }
              });

      result.setInAppNotificationTargets(
          ImmutableList.of(
              profileIdInAppNotificationTarget.isPresent()
                  ? profileIdInAppNotificationTarget.get()
                  : result.getInAppNotificationTargets().get(0)));
    }
    return result;
  }

  private ImmutableList<ContactMethodField> buildFilterFields(SessionContext sessionContext) {
    // An empty list turns off key-based filtering downstream, which happens when there is no
    // session context or owner-field filtering is disabled.
    return (sessionContext != null && clientConfigInternal.getShouldFilterOwnerFields())
        ? sessionContext.getOwnerFields()
        : ImmutableList.<ContactMethodField>of();
  }

  /**
   * Merges the in app notification targets in all the top n fields for each given InternalResult.
   */
  private Iterator<InternalResult> mergeTopNFieldInAppNotificationTargets(
      Iterator<InternalResult> itemIter) {
    // Fails at once on a null iterator rather than when the transformed iterator is first read.
    checkNotNull(itemIter);
    Function<InternalResult, InternalResult> mergeFunc =
        new Function<InternalResult, InternalResult>() {
          @Override
          public InternalResult apply(InternalResult result) {
            // Existing targets come first, followed by each field's targets in field order;
            // duplicates are not removed.
            ImmutableList.Builder<InAppNotificationTarget> in_app_targets =
                ImmutableList.builder();
            // Add the existing in-app targets.
            in_app_targets.addAll(result.getInAppNotificationTargets());
            for (Field field : result.getFields()) {
              // Add the in-app targets of all the top n fields.
              ImmutableList<InAppNotificationTarget> addTargets =
                  getInAppNotificationTargets(field);
              if (addTargets != null) {
                in_app_targets.addAll(addTargets);
              }
            }
            // Sets the merged list on the same object, so the input result is changed rather than
            // copied.
            result.setInAppNotificationTargets(in_app_targets.build());
            return result;
          }
        };
    return Iterators.transform(itemIter, mergeFunc);
  }

  /**
   * Filters auto-completion results. We filter out:
   *
   * <ol>
   * <li>fields whose ({@link ClientConfigInternal.AutocompletionCategory}) the client is not
   *     configured for, and in-app notification targets if the client is not configured for them.
   * <li>fields and in-app notification targets matching the given filter fields (e.g. the owner
   *     fields of the {@link SessionContext}).
   * <li>entire {@link InternalResult}s whose profile IDs match a filter field, or that have no
   *     remaining fields and in-app notification targets.
   * </ol>
   *
   * Also filters items without profile IDs if {@link
   * ClientConfigInternal#getReturnContactsWithProfileIdOnly} is set.
   */
  public static Iterator<InternalResult> filterAutocompletions(
      Iterator<InternalResult> items,
      final ClientConfigInternal clientConfigInternal,
      final ImmutableList<ContactMethodField> filterFields) {
    // Make a set of all keys in filterFields to reduce runtime complexity.
    Function<ContactMethodField, String> keyFn =
        new Function<ContactMethodField, String>() {
          @Override
          public String apply(ContactMethodField contactMethodField) {
            // Profile ID fields are keyed by their value so that they can be compared with
            // result.getProfileIds(); other fields use their key, and field keys and target keys
            // are checked against this same set.
            return contactMethodField.getType() == ContactMethodType.PROFILE_ID
                ? contactMethodField.getValue().toString()
                : contactMethodField.getKey();
          }
        };
    // A hash set gives constant-time lookups for every profile ID, field key and target key
    // checked below.
    final Set<String> filterFieldKeySet = Sets.newHashSet(Lists.transform(filterFields, keyFn));
    Iterator<InternalResult> filtered =
        Iterators.transform(
            items,
            new Function<InternalResult, InternalResult>() {
              @Override
              public InternalResult apply(InternalResult result) {
                // Filter an entire InternalResult if any of its profile ID matches a given filter
                // field.
                for (String profileId : result.getProfileIds()) {
                  if (filterFieldKeySet.contains(profileId)) {
                    return null;
                  }
                }
                Iterable<Field> filteredFields =
                    filterFields(result.getFields(), filterFieldKeySet, clientConfigInternal);
                Iterable<InAppNotificationTarget> filteredInAppNotificationTargets =
                    filterInAppNotificationTargets(
                        result.getInAppNotificationTargets(),
                        filterFieldKeySet,
                        clientConfigInternal);
                // A result survives only if at least one field or target remains and, when
                // profile-ID-only is configured, it has a profile ID; for example, a result with
                // fields but no profile IDs is dropped under that setting.
                if ((!Iterables.isEmpty(filteredFields)
                        || !Iterables.isEmpty(filteredInAppNotificationTargets))
                    && (!clientConfigInternal.getReturnContactsWithProfileIdOnly()
                        || !result.getProfileIds().isEmpty())) {
                  // Only create a new InternalResult if there are contact methods
                  return InternalResultBuilder.newBuilder()
                      .mergeFrom(result)
                      .setFields(Lists.newArrayList(filteredFields))
                      .setInAppNotificationTargets(Lists.newArrayList(filteredInAppNotificationTargets))
                      .build();
                }
                return null;
              }
            });

    // Removes the nulls that mark dropped results, so callers never see them.
    return Iterators.filter(filtered, notNull());
  }

  /** Get all fields from an InternalResult excluding filterFields. */
  private static Iterable<Field> filterFields(
      ImmutableList<Field> fields,
      final Set<String> filterFieldSet,
      final ClientConfigInternal clientConfigInternal) {
    // Computed once so each field is only checked against the categories when there are no filter
    // keys.
    final boolean isKeySetEmpty = filterFieldSet.isEmpty();
    return Iterables.filter(
        fields,
        new Predicate<Field>() {
          @Override
          public boolean apply(Field field) {
            // A field whose type maps to an autocompletion category the client has not configured
            // is removed in either case.
            boolean isFieldInAutocompletionCategory =
                clientConfigInternal
                    .getAutocompletionCategories()
                    .contains(field.getFieldType().getAutocompletionCategory());
            if (isKeySetEmpty) {
              return isFieldInAutocompletionCategory;
            }
            // With filter keys present a field is kept only if its key is not among them and its
            // category is configured.
            return !filterFieldSet.contains(field.getKey()) & isFieldInAutocompletionCategory;
          }
        });
  }

  /** Get all InAppNotificationTargets from an InternalResult excluding filterFields. */
  private static Iterable<InAppNotificationTarget> filterInAppNotificationTargets(
      Iterable<InAppNotificationTarget> targets,
      final Set<String> filterFieldSet,
      ClientConfigInternal clientConfigInternal) {
    // Without the in-app target category configured every target is removed, whatever the filter
    // keys.
    if (!clientConfigInternal
        .getAutocompletionCategories()
        .contains(AutocompletionCategory.IN_APP_NOTIFICATION_TARGET)) {
      return ImmutableList.<InAppNotificationTarget>of();
    }
    // With no filter keys the targets are returned as given, without a filtering view.
    return filterFieldSet.isEmpty()
        ? targets
        : Iterables.filter(
            targets,
            new Predicate<InAppNotificationTarget>() {
              @Override
              public boolean apply(InAppNotificationTarget target) {
                // Targets are compared by their key, so a target whose key equals an owner field
                // key or an owner profile ID value is removed.
                return !filterFieldSet.contains(target.getKey());
              }
            });
  }
}
