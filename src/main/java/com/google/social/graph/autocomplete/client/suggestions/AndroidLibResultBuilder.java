/*
 * Answers an autocomplete query by starting three independent loads: filtered device contacts, a
 * cached TopN people list, and a live People API lookup. It then passes their outputs to the
 * consumers handed out by the QueryState. onProcessQuery picks one of two paths based on client
 * config. The separated path publishes TopN and device results on their own consumers. The mixed
 * path waits for both TopN and device results and ranks them together into one result. In both
 * paths the live result is paired with the TopN result through a CombinedReceiver on its own
 * consumer. receiveResultsFromLoaders turns loader failures into empty results, so each receiver
 * still gets every input it waits for.
 */
package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.Runnables;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.DataSource;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidInvocationCountLimiter;
import com.google.social.graph.autocomplete.client.suggestions.common.CombinedReceiver;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;
import com.google.social.graph.autocomplete.client.suggestions.common.InvocationCountLimiter;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.devicecontactfilter.DeviceContactFilterLoader;
import com.google.social.graph.autocomplete.client.suggestions.devicecontactfilter.DeviceContactFilterLoader.Item;
import com.google.social.graph.autocomplete.client.suggestions.livepeopleapi.LivePeopleApiLoader;
import com.google.social.graph.autocomplete.client.suggestions.livepeopleapi.LivePeopleApiResult;
import com.google.social.graph.autocomplete.client.suggestions.matcher.Matcher;
import com.google.social.graph.autocomplete.client.suggestions.mixer.AndroidLibContactRankingMixer;
import com.google.social.graph.autocomplete.client.suggestions.topn.TopNPeopleCachedLoader;
import com.google.social.graph.autocomplete.client.suggestions.topn.TopNResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A {@link ResultBuilder} specifically to utilize the {@link LivePeopleApiLoader}, {@link
 * TopNPeopleCachedLoader}, and {@link DeviceContactFilterLoader}
 */
public class AndroidLibResultBuilder extends ResultBuilderBase {
  private static final String TAG = AndroidLibResultBuilder.class.getSimpleName();
  /**
   * Static, so one limiter instance gates device-contact loads for every instance of this class in
   * the process, not just this one.
   */
  private static final InvocationCountLimiter DEVICE_CONTACT_FILTER_LOADER_LIMITER =
      new AndroidInvocationCountLimiter(20, 500, TimeUnit.MILLISECONDS);
  /**
   * A separate static limiter for live People API loads, built with the same arguments as the
   * device one, so the two kinds of load are throttled independently.
   */
  private static final InvocationCountLimiter LIVE_PEOPLE_API_LOADER_LIMITER =
      new AndroidInvocationCountLimiter(20, 500, TimeUnit.MILLISECONDS);

  private final ListeningExecutorService executorService;
  private final DeviceContactFilterLoader deviceContactLoader;
  private final LivePeopleApiLoader livePeopleApiLoader;
  private final String accountName;
  /**
   * The TopN loader may still be initializing when this object is built. Every use goes through
   * this future, either by listener, by blocking get, or by async transform.
   */
  private final ListenableFuture<TopNPeopleCachedLoader> futureTopNPeopleCachedLoader;

  AndroidLibResultBuilder(
      ClientConfigInternal clientConfigInternal,
      String accountName,
      Matcher matcher,
      ExecutorService executorService,
      ListenableFuture<TopNPeopleCachedLoader> futureTopNPeopleCachedLoader,
      DeviceContactFilterLoader deviceContactLoader,
      LivePeopleApiLoader livePeopleApiLoader) {
    super(clientConfigInternal, matcher);
    this.accountName = accountName;
    // The three loaders and the executor are required, but accountName is stored without a null
    // check and is only read when the ranking mixer is built.
    this.futureTopNPeopleCachedLoader = Preconditions.checkNotNull(futureTopNPeopleCachedLoader);
    this.deviceContactLoader = Preconditions.checkNotNull(deviceContactLoader);
    this.livePeopleApiLoader = Preconditions.checkNotNull(livePeopleApiLoader);
    // Wrapped as a listening executor so it can also serve as the listener executor for the TopN
    // future in receiveResultsFromLoaders.
    this.executorService =
        MoreExecutors.listeningDecorator(Preconditions.checkNotNull(executorService));
    // The cache warm-up runs once per builder, at construction, before any query is processed.
    if (clientConfigInternal.getNeedWarmUpStarlightCache()) {
      livePeopleApiLoader.warmUpStarlightCache(clientConfigInternal);
    }
  }

  @Override
  protected void onProcessQuery(QueryState queryState) {
    LoaderQueryOptions loaderQueryOptions = createLoaderQueryOptions(queryState);
    // Mixing happens only when server-only mode is off and the mix flag is on. For example,
    // server-only true with mix true still takes the separated path.
    if (!clientConfigInternal.getReturnServerContactsOnly()
        && clientConfigInternal.getShouldMixServerAndDeviceContacts()) {
      provideMixedResults(queryState, loaderQueryOptions);
    } else {
      provideSeparatedResults(queryState, loaderQueryOptions);
    }
  }

  private void provideSeparatedResults(
      final QueryState queryState, final LoaderQueryOptions loaderQueryOptions) {
    // All consumers are taken from queryState before any loader is started, so each one exists
    // before a loader callback could try to use it. This path takes three: TopN, device, then the
    // live/TopN pair.
    final Consumer<QueryResult> topNReceiver = queryState.getNextConsumer();
    final Consumer<QueryResult> deviceContactReceiver = queryState.getNextConsumer();
    final CombinedReceiver<LivePeopleApiResult, TopNResult> liveResultsTopNResultsCombinedReceiver =
        createLiveResultsTopNResultsCombinedReceiver(
            queryState.getNextConsumer(),
            queryState,
            loaderQueryOptions,
            Runnables.doNothing(),
            Suppliers.ofInstance(true));

    receiveResultsFromLoaders(
        queryState,
        new ResultReceiver() {
          @Override
          public void provideTopNResults(TopNResult topNResult) {
            // The TopN result is handed to the pairing receiver and is also published on its own
            // consumer, so it feeds two outputs.
            liveResultsTopNResultsCombinedReceiver.provideSecond(topNResult);
            // The TopN status is mapped to a CallbackError tagged with the TopN data source, and
            // createIfError decides whether an error is present.
            CallbackError callbackError =
                CallbackError.createIfError(
                    DataSource.PEOPLE_API_TOP_N, topNResult.getStatus());
            topNReceiver.accept(
                QueryResult.builder()
                    .setAffinityContext(topNResult.getAffinityContext())
                    .setInternalResults(
                        processPeopleApiLoaderItems(
                            getTrimmedTopNPeopleApiLoaderItemsIfNeeded(
                                topNResult, loaderQueryOptions),
                            queryState,
                            loaderQueryOptions,
                            true,
                            false))
                    .setCacheLastUpdatedTime(topNResult.getCacheLastUpdatedTime())
                    .setCallbackError(callbackError)
                    .setIsLastCallback(false)
                    .setCallbackMetadata(topNResult.getCallbackMetadata())
                    .build());
          }

          @Override
          public void provideDeviceResults(final Iterator<Item> filteredDeviceContacts) {
            // Iterators.transform is lazy; Lists.newArrayList below drains the iterator once and
            // builds the full list before processing.
            Iterator<InternalResult> deviceContactsTransform =
                Iterators.transform(
                    filteredDeviceContacts,
                    new Function<Item, InternalResult>() {
                      @Override
                      public InternalResult apply(Item item) {
                        return item.toInternalResult();
                      }
                    });
            deviceContactReceiver.accept(
                QueryResult.builder()
                    .setInternalResults(
                        processResults(
                            Lists.newArrayList(deviceContactsTransform),
                            queryState,
                            loaderQueryOptions,
                            true,
                            true))
                    .setIsLastCallback(false)
                    .build());
          }

          @Override
          public void provideLivePeopleApiResults(LivePeopleApiResult livePeopleApiResults) {
            // Live results are never published alone. They only reach a consumer through the
            // receiver that pairs them with the TopN result.
            liveResultsTopNResultsCombinedReceiver.provideFirst(livePeopleApiResults);
          }
        },
        loaderQueryOptions);
  }

  private void provideMixedResults(
      final QueryState queryState, final LoaderQueryOptions loaderQueryOptions) {
    // The mixed path takes two consumers: one for the ranked device-plus-TopN list, one for the
    // live/TopN pair.
    final Consumer<QueryResult> mixedResultReceiver = queryState.getNextConsumer();
    final CombinedReceiver<LivePeopleApiResult, TopNResult> liveResultsTopNResultsCombinedReceiver =
        createLiveResultsTopNResultsCombinedReceiver(
            queryState.getNextConsumer(),
            queryState,
            loaderQueryOptions,
            Runnables.doNothing(),
            Suppliers.ofInstance(true));

    // Receives the TopN result through provideFirst and the device builders through provideSecond,
    // and accept is called with both. This is why each loader branch delivers a value even when it
    // fails.
    final CombinedReceiver<TopNResult, List<InternalResultBuilder>> resultCombiner =
        new CombinedReceiver<TopNResult, List<InternalResultBuilder>>() {
          @Override
          public void accept(
              TopNResult topNResult,
              List<InternalResultBuilder> filteredDeviceContactResultBuilders) {
            CallbackError callbackError =
                CallbackError.createIfError(
                    DataSource.PEOPLE_API_TOP_N, topNResult.getStatus());
            // Add in-app notification targets to the result builder
            for (InternalResultBuilder builder : filteredDeviceContactResultBuilders) {
              ImmutableList.Builder<InAppNotificationTarget> inAppNotificationTargetsBuilder =
                  ImmutableList.builder();
              for (Field field : builder.getFields()) {
                ImmutableList<InAppNotificationTarget> targets =
                    getInAppNotificationTargets(field);
                if (targets != null) {
                  inAppNotificationTargetsBuilder.addAll(targets);
                }
              }
              builder.setInAppNotificationTargets(inAppNotificationTargetsBuilder.build());
            }

            // TopN items are trimmed if needed and converted into builders, not finished results,
            // so the mixer can combine them with the device builders before processing.
            ArrayList<InternalResultBuilder> topNResultBuilders =
                Lists.newArrayList(
                    Iterators.transform(
                        getTrimmedTopNPeopleApiLoaderItemsIfNeeded(topNResult, loaderQueryOptions)
                            .iterator(),
                        new Function<PeopleApiLoaderItem, InternalResultBuilder>() {
                          @Override
                          public InternalResultBuilder apply(PeopleApiLoaderItem item) {
                            return item.toInternalResultBuilder();
                          }
                        }));

            // The mixer is rebuilt for every combined result from that result's affinity context.
            // It is kept local so each combined result uses only its own mixer.
            AndroidLibContactRankingMixer rankingMixer =
                AndroidLibContactRankingMixer.getRankingMixer(
                    loaderQueryOptions,
                    accountName,
                    topNResult.getAffinityContext(),
                    topNResultBuilders);
            // The cloud builders are passed both when the mixer is created and when mixing, so the
            // ranking can draw on them as well as merge them.
            List<InternalResult> mixedResultBuilders =
                rankingMixer.mixDeviceAndCloudResults(
                    topNResultBuilders, filteredDeviceContactResultBuilders);

            // Unlike the separated path, device results appear only inside this mixed list. The
            // TopN status still supplies the error and metadata.
            mixedResultReceiver.accept(
                QueryResult.builder()
                    .setAffinityContext(topNResult.getAffinityContext())
                    .setInternalResults(
                        processResults(
                            mixedResultBuilders, queryState, loaderQueryOptions, true, false))
                    .setCacheLastUpdatedTime(topNResult.getCacheLastUpdatedTime())
                    .setCallbackError(callbackError)
                    .setIsLastCallback(false)
                    .setCallbackMetadata(topNResult.getCallbackMetadata())
                    .build());
          }
        };

    receiveResultsFromLoaders(
        queryState,
        new ResultReceiver() {
          @Override
          public void provideTopNResults(TopNResult topNResult) {
            // A TopN result feeds both combiners, so neither the mixed output nor the live pairing
            // is released until its other input also arrives.
            resultCombiner.provideFirst(topNResult);
            liveResultsTopNResultsCombinedReceiver.provideSecond(topNResult);
          }

          @Override
          public void provideDeviceResults(final Iterator<Item> filteredDeviceContacts) {
            Iterator<InternalResultBuilder> deviceContactsTransform =
                Iterators.transform(
                    filteredDeviceContacts,
                    new Function<Item, InternalResultBuilder>() {
                      @Override
                      public InternalResultBuilder apply(Item item) {
                        return item.toInternalResultBuilder();
                      }
                    });
            // The device iterator is materialized into a list here because the combiner may hold
            // it until the TopN result arrives.
            resultCombiner.provideSecond(Lists.newArrayList(deviceContactsTransform));
          }

          @Override
          public void provideLivePeopleApiResults(LivePeopleApiResult livePeopleApiResults) {
            liveResultsTopNResultsCombinedReceiver.provideFirst(livePeopleApiResults);
          }
        },
        loaderQueryOptions);
  }

  /**
   * Starts the three loads without waiting for any of them. Results can therefore reach
   * resultReceiver in any order, and calls are never ordered relative to one another.
   */
  private void receiveResultsFromLoaders(
      final QueryState queryState,
      final ResultReceiver resultReceiver,
      final LoaderQueryOptions loaderQueryOptions) {

    executorService.submit(
        new Runnable() {
          @Override
          public void run() {
            // Both the limiter check and the device load run on the executor, so the calling
            // thread never waits on the limiter.
            DEVICE_CONTACT_FILTER_LOADER_LIMITER.invoke(
                new InvocationCountLimiter.InvocationBlock() {
                  @Override
                  public void onPermitAcquired() {
                    deviceContactLoader.loadItems(
                        clientConfigInternal,
                        queryState.getQuery(),
                        loaderQueryOptions,
                        new Consumer<Iterator<Item>>() {
                          @Override
                          public void accept(Iterator<Item> filteredDeviceContacts) {
                            // The permit is released when the loader calls back, before the
                            // results are delivered. The release is tied to the load finishing,
                            // not to onPermitAcquired returning.
                            releasePermit();
                            resultReceiver.provideDeviceResults(filteredDeviceContacts);
                          }
                        });
                  }

                  @Override
                  public void onFailure() {
                    // When no permit is granted, an empty iterator is still delivered. In mixed
                    // mode the combiner would otherwise never receive its second input.
                    resultReceiver.provideDeviceResults(ImmutableSet.<Item>of().iterator());
                  }
                });
          }
        });

    // The listener runs on the executor only after the future completes, so get() inside it
    // returns at once or throws, and never waits.
    futureTopNPeopleCachedLoader.addListener(
        new Runnable() {
          @Override
          public void run() {
            try {
              futureTopNPeopleCachedLoader
                  .get()
                  .loadItems(
                      loaderQueryOptions,
                      new Consumer<TopNResult>() {
                        @Override
                        public void accept(TopNResult accept) {
                          resultReceiver.provideTopNResults(accept);
                        }
                      });
            } catch (InterruptedException | ExecutionException e) {
              // If the loader's initialization failed or the thread was interrupted, an empty TopN
              // result is delivered so both combiners still get their TopN input.
              resultReceiver.provideTopNResults(TopNResult.EMPTY);
            }
          }
        },
        executorService);

    executorService.submit(
        new Runnable() {
          @Override
          public void run() {
            // Live loads follow the same pattern as device loads, with their own limiter, and are
            // submitted independently.
            LIVE_PEOPLE_API_LOADER_LIMITER.invoke(
                new InvocationCountLimiter.InvocationBlock() {
                  @Override
                  public void onPermitAcquired() {
                    livePeopleApiLoader.loadItems(
                        clientConfigInternal,
                        loaderQueryOptions,
                        new Consumer<LivePeopleApiResult>() {
                          @Override
                          public void accept(LivePeopleApiResult livePeopleApiResult) {
                            // As with the device load, the permit is held until the live loader
                            // calls back.
                            releasePermit();
                            resultReceiver.provideLivePeopleApiResults(livePeopleApiResult);
                          }
                        },
                        queryState.getQuery());
                  }

                  @Override
                  public void onFailure() {
                    // An empty live result on permit failure lets the live/TopN pairing receiver
                    // complete.
                    resultReceiver.provideLivePeopleApiResults(LivePeopleApiResult.EMPTY);
                  }
                });
          }
        });
  }

  /**
   * @param field the field for which to get In-app notification target
   * @return an {@link ImmutableList} of {@link InAppNotificationTarget} for a specific field
   */
  @Override
  protected ImmutableList<InAppNotificationTarget> getInAppNotificationTargets(Field field) {
    // Unlike the async variant below, this blocks the calling thread until the TopN loader is
    // ready.
    try {
      TopNPeopleCachedLoader topNPeopleCachedLoader = futureTopNPeopleCachedLoader.get();
      return topNPeopleCachedLoader.getInAppNotificationTarget(field);
    } catch (InterruptedException e) {
      // Interruption is turned into an unchecked AssertionError rather than passed on, so callers
      // never see a checked exception.
      throw new AssertionError("topNPeopleCachedLoader's initialization was interrupted. ", e);
    } catch (ExecutionException e) {
      // The ExecutionException wrapper is dropped and its cause is attached, so the stack trace
      // shows the initialization failure itself.
      throw new AssertionError(
          "topNPeopleCachedLoader's initialization encountered an ExecutionException.",
          e.getCause());
    }
  }

  @Override
  public ListenableFuture<ImmutableList<InAppNotificationTarget>>
      getInAppNotificationTargetsAsync(final ContactMethodField contactMethod) throws Exception {
    // This never blocks: the lookup is chained onto the loader future. If that future fails, the
    // returned future fails with the same cause instead of an AssertionError.
    return Futures.transformAsync(
        futureTopNPeopleCachedLoader,
        new AsyncFunction<TopNPeopleCachedLoader,
            ImmutableList<InAppNotificationTarget>>() {
          @Override
          public ListenableFuture<ImmutableList<InAppNotificationTarget>> apply(
              TopNPeopleCachedLoader topNPeopleCachedLoader) {
            return topNPeopleCachedLoader.getInAppNotificationTargetsAsync(contactMethod);
          }
        },
        MoreExecutors.directExecutor());
  }

  /**
   * Each path implements this receiver to route the three loader outputs. In
   * receiveResultsFromLoaders each method is called once per branch, with an empty value when that
   * branch's loader fails.
   */
  interface ResultReceiver {
    void provideTopNResults(TopNResult cachedTopNResult);

    void provideLivePeopleApiResults(LivePeopleApiResult livePeopleApiResults);

    void provideDeviceResults(Iterator<Item> deviceItems);
  }
}
