/*
 * Keeps a ranked list of people for one account in two tiers, a small request of 10 and a big
 * request of 500, each saved as a serialized store in local storage and mirrored in memory. On
 * construction each tier reads its file synchronously and hands any non-empty result to a shared
 * holder, then both tiers start a refresh on the executor. A refresh calls the People API only
 * when the network is up and the data is stale or the refresh is forced, and the two outcomes are
 * joined into one callback. Readers such as loadItems and the notification-target lookups read the
 * shared holder, start refreshes when data is empty, expired or stale, and may block on the big
 * tier.
 */
package com.google.social.graph.autocomplete.client.suggestions.topn;

import static com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiUtil.isNetworkAvailable;
import static com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiUtil.listRankedMergedPeople;
import static com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiUtil.logDataSourceResponseStatus;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.util.Log;

import com.google.android.libraries.performance.primes.Primes;
import com.google.android.libraries.performance.primes.TimerEvent;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedTargetsLiteResponse;
import com.google.social.graph.autocomplete.client.common.AccountData;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata.CacheStatus;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata.CallbackDelayStatus;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata.NetworkState;
import com.google.social.graph.autocomplete.client.common.ClientVersion;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.common.FeedbackData;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.PeopleApiTopNClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.RefreshDataCallback;
import com.google.social.graph.autocomplete.client.common.RefreshDataCallback.RefreshDataResponse;
import com.google.social.graph.autocomplete.client.dependencies.DependencyLocator;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiUtil.RequestType;
import com.google.social.graph.autocomplete.client.suggestions.common.CombinedReceiver;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;
import com.google.social.graph.autocomplete.client.suggestions.common.LocalStorage;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.proto.nano.ListRankedMergedPeopleStore;
import com.google.social.graph.autocomplete.client.suggestions.topn.AndroidCachedResponseHolder.CachedResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TopN people cache backed by the People API, persisted in local storage.
 */
public final class AndroidTopNPeopleCache implements TopNPeopleCachedLoader {

  /**
   * Log tag used by the outer class and by every inner class in this file.
   */
  private static final String TAG = AndroidTopNPeopleCache.class.getSimpleName();

  /**
   * Static and mutable, so one value is shared by every instance; it is passed unchanged to each
   * publishResponse call and stays null unless assigned from outside.
   */
  public static Consumer<Iterator<PeopleApiLoaderItem>> unitTestListener = null;

  /**
   * Runs the web request tasks, the loadItems work and the async notification-target lookups.
   */
  private final ExecutorService executorService;
  /**
   * Wraps the same executor so submit returns a ListenableFuture; no separate threads are created.
   */
  private final ListeningExecutorService listeningExecutorService;
  private final DependencyLocator dependencyLocator;
  private final AccountData accountData;
  private final PeopleApiTopNClientConfigInternal peopleApiClientConfig;
  private final Locale locale;
  private final LocalStorage localStorage;
  private final ClientVersion clientVersion;

  /**
   * Shared holder that both tiers publish into and that every reader consults; it is separate from
   * the per-tier in-memory holder kept by each TopNDeviceCache.
   */
  private final AndroidCachedResponseHolder androidCachedResponseHolder;

  /**
   * Both requests stay null when the constructor disables the account, so startLoad must only run
   * when the login and storage checks pass, as refreshDataIfPossible also checks.
   */
  TopNWebRequest smallTopNRequest;
  TopNWebRequest bigTopNRequest;
  public final Context context;

  public AndroidTopNPeopleCache(Context androidContext,
      ClientVersion clientVersion,
      DependencyLocator dependencyLocator,
      ExecutorService executorService,
      AccountData accountData,
      PeopleApiTopNClientConfigInternal peopleApiTopNClientConfig,
      Locale locale,
      LocalStorage localStorage) {
    this.context = androidContext;
    this.peopleApiClientConfig = peopleApiTopNClientConfig;
    this.executorService = executorService;
    this.listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    this.locale = locale;
    this.accountData = accountData;
    this.dependencyLocator = dependencyLocator;
    this.androidCachedResponseHolder = new AndroidCachedResponseHolder();
    this.localStorage = localStorage;
    this.clientVersion = clientVersion;

    // A missing LocalStorage is treated the same as a logged-out account, because every tier
    // depends on it for its file.
    if (accountData.getAccountStatus() != AccountData.AccountStatus.SUCCESS_LOGGED_IN
        || localStorage == null) {
      disableAccount(accountData.getAccountName());
    } else {
      // Each constructor reads its file on the calling thread; the small tier is created first, so
      // its cached data is published before the big tier's.
      smallTopNRequest = new TopNWebRequest(localStorage, 10);
      bigTopNRequest = new TopNWebRequest(localStorage, 500);
      // The initial refresh is not forced and reports through the shared DEFAULT wrapper.
      startLoad(false /*isForceRefresh*/, RefreshDataCallbackWrapper.DEFAULT);
    }
  }

  /**
   * For example, a size of 10 gives "TOPN_RESPONSE_10"; the device cache and the feedback dump
   * both derive names here, so they always point at the same files.
   */
  public static String getFilenameFromRequestSize(int requestedSize) {
    return "TOPN_RESPONSE_" + requestedSize;
  }

  /**
   * Non-static because readPersistedResponse reads the outer context to check the network.
   */
  class TopNDeviceCache {

    private final String fileName;
    private final LocalStorage localStorage;
    private final Locale locale;
    private final PeopleApiTopNClientConfigInternal peopleApiClientConfig;
    private final RequestType requestType;

    private final AndroidCachedResponseHolder inMemoryCachedResponseHolder;

    public TopNDeviceCache(LocalStorage localStorage, Locale locale,
        PeopleApiTopNClientConfigInternal peopleApiClientConfig, int requestSize) {
      this.fileName = getFilenameFromRequestSize(requestSize);
      this.localStorage = localStorage;
      this.locale = locale;
      this.peopleApiClientConfig = peopleApiClientConfig;
      // Only a size of exactly 10 is the small tier; any other size, such as 500, maps to
      // BIG_CACHE.
      this.requestType = (requestSize == 10) ? RequestType.SMALL_CACHE
          : RequestType.BIG_CACHE;
      this.inMemoryCachedResponseHolder = new AndroidCachedResponseHolder();
    }

    /**
     * Returns the in-memory copy when it is non-empty; otherwise parses the file, builds a
     * response from it, drops it if expired while online, and stores the result in memory.
     */
    public AndroidCachedResponseHolder.CachedResponse readPersistedResponse() {
      CachedResponse results = inMemoryCachedResponseHolder.get();
      if (results.isEmptyResponse()) {
        // Stays SUCCESS when the file is missing or parses, so an absent file gives an empty
        // response with a success status; only a parse failure changes it.
        DataSourceResponseStatus dataSourceResponseStatus = DataSourceResponseStatus.SUCCESS;

        ListRankedTargetsLiteResponse cachedRankedTargetsLiteResponse = null;
        // Zero when no file exists or parsing fails, and is carried into the empty response built
        // below.
        long lastUpdatedTimeMillis = 0;
        byte[] bytesFromCache = localStorage.readBytes(fileName);
        if (bytesFromCache != null) {
          try {
            ListRankedMergedPeopleStore cached = ListRankedMergedPeopleStore.parseFrom(bytesFromCache);
            if (cached != null) {
              cachedRankedTargetsLiteResponse = cached.response;
              lastUpdatedTimeMillis = cached.lastUpdateTime;
            }
          } catch (Throwable throwable) {
            // Any Throwable is caught here, including errors, and the response stays null so the
            // builder receives null.
            Log.w(TAG, String.format("Invalid cached response for \"%s\"", fileName), throwable);
            dataSourceResponseStatus = DataSourceResponseStatus.FAILED_CORRUPT_CACHE;
          }
        }
        CachedResponse parsedIntoResponse = CachedResponse.builder()
                .fromResponse(cachedRankedTargetsLiteResponse, peopleApiClientConfig, locale)
                .setRequestType(requestType)
                .setDataSourceResponseStatus(dataSourceResponseStatus)
                .setLastUpdated(lastUpdatedTimeMillis)
                .build();
        // When offline, an expired response is still kept and returned, so stale data can be shown
        // until a fetch is possible.
        if (parsedIntoResponse.isExpired() && isNetworkAvailable(context)) {
          // Expired data is dropped while the network is available to fetch fresh data.
          Log.d(TAG, String.format("%s: Clear cache due to cache data is expired", requestType));
          deleteResponse();
          parsedIntoResponse = CachedResponse.builder()
                  .fromEmptyResponse(dataSourceResponseStatus)
                  .setLastUpdated(lastUpdatedTimeMillis)
                  .build();
        }
        // Compares against the empty value read at the top; if another thread stored a response in
        // the meantime that one is kept, and the re-read below returns it.
        inMemoryCachedResponseHolder.compareAndSet(results, parsedIntoResponse);
        results = inMemoryCachedResponseHolder.get();
      }
      return results;
    }

    /**
     * A null response yields an empty result that is neither written to disk nor stored in memory;
     * a non-null one is built, written to the file and then stored in memory.
     */
    public CachedResponse saveResponse(ListRankedTargetsLiteResponse response,
        DataSourceResponseStatus dataSourceResponseStatus, long lastUpdatedTimeMillis) {
      CachedResponse cachedResponse;
      if (response == null) {
        cachedResponse = CachedResponse.createEmptyResponse(dataSourceResponseStatus);
      } else {
        cachedResponse = CachedResponse.builder()
                .fromResponse(response, peopleApiClientConfig, locale)
                .setRequestType(requestType)
                .setDataSourceResponseStatus(dataSourceResponseStatus)
                .setLastUpdated(lastUpdatedTimeMillis)
                .build();

        ListRankedMergedPeopleStore peopleStore = new ListRankedMergedPeopleStore();
        peopleStore.response = response;
        peopleStore.lastUpdateTime = lastUpdatedTimeMillis;
        // lastUpdateTime is stored with the response so that a later readPersistedResponse can
        // judge freshness and expiry.
        localStorage.writeBytes(fileName,
            ListRankedMergedPeopleStore.toByteArray(peopleStore));

        inMemoryCachedResponseHolder.set(cachedResponse);
      }
      return cachedResponse;
    }

    /**
     * Only the file is removed; the in-memory copy held by this cache is left unchanged.
     */
    public void deleteResponse() {
      localStorage.delete(fileName);
    }
  }

  /**
   * Pairs the status reported to refresh callbacks with the response produced by one task; the
   * concrete class is generated by AutoValue.
   */
  static abstract class TopNWebResponse {
    static TopNWebResponse createResult(RefreshDataResponse refreshDataResponse,
        CachedResponse cachedResponse) {
      return new AutoValue_AndroidTopNPeopleCache_TopNWebResponse(refreshDataResponse,
          cachedResponse);
    }

    abstract RefreshDataResponse getRefreshDataResponse();

    abstract CachedResponse getResponse();
  }

  /**
   * One per tier; futureResult and activeTaskWillFetchNewData are guarded by executeLock, while
   * persistedResponse is volatile and read without the lock.
   */
  class TopNWebRequest {

    private final Object executeLock = new Object();
    private final int requestSize;
    private final TopNDeviceCache deviceCache;
    /**
     * Latest submitted task, or null before the first execute; a later execute can replace it.
     */
    private ListenableFuture<TopNWebResponse> futureResult;
    /**
     * Records whether the task in futureResult calls the network, so a pending cache-only task
     * does not block a later fetch.
     */
    private boolean activeTaskWillFetchNewData = false;
    private volatile CachedResponse persistedResponse;

    public TopNWebRequest(LocalStorage localStorage, int requestSize) {
      this.requestSize = requestSize;
      deviceCache = new TopNDeviceCache(localStorage, locale, peopleApiClientConfig, requestSize);
      futureResult = null;
      // Reading the file here means persistedResponse is never null once constructed.
      persistedResponse = deviceCache.readPersistedResponse();
      if (!persistedResponse.isEmptyResponse()) {
        // Only a non-empty response is published, and it is marked as not a cache change.
        androidCachedResponseHolder.publishResponse(persistedResponse, false, unitTestListener);
      }
    }

    /**
     * If a task is pending, waits up to the timeout for it, then returns persistedResponse, which
     * the task sets before it completes; with no pending task it returns at once. A failed task
     * surfaces as ExecutionException and a slow one as TimeoutException.
     */
    public CachedResponse await(long timeout, TimeUnit timeoutUnit) throws TimeoutException,
            ExecutionException, InterruptedException {
      boolean waitForExistingFuture = false;
      ListenableFuture<TopNWebResponse> futureToWaitOn = null;
      // The future is read under the lock but waited on outside it, so execute is not blocked
      // while a caller waits.
      synchronized (executeLock) {
        waitForExistingFuture = futureResult != null && !futureResult.isDone();
        futureToWaitOn = futureResult;
      }
      if (waitForExistingFuture) {
        futureToWaitOn.get(timeout, timeoutUnit);
      }
      return persistedResponse;
    }

    public ListenableFuture<TopNWebResponse> execute(boolean isForceRefresh) {
      // Computed outside the lock from the volatile field. For example, online with fresh data and
      // no force gives false, online with stale data gives true, and offline always gives false.
      final boolean shouldFetchNewData =
              isNetworkAvailable(context)
                      && (!persistedResponse.isFresh() || isForceRefresh);

      // Only a size of 500 is the big tier here; the type feeds the log lines and the status
      // logging.
      final RequestType requestType = requestSize == 500
              ? RequestType.BIG_CACHE
              : RequestType.SMALL_CACHE;

      synchronized (executeLock) {

        // For example, while a fetching task is pending a second forced call gets the same future;
        // if the pending task is cache-only and this call needs a fetch, a new task replaces it.
        boolean activeInProgress = activeTaskWillFetchNewData && futureResult != null &&
                !futureResult.isDone();

        // Reuse the existing future when no new fetch is needed or a fetching task is still
        // running.
        if (futureResult != null && (!shouldFetchNewData || activeInProgress)) {
          Log.v(TAG, String.format("execute() %s: Request in progress. Returning existing " +
                  "futureResult.", requestType));
          return futureResult;
        }

        // Set before submit, under the same lock that later calls read it with.
        activeTaskWillFetchNewData = shouldFetchNewData;

        // Each call wraps the executor again; the task is still run on executorService.
        futureResult = MoreExecutors.listeningDecorator(executorService).submit(
            new Callable<TopNWebResponse>() {
              @Override
              public TopNWebResponse call() {
                logAccountDetails();

                if (!shouldFetchNewData) {
                  // If we don't need to actually fetch the data, then simply return our cached results to the
                  // client. Inform the client of why we didn't fetch the data.
                  DataSourceResponseStatus dataSourceResponseStatus =
                      getDataSourceResponseStatus(null, isForceRefresh);
                  logDataSourceResponseStatus(dataSourceResponseStatus, requestType);
                  // The cache-only path neither changes persistedResponse nor publishes to the
                  // shared holder.
                  CachedResponse resultsFromCache = persistedResponse;
                  return TopNWebResponse.createResult(
                      RefreshDataResponse.create(dataSourceResponseStatus), resultsFromCache);
                }

                ListRankedTargetsLiteResponse response = null;
                DataSourceResponseStatus dataSourceResponseStatus;
                try {
                  // Blocks the executor thread for the whole request; only AuthenticatorException
                  // is caught, so an unchecked exception fails the future instead.
                  response =
                      listRankedMergedPeople(dependencyLocator, clientVersion,
                          accountData,
                          requestSize,
                          peopleApiClientConfig.getAffinityType(),
                          peopleApiClientConfig.getMergedPersonSourceOptionsAffinityTypes(),
                          peopleApiClientConfig.getIncludeNonPublicProfiles(),
                          peopleApiClientConfig.getPeopleRequestsExtensions());
                  // The network is checked again inside getDataSourceResponseStatus, so a drop
                  // since execute yields FAILED_NETWORK even when a response arrived.
                  dataSourceResponseStatus = getDataSourceResponseStatus(response, isForceRefresh);
                } catch (AuthenticatorException e) {
                  dataSourceResponseStatus =
                      DataSourceResponseStatus.FAILED_ACCOUNT_NOT_LOGGED_IN;
                }
                logDataSourceResponseStatus(dataSourceResponseStatus, requestType);

                // Becomes true only when the file is deleted, and is passed to publishResponse.
                boolean isCacheChanged = false;
                CachedResponse resultsFromCache = null;
                if (response != null) {
                  // The save time, not a server time, becomes the lastUpdated used for freshness.
                  long lastUpdatedTimeMillis = System.currentTimeMillis();
                  // Any non-null response is saved, whatever status was computed for it.
                  resultsFromCache = deviceCache.saveResponse(response, dataSourceResponseStatus,
                      lastUpdatedTimeMillis);
                } else if (dataSourceResponseStatus == DataSourceResponseStatus.FAILED_ACCOUNT_NOT_LOGGED_IN
                    || persistedResponse.isExpired()) {
                  // fallback to empty cache if either of these is true
                  // 1. User has logged out
                  // 2. Previously persisted cache is already expired
                  if (persistedResponse.isExpired()) {
                    Log.d(TAG, String.format("%s: Clear cache due to cache data is " +
                        "expired", requestType));
                  }
                  deviceCache.deleteResponse();
                  isCacheChanged = true;
                }
                // Every path without a saved response ends with an empty response carrying the
                // status, so the value published below is never null.
                if (resultsFromCache == null) {
                  resultsFromCache = CachedResponse.createEmptyResponse(dataSourceResponseStatus);
                }
                // persistedResponse is written on the executor thread outside executeLock. It is
                // volatile because await() and later execute() calls read it from other threads.
                persistedResponse = resultsFromCache;
                // Runs before call returns, so by the time the future completes both the field and
                // the shared holder hold the new value.
                androidCachedResponseHolder.publishResponse(persistedResponse, isCacheChanged,
                    unitTestListener);
                return TopNWebResponse.createResult(
                    RefreshDataResponse.create(dataSourceResponseStatus), resultsFromCache);
              }
            });

        Log.v(TAG, String.format(
            "execute() %s: Submitted new request. Returning futureResult.", requestType));
        return futureResult;
      }
    }

    /**
     * Only runs when DEBUG logging is on for TAG, and branches on the suffix of the account name.
     */
    private void logAccountDetails() {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        // Only log the account details in debug mode
        if (accountData.getAccountName().endsWith("@google.com")) {
          Log.d(TAG, "Account GAIA Id: " + accountData.getGaiaId() + " " +
              "maps to account name: " + accountData.getAccountName());
        } else {
          Log.d(TAG, "Account Id: " + accountData.getAccountName() + " " +
              "maps to a non-@google.com account");
        }
      }
    }

    /**
     * Checks run in order: fresh data without force, then no network, then a null response. For
     * example, a forced refresh online with a null response gives
     * FAILED_PEOPLE_API_RESPONSE_EMPTY, and a cache-only call offline with stale data gives
     * FAILED_NETWORK.
     */
    private DataSourceResponseStatus getDataSourceResponseStatus(
        ListRankedTargetsLiteResponse response, boolean isForceRefresh) {

      if (!isForceRefresh && persistedResponse.isFresh()) {
        return DataSourceResponseStatus.FAILED_DATA_FRESH;
      }
      if (!isNetworkAvailable(context)) {
        return DataSourceResponseStatus.FAILED_NETWORK;
      }
      if (response == null) {
        return DataSourceResponseStatus.FAILED_PEOPLE_API_RESPONSE_EMPTY;
      }
      return DataSourceResponseStatus.SUCCESS;
    }
  }

  /**
   * Delivers at most one response to the wrapped callback.
   */
  static class RefreshDataCallbackWrapper {
    /**
     * A single static instance, so its flag is shared: only the first response ever passed to it
     * reaches the default callback, and later constructor loads deliver nothing.
     */
    static final RefreshDataCallbackWrapper DEFAULT =
        new RefreshDataCallbackWrapper(RefreshDataCallback.getDefault());

    private final RefreshDataCallback callback;
    private final AtomicBoolean alreadyDeliveredResponse = new AtomicBoolean(false);

    public RefreshDataCallbackWrapper(RefreshDataCallback callback) {
      this.callback = callback;
    }

    public void deliverResponseIfPossible(RefreshDataResponse refreshDataResponse) {
      // compareAndSet lets exactly one caller through even when several threads deliver at once.
      if (alreadyDeliveredResponse.compareAndSet(false, true)) {
        callback.onResponseReady(refreshDataResponse);
      }
    }
  }
  /**
   * Turns the two tier outcomes into one delivery; each tier reports into its own wrapper, which
   * forwards to provideFirst or provideSecond.
   */
  static class RefreshDataCallbackCombiner
          extends CombinedReceiver<RefreshDataResponse, RefreshDataResponse> {
    /**
     * The first wrapper receives the small tier's outcome and the second the big tier's, matching
     * the order used in startLoad.
     */
    private final RefreshDataCallbackWrapper firstCallback;
    private final RefreshDataCallbackWrapper secondCallback;
    private final RefreshDataCallbackWrapper finalCallback;

    public RefreshDataCallbackCombiner(RefreshDataCallbackWrapper originalRefreshDataCallback) {
      this.finalCallback = originalRefreshDataCallback;
      this.firstCallback = new RefreshDataCallbackWrapper(new RefreshDataCallback() {
        @Override
        public void onResponseReady(RefreshDataResponse refreshDataResponse) {
          provideFirst(refreshDataResponse);
        }
      });
      this.secondCallback = new RefreshDataCallbackWrapper(new RefreshDataCallback() {
        @Override
        public void onResponseReady(RefreshDataResponse refreshDataResponse) {
          provideSecond(refreshDataResponse);
        }
      });
    }

    @Override
    protected void accept(RefreshDataResponse firstResponse, RefreshDataResponse secondResponse) {
      // Use the first response if it succeeded, otherwise the second one.
      if (firstResponse.getStatus() == DataSourceResponseStatus.SUCCESS) {
        finalCallback.deliverResponseIfPossible(firstResponse);
      } else {
        finalCallback.deliverResponseIfPossible(secondResponse);
      }
    }

    public RefreshDataCallbackWrapper getFirstCallback() {
      return firstCallback;
    } 

    public RefreshDataCallbackWrapper getSecondCallback() {
      return secondCallback;
    }
  }

  /**
   * Times each task with Primes from the call until completion, then reports the outcome into the
   * given wrapper.
   */
  private static void addRefreshCallbackToTopNQuery(
      final ListenableFuture<TopNWebResponse> refreshTask,
      final RefreshDataCallbackWrapper callback) {
    final TimerEvent timerEvent = Primes.get().startTimer();
    // directExecutor runs the callback on whichever thread completes the future, usually the
    // executor thread.
    Futures.addCallback(refreshTask, new FutureCallback<TopNWebResponse>() {
      @Override
      public void onSuccess(TopNWebResponse result) {
        Primes.get()
            .stopTimer(timerEvent, "PeopleAutocomplete.TopN.Cache.Updated.Successfully");
        callback.deliverResponseIfPossible(result.getRefreshDataResponse());
      }

      @Override
      public void onFailure(Throwable throwable) {
        Primes.get()
            .stopTimer(timerEvent, "PeopleAutocomplete.TopN.Cache.Updated.Failed");
        // A failed or cancelled task is reported as FAILED_UNKNOWN so the wrapper still receives a
        // response.
        callback.deliverResponseIfPossible(
            RefreshDataResponse.create(DataSourceResponseStatus.FAILED_UNKNOWN));
      }
    }, MoreExecutors.directExecutor());
  }

  /**
   * Tells the shared holder an update is starting before either task is submitted; the small
   * request goes into the combiner's first slot and the big one into its second.
   */
  void startLoad(boolean isForceRefresh, RefreshDataCallbackWrapper callback) {
    RefreshDataCallbackCombiner combiner = new RefreshDataCallbackCombiner(callback);
    androidCachedResponseHolder.onBeginUpdate();
    addRefreshCallbackToTopNQuery(smallTopNRequest.execute(isForceRefresh),
                                  combiner.getFirstCallback());
    addRefreshCallbackToTopNQuery(bigTopNRequest.execute(isForceRefresh),
                                  combiner.getSecondCallback());
  }

  /**
   * Publishes an empty FAILED_ACCOUNT_NOT_LOGGED_IN response so readers of the shared holder get a
   * result even though no requests exist.
   */
  private void disableAccount(String accountName) {
    // Disabled account, no autocomplete results returned.
    Log.e(TAG, String.format("TopNPeopleCache is disabled for account \"%s\".", accountName));
    androidCachedResponseHolder.publishResponse(
        CachedResponse.createEmptyResponse(DataSourceResponseStatus.FAILED_ACCOUNT_NOT_LOGGED_IN),
        false,
        unitTestListener);
  }

  /**
   * Uses the stricter freshness test: empty or merely stale data starts a forced refresh, while
   * fresh data is returned as an already completed future.
   */
  private ListenableFuture<CachedResponse> refreshCacheIfNeeded()
      throws InterruptedException, ExecutionException {
    ListenableFuture<CachedResponse> responseFuture;
    CachedResponse cachedResponse = androidCachedResponseHolder.get();
    if (cachedResponse.isEmptyResponse() || !cachedResponse.isFresh()) {
      Log.d(TAG, "Data is not validate or fresh, start a background refresh");
      responseFuture = refreshDataIfPossibleAsync();
    } else {
      responseFuture = Futures.immediateFuture(cachedResponse);
    }
    return responseFuture;
  }

  /**
   * lastUpdated is passed only when the shared holder reports data as available, otherwise null.
   */
  private void deliverCachedResponse(CachedResponse cachedResponse,
      boolean hasWaited,
      Consumer<TopNResult> onLoaded) {
    ImmutableList<PeopleApiLoaderItem> results = cachedResponse.getItems();
    Log.v(TAG, String.format("Returning cached data. %d items. Request Type: %s",
            results.size(), cachedResponse.getRequestType()));
    onLoaded.accept(
            TopNResult.createWithCacheInformation(
                    cachedResponse.getAffinityContext(),
                    cachedResponse.getScoringParams(),
                    cachedResponse.getItems(),
                    cachedResponse.getDataSourceResponseStatus(),
                    androidCachedResponseHolder.isAvailable()
                            ? cachedResponse.getLastUpdated() : null,
                    buildCallbackMetadata(cachedResponse.getRequestType(), hasWaited,
                        cachedResponse.getDataSourceResponseStatus())));
  }

  /**
   * Reports SUCCESS with empty lists and the EMPTY_CACHE type, which maps to CacheStatus.EMPTY and
   * an unattempted network state.
   */
  private void deliverEmptyResponse(Consumer<TopNResult> onLoaded) {
    Log.v(TAG, "Returning empty response.");
    onLoaded.accept(
            TopNResult.createWithCacheInformation(
                    AffinityContext.DEFAULT_AFFINITY_CONTEXT,
                    ImmutableList.of(),
                    ImmutableList.<PeopleApiLoaderItem>of(),
                    DataSourceResponseStatus.SUCCESS,
                    androidCachedResponseHolder.isAvailable()
                            ? androidCachedResponseHolder.get().getLastUpdated() : null,
                    buildCallbackMetadata(
                        RequestType.EMPTY_CACHE, false, DataSourceResponseStatus.SUCCESS)));
  }

  @Override
  public void loadItems(final LoaderQueryOptions loaderQueryOptions,
                        final Consumer<TopNResult> onLoaded) {

    // All the work, including any blocking waits, runs on the executor so the caller is never
    // blocked.
    executorService.submit(new Runnable() {
      @Override
      public void run() {
        try {
          CachedResponse cachedResponse = androidCachedResponseHolder.get();

          // Empty or expired data starts a forced refresh; stale but unexpired data is still
          // delivered below while a refresh runs in the background.
          if (cachedResponse.isEmptyResponse() || cachedResponse.isExpired()) {
            Log.v(TAG, "loadItems with empty/expired cache");
            ListenableFuture<CachedResponse> cachedResponseFuture = refreshDataIfPossibleAsync();
            if (loaderQueryOptions.getWaitForTopNCacheToBePopulated()) {
              // Blocks until the combined refresh callback fires, then delivers whatever the
              // shared holder holds at that moment.
              deliverCachedResponse(cachedResponseFuture.get(), /* hasWaited= */ true, onLoaded);
            } else {
              deliverEmptyResponse(onLoaded);
            }
            return;
          } else if (!cachedResponse.isFresh()) {
            refreshDataIfPossibleAsync();
          }

          // For example, big-tier data, or any data when the caller won't wait, is delivered at
          // once; only small-tier data with waiting requested goes on to wait for the big tier.
          if (cachedResponse.getRequestType() != RequestType.SMALL_CACHE
              || !loaderQueryOptions.getWaitForTopNCacheToBePopulated()) {
            deliverCachedResponse(cachedResponse, /* hasWaited= */ false, onLoaded);
          } else {
            // Wait for more complete results to return
            Log.v(TAG, "loadItems with partial cache");
            // 30000 ms is 30 s. A timeout or failure of the big request is logged, and the data
            // held at that point is delivered.
            try {
              bigTopNRequest.await(30000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | ExecutionException e) {
              Log.w(TAG, "Waiting for the big TopN request did not complete", e);
            }

            // Re-read because the big task may have published a fuller response while waiting.
            cachedResponse = androidCachedResponseHolder.get();
            deliverCachedResponse(cachedResponse, /* hasWaited= */ true, onLoaded);
          }
        } catch (Exception e) {
          // Any failure, including an interrupt from a blocking get, is rethrown as AssertionError
          // on the executor thread, and onLoaded is not called then.
          throw new AssertionError(e);
        }
      }
    });
  }

  /**
   * BIG_CACHE maps to FULL, SMALL_CACHE to PARTIAL and any other type to EMPTY; without waiting
   * the network state is NOT_ATTEMPTED, and with waiting FAILED_NETWORK gives NOT_CONNECTED while
   * any other status gives CONNECTED.
   */
  private AutocompletionCallbackMetadata buildCallbackMetadata(
      RequestType requestType, boolean hasWaited, DataSourceResponseStatus status) {
    return AutocompletionCallbackMetadata.builder()
        .setCurrentCacheStatus(requestType == RequestType.BIG_CACHE
            ? CacheStatus.FULL
            : requestType == RequestType.SMALL_CACHE
                ? CacheStatus.PARTIAL
                : CacheStatus.EMPTY)
        .setCallbackDelayStatus(hasWaited
            ? CallbackDelayStatus.WAITED_FOR_RESULTS
            : CallbackDelayStatus.DID_NOT_WAIT_FOR_RESULTS)
        .setCurrentNetworkState(!hasWaited ? NetworkState.NOT_ATTEMPTED
            : status == DataSourceResponseStatus.FAILED_NETWORK
                ? NetworkState.NOT_CONNECTED
                : NetworkState.CONNECTED)
        .build();
  }

  /**
   * Returns the current data right away; a refresh started here is not waited for, so fresh
   * results show up only on later calls.
   */
  @Override
  public ImmutableList<InAppNotificationTarget> getInAppNotificationTarget(Field field) {
    try {
      // We call refresh for its side effect; its return value is not used here.
      refreshCacheIfNeeded();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    return androidCachedResponseHolder.get().getInAppNotificationTarget(field);
  }

  @Override
  public ListenableFuture<ImmutableList<InAppNotificationTarget>> getInAppNotificationTargetsAsync(
      final ContactMethodField contactMethod) {
    // When data is already available the lookup is done on the caller's thread and returned as a
    // completed future.
    if (androidCachedResponseHolder.isAvailable()) {
      try {
        // If there is data available use that instead of continuing on the background thread.
        return Futures.immediateFuture(androidCachedResponseHolder.getWhenAvailable()
            .getInAppNotificationTargets(contactMethod));
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }
    // Otherwise the wait for data happens in a task on the executor, blocking that thread until
    // the holder has data.
    return listeningExecutorService.submit(new Callable<ImmutableList<InAppNotificationTarget>>() {
      @Override
      public ImmutableList<InAppNotificationTarget> call() {
        try {
          return androidCachedResponseHolder.getWhenAvailable()
              .getInAppNotificationTargets(contactMethod);
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }
    });
  }

  /**
   * The future is set with the shared holder's content when the refresh callback fires, and it is
   * never failed; when logged out it is set at once with whatever the holder has.
   */
  private ListenableFuture<CachedResponse> refreshDataIfPossibleAsync() {
    final SettableFuture<CachedResponse> cacheRefreshFuture = SettableFuture.create();
    this.refreshDataIfPossible(new RefreshDataCallback() {
      @Override
      public void onResponseReady(RefreshDataResponse response) {
        Log.v(TAG, "TopN refresh complete.");
        cacheRefreshFuture.set(androidCachedResponseHolder.get());
      }
    });

    return cacheRefreshFuture;
  }

  /**
   * Always forces a refresh; the wrapper makes sure the callback runs at most once.
   */
  public void refreshDataIfPossible(final RefreshDataCallback callback) {
    final RefreshDataCallbackWrapper wrapper = new RefreshDataCallbackWrapper(callback);

    // When not logged in or without local storage, the failure is delivered at once and neither
    // request is touched.
    if (accountData.getAccountStatus() != AccountData.AccountStatus.SUCCESS_LOGGED_IN
        || localStorage == null) {
      wrapper.deliverResponseIfPossible(RefreshDataResponse.create(
              DataSourceResponseStatus.FAILED_ACCOUNT_NOT_LOGGED_IN));
    } else {
      startLoad(true, wrapper);
    }
  }
  
  /**
   * Always returns two entries, the small tier's file first and then the big tier's.
   */
  @Override 
  public List<FeedbackData> getDataForFeedback() {
    List<FeedbackData> results = new ArrayList<>();
    results.addAll(getCacheFromFilenameForFeedback(getFilenameFromRequestSize(10)));
    results.addAll(getCacheFromFilenameForFeedback(getFilenameFromRequestSize(500)));
    return results;
  }

  private List<FeedbackData> getCacheFromFilenameForFeedback(String fileName) {
    // Without local storage no read is tried and the bytes stay null.
    byte[] bytes = localStorage == null ? null : localStorage.readBytes(fileName);
    List<FeedbackData> results = new ArrayList<>();

    // bytes is added even when null, for example when no file exists for that size or there is no
    // storage.
    results.add(FeedbackData.create(fileName, bytes));
    return results;
  }
}
