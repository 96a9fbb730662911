package com.google.social.graph.autocomplete.client;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.SessionContext;
import com.google.social.graph.autocomplete.client.logging.EventType;
import com.google.social.graph.autocomplete.client.logging.LogEntity;
import com.google.social.graph.autocomplete.client.logging.LogEvent;
import com.google.social.graph.autocomplete.client.logging.Logger;
import com.google.social.graph.autocomplete.client.suggestions.CallbackInfo;
import com.google.social.graph.autocomplete.client.suggestions.QueryState;
import com.google.social.graph.autocomplete.client.suggestions.ResultBuilderBase;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.ranker.RankerFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One autocomplete session: the queries a user types into one picker, the autocompletions handed
 * to the listeners, and the log events of what was shown, clicked and sent.
 */
public abstract class AutocompleteSession {

  protected final ClientConfigInternal clientConfig;
  /** Null until the session is set up with one; a query needs it. */
  protected ResultBuilderBase resultBuilder;
  /** Null until the session is set up with one; a reported event needs it. */
  protected Logger logger;
  protected final SessionContext.Builder sessionContextBuilder = SessionContext.builder();
  /** The state of the latest query; callbacks of earlier queries are dropped. */
  protected volatile QueryState queryState;
  protected long submitSessionId;
  protected long selectSessionId;
  protected long querySessionId;
  protected boolean alreadyClosed;
  /** The log entity of every contact method handed out, by its key. */
  protected final Map<String, LogEntity> fieldKeyToLogEntityMap = new ConcurrentHashMap<>();

  private final SessionIdStrategy idStrategy;
  private final AutocompletionCallbackExecutor callbackExecutor;
  private final List<AutocompletionListener> listeners;
  /** Length of the latest query and cache time of its latest callback, for the log events. */
  private volatile int queryLength;
  private volatile Long cacheLastUpdatedTime;

  /**
   * The result builder, logger, listener and session context may be null. Nothing is queried
   * here.
   */
  protected AutocompleteSession(
      ClientConfigInternal clientConfig,
      ResultBuilderBase resultBuilder,
      Logger logger,
      AutocompletionListener autocompletionListener,
      SessionIdStrategy idStrategy,
      AutocompletionCallbackExecutor callbackExecutor,
      SessionContext sessionContext) {
    this.clientConfig = Preconditions.checkNotNull(clientConfig);
    this.resultBuilder = resultBuilder;
    this.logger = logger;
    this.idStrategy = Preconditions.checkNotNull(idStrategy);
    this.callbackExecutor = Preconditions.checkNotNull(callbackExecutor);
    if (sessionContext != null) {
      sessionContextBuilder.mergeFrom(sessionContext);
    }
    this.listeners = createCopyOnWriteArrayList();
    if (autocompletionListener != null) {
      listeners.add(autocompletionListener);
    }
    this.submitSessionId = idStrategy.newSubmitSessionId();
    this.selectSessionId = idStrategy.newSelectSessionId();
    this.querySessionId = idStrategy.newQuerySessionId();
  }

  /** Returns a list that may be iterated while listeners are added or removed. */
  protected abstract <T> List<T> createCopyOnWriteArrayList();

  public void addListener(AutocompletionListener listener) {
    listeners.add(Preconditions.checkNotNull(listener));
  }

  public void removeListener(AutocompletionListener listener) {
    listeners.remove(listener);
  }

  public void removeAllListeners() {
    listeners.clear();
  }

  /**
   * Starts a query. Its results reach the listeners in one or more callbacks, the last one marked
   * last; a later query makes the callbacks of this one stop.
   */
  public void setQuery(String query) {
    Preconditions.checkNotNull(query, "The parameter query cannot be null.");
    resetQueryState(query);
    resultBuilder.processQuery(queryState);
  }

  /** Cancels the current query and makes a new query state with a new query session id. */
  protected void resetQueryState(String query) {
    if (queryState != null) {
      queryState.getCancellationState().cancel();
    }
    querySessionId = idStrategy.newQuerySessionId();
    queryState = new QueryState(query, querySessionId, sessionContextBuilder.build(),
        new Consumer<CallbackInfo>() {
          @Override
          public void accept(CallbackInfo callbackInfo) {
            deliverResults(callbackInfo);
          }
        },
        clientConfig, RankerFactory.createRanker(clientConfig.getRankerType()));
  }

  /**
   * Turns the results of a callback of the current query into autocompletions, keeps a log entity
   * for each of their contact methods, and hands them to every listener on the callback executor.
   * A callback with no results is handed on too.
   */
  protected void deliverResults(CallbackInfo callbackInfo) {
    QueryState callbackQueryState = callbackInfo.getQueryState();
    if (callbackQueryState != queryState) {
      return;
    }
    String query = callbackQueryState.getQuery();
    queryLength = query.length();
    cacheLastUpdatedTime = callbackInfo.getCacheLastUpdatedTime();

    ImmutableList<InternalResult> results = callbackInfo.getResults();
    final Autocompletion[] autocompletions = new Autocompletion[results.size()];
    for (int i = 0; i < results.size(); i++) {
      InternalResult result = results.get(i);
      autocompletions[i] = AutocompletionFactory.create(
          clientConfig, result, query, callbackQueryState.getQuerySessionId());
      Person person = autocompletions[i].getPerson();
      if (person == null) {
        continue;
      }
      for (ContactMethodField field : autocompletions[i].getSortedContactMethods()) {
        fieldKeyToLogEntityMap.put(field.getKey(),
            LogEntity.builderFrom(field, person.getDisplayName())
                .setHasPersonCloudData(result.hasCloudData())
                .setHasPersonDeviceData(result.hasDeviceData())
                .setPersonLoggingId(result.getPersonLoggingId())
                .setAffinityVersion(result.getAffinityVersion())
                .build());
      }
    }

    final AutocompletionCallbackInfo autocompletionCallbackInfo =
        new AutocompletionCallbackInfo(callbackInfo);
    for (final AutocompletionListener listener : listeners) {
      callbackExecutor.execute(new Runnable() {
        @Override
        public void run() {
          listener.onAutocompletionsAvailable(autocompletions, autocompletionCallbackInfo);
        }
      });
    }
  }

  /** Logs that the field was shown to the user. */
  public void reportDisplay(ContactMethodField field) {
    if (shouldLogAction()) {
      logEvent(EventType.SHOW, new ContactMethodField[] {field});
    }
  }

  /** Logs that the user picked the field; later picks belong to a new selection session. */
  public void reportSelection(ContactMethodField field) {
    if (shouldLogAction()) {
      logEvent(EventType.CLICK, new ContactMethodField[] {field});
    }
    selectSessionId = idStrategy.newSelectSessionId();
  }

  /**
   * Ends the session: SEND is logged as a submit, SAVE as a saved draft and DISMISS as a dismiss,
   * with the given fields (null slots are skipped).
   *
   * @throws MultipleAutocompleteSessionCloseActionsException if the session was closed before
   */
  public void close(SessionCloseAction.Type type, ContactMethodField[] fields)
      throws MultipleAutocompleteSessionCloseActionsException {
    if (alreadyClosed) {
      throw new MultipleAutocompleteSessionCloseActionsException(
          "The session was already closed; it cannot be closed with " + type);
    }
    alreadyClosed = true;
    EventType eventType;
    switch (type) {
      case SEND:
        eventType = EventType.SUBMIT;
        break;
      case SAVE:
        eventType = EventType.SAVE_DRAFT;
        break;
      default:
        eventType = EventType.DISMISS;
        break;
    }
    logEvent(eventType, fields);
  }

  public ListenableFuture<ImmutableList<InAppNotificationTarget>> getInAppNotificationTargetsAsync(
      ContactMethodField contactMethodField) throws Exception {
    return resultBuilder.getInAppNotificationTargetsAsync(contactMethodField);
  }

  /** Actions on a closed session are logged only when the config asks for it. */
  private boolean shouldLogAction() {
    return !alreadyClosed
        || resultBuilder.getShouldLogActionAfterAutocompleteSessionClosedException();
  }

  /** A field that was never handed out gets an entity of its own, without person data. */
  private void logEvent(EventType eventType, ContactMethodField[] fields) {
    ImmutableList.Builder<LogEntity> logEntities = ImmutableList.builder();
    for (ContactMethodField field : fields) {
      if (field != null) {
        LogEntity logEntity = fieldKeyToLogEntityMap.get(field.getKey());
        logEntities.add(logEntity != null ? logEntity : LogEntity.builderFrom(field, null).build());
      }
    }
    logger.logEvent(LogEvent.builder()
        .setEventType(eventType)
        .setQuerySessionId(querySessionId)
        .setSelectSessionId(selectSessionId)
        .setSubmitSessionId(submitSessionId)
        .setQueryLength(queryLength)
        .setLogEntities(logEntities.build())
        .setCacheLastUpdatedTime(cacheLastUpdatedTime)
        .build());
  }
}
