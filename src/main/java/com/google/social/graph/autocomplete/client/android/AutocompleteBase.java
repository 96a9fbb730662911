/*
 * Builds an autocomplete client that, when constructed, submits two background tasks on one
 * executor: one looks up account data through the dependency locator's authenticator, and one
 * builds a top-N people cache that blocks on that account data. Sessions begun here, or rehydrated
 * from a parcel, are wired with a result builder and logger that share those futures with the
 * executor, locale and client version. The nested builder fills in defaults for locale, executor
 * and client version. It can hand back one lazily created instance per key instead of a new client
 * on every build.
 */
package com.google.social.graph.autocomplete.client.android;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.Context;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.AutocompletionCallbackExecutor;
import com.google.social.graph.autocomplete.client.AutocompletionListener;
import com.google.social.graph.autocomplete.client.SessionIdStrategy;
import com.google.social.graph.autocomplete.client.common.AccountData;
import com.google.social.graph.autocomplete.client.common.AccountData.AccountStatus;
import com.google.social.graph.autocomplete.client.common.AndroidLibClientConfigsFactory;
import com.google.social.graph.autocomplete.client.common.AndroidLibThreadPoolExecutor;
import com.google.social.graph.autocomplete.client.common.ClientConfig;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ClientConfigs;
import com.google.social.graph.autocomplete.client.common.ClientVersion;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.FeedbackData;
import com.google.social.graph.autocomplete.client.common.ProfileId;
import com.google.social.graph.autocomplete.client.common.SessionContext;
import com.google.social.graph.autocomplete.client.dependencies.DependencyLocator;
import com.google.social.graph.autocomplete.client.dependencies.logger.ClearcutLogger;
import com.google.social.graph.autocomplete.client.logging.AndroidLoggerModule;
import com.google.social.graph.autocomplete.client.logging.AndroidSocialAffinityLogger;
import com.google.social.graph.autocomplete.client.logging.LogContext;
import com.google.social.graph.autocomplete.client.suggestions.AndroidLibModule;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidLocalStorage;
import com.google.social.graph.autocomplete.client.suggestions.topn.AndroidTopNPeopleCache;
import com.google.social.graph.autocomplete.client.suggestions.topn.TopNPeopleCachedLoader;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

/**
 * Top level class the interfaces with the autocomplete client.
 */
public class AutocompleteBase {
  /**
   * Used both as the log tag and in the Log.isLoggable check that gates session debug output.
   */
  private static final String TAG = AutocompleteBase.class.getSimpleName();

  /**
   * Static, so the constructor and the static session factories use the same mapping from a public
   * ClientConfig to its internal form.
   */
  protected static final ClientConfigs CLIENT_CONFIGS = AndroidLibClientConfigsFactory.create();
  protected final Context applicationContext;
  protected final ClientVersion clientVersion;
  protected final DependencyLocator dependencyLocator;
  protected final ClientConfig clientConfig;
  protected final String accountName;
  protected final Locale locale;
  protected final ListeningExecutorService listeningExecutorService;
  protected final ClientConfigInternal clientConfigInternal;
  protected final ListenableFuture<AccountData> futureAccountData;
  protected final ListenableFuture<TopNPeopleCachedLoader> futureTopNPeopleCachedLoader;

  /**
   * Defaults are applied first so that the locale, executor and client version are non-null before
   * the checks. A logged-in account is registered with the authenticator before the account-data
   * task is submitted, and the loader future is built from the account future, so both background
   * tasks are started here.
   */
  protected AutocompleteBase(BuilderBase<?> builder) {
    builder.applyDefaultsToNullValues();
    this.applicationContext = checkNotNull(builder.applicationContext);
    this.clientVersion = checkNotNull(builder.clientVersion);
    this.dependencyLocator = checkNotNull(builder.dependencyLocator);
    this.clientConfig = checkNotNull(builder.clientConfig);
    // Only the name is kept from the builder's account data; the account data that sessions and
    // the cache use comes from futureAccountData.
    this.accountName = checkNotNull(builder.accountData).getAccountName();
    this.locale = checkNotNull(builder.locale);
    this.listeningExecutorService = checkNotNull(
        MoreExecutors.listeningDecorator(builder.executorService));
    // Computed once for the client; every session config must match its top-N settings because the
    // shared loader was built from it.
    this.clientConfigInternal = CLIENT_CONFIGS.getClientConfigInternal(clientConfig);
    this.dependencyLocator.validateDependenciesAreNotNull();
    if (builder.accountData.getAccountStatus() == AccountStatus.SUCCESS_LOGGED_IN) {
      this.dependencyLocator.getAuthenticator().addPreAuthenticatedAccount(builder.accountData);
    }
    this.futureAccountData = getAccountData(listeningExecutorService, dependencyLocator,
        accountName);
    this.futureTopNPeopleCachedLoader = createTopNPeopleCachedLoader(listeningExecutorService,
        this.applicationContext, clientVersion, dependencyLocator, clientConfigInternal,
        locale, futureAccountData);
  }

  /**
   * Converts the public config to its internal form and delegates, so callers never deal with
   * ClientConfigInternal.
   */
  public AndroidLibAutocompleteSession beginAutocompleteSession(Context context,
      ClientConfig clientConfig, SessionContext sessionContext,
      AutocompletionListener autocompletionListener) {
    return beginAutocompleteSession(context, CLIENT_CONFIGS.getClientConfigInternal(clientConfig),
        sessionContext, autocompletionListener);
  }

  private AndroidLibAutocompleteSession beginAutocompleteSession(Context context,
      ClientConfigInternal clientConfig, SessionContext sessionContext,
      AutocompletionListener autocompletionListener) {
    // Throws IllegalStateException when the session's top-N settings differ from the client's,
    // since the session will reuse this client's already-built top-N loader.
    checkState(clientConfig.peopleApiTopNConfigEquals(this.clientConfigInternal));
    // Stays null when owner filtering is off or the session context already has a profile id; the
    // session receives it unchanged.
    ListenableFuture<ImmutableList<ContactMethodField>> futureClientProvidedOwnerFields = null;

    // If we should filter contacts with owner fields then get the profile fields, unless the
    // session context already contains the owner id.
    if (clientConfig.getShouldFilterOwnerFields()
        && !AndroidLibAutocompleteSession.containsProfiledId(sessionContext)) {
      // The account lookup is awaited on the executor rather than on the caller's thread. For a
      // logged-in account the result is [Email(name), ProfileId(gaia id)]; for any other status it
      // is just [Email(name)].
      futureClientProvidedOwnerFields = listeningExecutorService.submit(
          new Callable<ImmutableList<ContactMethodField>>() {
            @Override public ImmutableList<ContactMethodField> call() throws Exception {
              ImmutableList.Builder<ContactMethodField> clientProvidedOwnerFieldsBuilder =
                  new ImmutableList.Builder<>();
              // A failed account lookup surfaces here as an ExecutionException, which fails this
              // future too.
              AccountData accountData = futureAccountData.get();
              clientProvidedOwnerFieldsBuilder.add(
                  Email.builder().setValue(accountData.getAccountName()).build());
              if (accountData.getAccountStatus() == AccountStatus.SUCCESS_LOGGED_IN) {
                clientProvidedOwnerFieldsBuilder.add(
                    ProfileId.builder().setValue(accountData.getGaiaId()).build());
              }
              return clientProvidedOwnerFieldsBuilder.build();
            }
          });
    }
    // The cast holds because the static factory below always delegates to
    // AndroidLibAutocompleteSession.create.
    AndroidLibAutocompleteSession session =
        (AndroidLibAutocompleteSession) partiallyCreateAutocompleteSession(clientConfig,
            accountName, sessionContext, futureClientProvidedOwnerFields);
    // The result builder and logger are attached only after creation; a null listener is simply
    // not registered.
    setAutocompleteSessionContext(session, context);
    if (autocompletionListener != null) {
      session.addListener(autocompletionListener);
    }
    return session;
  }

  /**
   * Supplies a session with its result builder and logger, which are built from this client's
   * shared futures, executor and locale. The Clearcut logger is keyed by the session's account and
   * the name of its config's log source. Rehydration calls this too, so a parceled session gets
   * these collaborators back.
   */
  protected void setAutocompleteSessionContext(AndroidLibAutocompleteSession session,
      Context context) {
    ClientConfigInternal sessionClientConfig = session.getClientConfigInternal();
    String account = session.getAccount();
    ClearcutLogger clearcutLogger = dependencyLocator.getClearcutLoggerFactory()
        .createClearcutLogger(account,
            sessionClientConfig.getClearcutLogSource().name());
    session.setResultBuilder(AndroidLibModule.createResultBuilder(
        sessionClientConfig, clientVersion, context, dependencyLocator, account,
        futureAccountData, locale, futureTopNPeopleCachedLoader, listeningExecutorService));
    session.setLogger(
        new AndroidLoggerModule(new AndroidSocialAffinityLogger(clearcutLogger,
            LogContext.create(account, sessionClientConfig, clientVersion))).getLogger());
  }


  /**
   * Loads data so that it can be used for feedback
   *
   * @return ListenableFuture<Iterable<FeedbackData>>
   */
  public ListenableFuture<Iterable<FeedbackData>> getDataForFeedback() {
    // The mapping runs on the client executor once the loader resolves; if the loader or account
    // lookup failed, the returned future fails with it.
    return Futures.transform(futureTopNPeopleCachedLoader,
        new Function<TopNPeopleCachedLoader, Iterable<FeedbackData>>() {

          @Override public Iterable<FeedbackData> apply(TopNPeopleCachedLoader input) {
            return input.getDataForFeedback();
          }
        }, listeningExecutorService);
  }

  /**
   * Static, so a session can be made without a client instance; no result builder or logger is
   * set, which setAutocompleteSessionContext supplies later.
   */
  static AutocompleteSession partiallyCreateAutocompleteSession(ClientConfig clientConfig,
      String accountName, SessionContext sessionContext,
      ListenableFuture<ImmutableList<ContactMethodField>> futureClientProvidedOwnerFields) {
    return partiallyCreateAutocompleteSession(CLIENT_CONFIGS.getClientConfigInternal(clientConfig),
        accountName, sessionContext, futureClientProvidedOwnerFields);
  }

  static AutocompleteSession partiallyCreateAutocompleteSession(
      ClientConfigInternal clientConfig, String accountName,
      SessionContext sessionContext,
      ListenableFuture<ImmutableList<ContactMethodField>> futureClientProvidedOwnerFields) {
    // Nothing is logged unless debug logging is enabled for TAG; the full account name is logged
    // only when it ends with the checked domain suffix, and a generic message is logged otherwise.
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      if (accountName.endsWith("@google.com")) {
        Log.d(TAG, new StringBuilder("Account used to start the session: ").append(accountName)
            .toString());
      } else {
        Log.d(TAG, "Account used to start the session is not a @google.com account");
      }
    }
    // Each session gets its own new session id strategy and callback executor.
    return AndroidLibAutocompleteSession.create(clientConfig,
        accountName,
        sessionContext,
        SessionIdStrategy.create(),
        new AutocompletionCallbackExecutor(),
        futureClientProvidedOwnerFields);
  }

  /**
   * Reconstitutes the state of an {@link AndroidLibAutocompleteSession} so that it can continue
   * being used in the current Android component.
   *
   * @param parceledSession a previously parceled
   *        {@link com.google.social.graph.autocomplete.client.AutocompleteSession} to be
   *        used
   * @return A reconstituted {@link com.google.social.graph.autocomplete.client.AutocompleteSession}
   */
  public AndroidLibAutocompleteSession rehydrateAutocompleteSession(Parcelable parceledSession) {
    // A null parcel throws NullPointerException and a parcel of another type throws
    // IllegalArgumentException. A session for a different account or client id throws
    // IllegalStateException.
    checkNotNull(parceledSession, "parceledSession is a required parameter");
    checkArgument(parceledSession instanceof AndroidLibAutocompleteSession,
        "parceledSession is of the wrong type.");
    AndroidLibAutocompleteSession autocompleteSession =
        (AndroidLibAutocompleteSession) parceledSession;
    checkState(autocompleteSession.getAccount().equals(this.accountName));
    checkState(autocompleteSession.getClientConfigInternal().getClientId().equals(
        this.clientConfig.clientId));
    // The application context is used here, not the context of the component doing the
    // rehydration.
    this.setAutocompleteSessionContext(
        autocompleteSession, applicationContext);
    return autocompleteSession;
  }

  /**
   * Runs on the executor and waits for the account lookup before building the cache. Local storage
   * is opened only for logged-in accounts. An IOException is logged and null storage is passed, so
   * the cache is still created; String.valueOf keeps a null exception message from breaking the
   * log call.
   */
  private static ListenableFuture<TopNPeopleCachedLoader> createTopNPeopleCachedLoader(
      final ListeningExecutorService listeningExecutorService, final Context applicationContext,
      final ClientVersion clientVersion, final DependencyLocator dependencyLocator,
      final ClientConfigInternal clientConfigInternal, final Locale locale,
      final ListenableFuture<AccountData> futureAccountData) {
    return listeningExecutorService.submit(new Callable<TopNPeopleCachedLoader>() {
      @Override
      public TopNPeopleCachedLoader call() throws Exception {
        AccountData accountData = futureAccountData.get();
        AndroidLocalStorage androidLocalStorage = null;
        if (accountData.getAccountStatus() == AccountStatus.SUCCESS_LOGGED_IN) {
          try {
            androidLocalStorage =
                AndroidLocalStorage.getLocalStorage(applicationContext, accountData);
          } catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
          }
        }
        return new AndroidTopNPeopleCache(
            applicationContext,
            clientVersion,
            dependencyLocator,
            listeningExecutorService,
            accountData,
            clientConfigInternal,
            locale,
            androidLocalStorage);
      }
    });
  }

  /**
   * Wraps the authenticator lookup in a future so the constructor never blocks on it.
   */
  private static ListenableFuture<AccountData> getAccountData(
      ListeningExecutorService listeningExecutorService,
      final DependencyLocator dependencyLocator,
      final String accountName) {
    return listeningExecutorService.submit(new Callable<AccountData>() {
      @Override public AccountData call() throws Exception {
        return dependencyLocator.getAuthenticator().getAccountData(accountName);
      }
    });
  }

  /**
   * Keeps the default language but takes the country from the SIM when one is reported. For
   * example, a default of en_US with SIM country "gb" yields Locale("en", "gb"); if there is no
   * telephony service or the SIM country is empty, the default is returned unchanged.
   */
  private static Locale getDefaultLocale(Context context) {
    Locale locale = Locale.getDefault();
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager != null && !Strings.isNullOrEmpty(telephonyManager.getSimCountryIso())) {
      locale = new Locale(locale.getLanguage(), telephonyManager.getSimCountryIso());
    }
    return locale;
  }

  /**
   * Builder class to construct an {@link AutocompleteBase} client.
   */
  public static abstract class BuilderBase<T extends AutocompleteBase> {
    protected ExecutorService executorService;
    protected Context applicationContext;
    protected ClientVersion clientVersion;
    protected DependencyLocator dependencyLocator;
    protected ClientConfig clientConfig;
    protected AccountData accountData;
    protected Locale locale;
    /**
     * When true, build() goes through the builder cache instead of always calling
     * createInstance().
     */
    protected boolean useBuilderCache;

    /**
     * Maps a builder key to a supplier of the lazily built instance; only instances stored in the
     * map returned here can be reused by build().
     */
    protected abstract ConcurrentMap<String, Supplier<T>> getBuilderCache();
    protected abstract T createInstance();

    /**
     * Sets the {@link com.google.social.graph.autocomplete.client.common.AccountData} that will be
     * used
     * for the autocomplete request. This must be set before calling {@link #build()}
     */
    public BuilderBase<T> setAccount(AccountData accountData) {
      this.accountData = accountData;
      return this;
    }

    /**
     * Sets the account name that will be used. This must be set before calling {@link #build()}
     *
     */
    public BuilderBase<T> setAccount(String accountName) {
      // Marks the account as not logged in with no gaia id, so the constructor does not
      // pre-register it with the authenticator.
      this.accountData = AccountData.create(accountName,
          AccountData.AccountStatus.FAILED_NOT_LOGGED_IN, null);
      return this;
    }

    /**
     * Sets the {@link com.google.social.graph.autocomplete.client.common.ClientVersion} that will
     * be used by this client. This is an optional field; if not set then just the clientId set in
     * the ClientConfig will be used.
     */
    public BuilderBase<T> setClientVersion(String clientId, String encodedClientVersion) {
      // When this is not called, applyDefaultsToNullValues derives a version from the config's
      // client id alone.
      this.clientVersion = new ClientVersion(clientId, encodedClientVersion);
      return this;
    }

    /**
     * Sets the Android {@link Context} that will be used by this client. This must be set before
     * using the client.
     */
    public BuilderBase<T> setApplicationContext(Context applicationContext) {
      this.applicationContext = applicationContext;
      return this;
    }

    /**
     * Sets the {@link com.google.social.graph.autocomplete.client.common.ClientConfig} that will be
     * used by this client. This must be set before using the client.
     */
    public BuilderBase<T> setClientConfig(ClientConfig clientConfig) {
      this.clientConfig = clientConfig;
      return this;
    }

    /**
     * Sets the
     * {@link com.google.social.graph.autocomplete.client.dependencies.DependencyLocator} that will
     * be used by this client. This must be set before calling {@link #build()}
     */
    public BuilderBase<T> setDependencyLocator(DependencyLocator dependencyLocator) {
      this.dependencyLocator = dependencyLocator;
      return this;
    }

    /**
     * Sets the {@link ExecutorService} that will execute background work in this client. This is an
     * optional field, and if not provided, a default thread pool will be used.
     */
    public BuilderBase<T> setExecutorService(ExecutorService executorService) {
      this.executorService = executorService;
      return this;
    }

    /**
     * If this method is called, then {@link #build()} returns the instance previously built with
     * the same client id, account, locale and client version, if there is one.
     */
    public BuilderBase<T> useBuilderCache() {
      useBuilderCache = true;
      return this;
    }

    /**
     * Fills in defaults for the locale, executor service and client version when they are unset.
     */
    protected void applyDefaultsToNullValues() {
      // The locale default reads applicationContext and the version default reads clientConfig, so
      // a missing context or config fails here with a NullPointerException. This runs in build()
      // and again in the constructor; the second call changes nothing for fields that are already
      // set.
      if (locale == null) {
        this.locale = getDefaultLocale(applicationContext);
      }

      if (executorService == null) {
        this.executorService = getDefaultExecutorService();
      }

      if (clientVersion == null) {
        this.clientVersion = new ClientVersion(clientConfig.clientId.toString());
      }
    }

    /**
     * putIfAbsent lets only one supplier win for each key. The volatile field with double-checked
     * locking makes createInstance run once per supplier even when get() is called concurrently.
     * If createInstance throws, clientRef stays null, and the next get() tries again.
     */
    protected T getOrCreateCachedInstance(String key) {
      if (getBuilderCache().get(key) == null) {
        getBuilderCache().putIfAbsent(key, new Supplier<T>() {
          private volatile T clientRef;
          @Override
          public T get() {
            if (clientRef == null) {
              synchronized (this) {
                if (clientRef == null) {
                  clientRef = createInstance();
                }
              }
            }
            return clientRef;
          }
        });
      }
      // The map is read again so that a caller whose putIfAbsent lost the race uses the winning
      // supplier.
      return getBuilderCache().get(key).get();
    }

    /**
     * Creates an {@link AutocompleteBase} class based on the properties that were set. If
     * {@link #useBuilderCache()} is called and an identical instance was already built, then that
     * instance will be returned.
     */
    public T build() {
      applyDefaultsToNullValues();
      // Defaults are applied before the key is built, so a missing locale or client version is
      // filled in rather than failing the key checks.
      return useBuilderCache ? getOrCreateCachedInstance(getBuilderKey()) : createInstance();
    }

    /**
     * For client id "c", account "acct", locale en_US and version v, the key is "c;acct;en_US;"
     * followed by v's string form. The executor, context and dependency locator are not part of
     * the key, so a cached instance may have been built with different ones.
     */
    private String getBuilderKey() {
      checkNotNull(accountData);
      checkNotNull(clientConfig);
      checkNotNull(locale);
      checkNotNull(clientVersion);
      return String.format("%s;%s;%s;%s", clientConfig.clientId, accountData.getAccountName(),
          locale, clientVersion);
    }
  }

  private static ExecutorService getDefaultExecutorService() {
    // Worker threads get names from the pattern with an increasing number.
    return AndroidLibThreadPoolExecutor.create(new ThreadFactoryBuilder()
        .setNameFormat("YentaBackground-%d").build());
  }
}
