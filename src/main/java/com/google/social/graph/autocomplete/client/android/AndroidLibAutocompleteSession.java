/*
 * AndroidLibAutocompleteSession extends AutocompleteSession with timing of result callbacks, an
 * optional wait for the owner's contact fields before a query runs, and Parcelable support.
 * setQuery restarts the timers and, when owner fields are still needed, runs the query only once
 * the future completes, while deliverResults stops the timers before passing results on.
 * writeToParcel and CREATOR write and read the client id name, account, session context, three
 * session IDs, closed flag and log entity map in one fixed order. The restored session is rebuilt
 * through AutocompleteBase and then given back its IDs, flag and log entities.
 */
package com.google.social.graph.autocomplete.client.android;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.libraries.performance.primes.Primes;
import com.google.android.libraries.performance.primes.TimerEvent;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.AutocompletionCallbackExecutor;
import com.google.social.graph.autocomplete.client.AutocompletionListener;
import com.google.social.graph.autocomplete.client.SessionIdStrategy;
import com.google.social.graph.autocomplete.client.common.ClientConfig;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ClientId;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.ProfileId;
import com.google.social.graph.autocomplete.client.common.SessionContext;
import com.google.social.graph.autocomplete.client.logging.LogEntity;
import com.google.social.graph.autocomplete.client.logging.Logger;
import com.google.social.graph.autocomplete.client.suggestions.CallbackInfo;
import com.google.social.graph.autocomplete.client.suggestions.ResultBuilderBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Android Autocomplete Session that can be written to a Parcel.
 */
public class AndroidLibAutocompleteSession extends AutocompleteSession implements Parcelable {

  /**
   * The log tag uses the base session class's simple name.
   */
  private static final String TAG = AutocompleteSession.class.getSimpleName();

  private final String account;
  /**
   * May be null, in which case setQuery goes straight to the superclass.
   */
  private final ListenableFuture<ImmutableList<ContactMethodField>> ownerFieldsListFuture;

  private AndroidLibAutocompleteSession(
      String account,
      ClientConfigInternal apiaryClientConfig,
      ResultBuilderBase resultBuilder,
      Logger logger,
      AutocompletionListener autocompletionListener,
      SessionIdStrategy idStrategy,
      AutocompletionCallbackExecutor callbackExecutor,
      SessionContext sessionContext,
      ListenableFuture<ImmutableList<ContactMethodField>> ownerFieldsListFuture) {
    super(apiaryClientConfig, resultBuilder,
      logger, autocompletionListener, idStrategy, callbackExecutor, sessionContext);
      // A null account throws NullPointerException here, after the superclass constructor has
      // already run.
      this.account = Preconditions.checkNotNull(account);
      this.ownerFieldsListFuture = ownerFieldsListFuture;
  }

  /**
   * Creates a new instance of AndroidLibAutocompleteSession.
   */
  static AndroidLibAutocompleteSession create(
      ClientConfigInternal apiaryClientConfig,
      String account,
      SessionContext sessionContext,
      SessionIdStrategy idStrategy,
      AutocompletionCallbackExecutor callbackExecutor,
      ListenableFuture<ImmutableList<ContactMethodField>> ownerFieldsListFuture) {
    // The result builder, logger and listener start out null; setResultBuilder and setLogger fill
    // the first two in afterwards.
    return new AndroidLibAutocompleteSession(
        account,
        apiaryClientConfig,
        /* builder= */ null,
        /* logger= */ null,
        /* autocompletionListener= */ null,
        idStrategy,
        callbackExecutor,
        sessionContext,
        ownerFieldsListFuture);
  }

  @Override
  public void setQuery(String query) {
    // Both timers restart on every query, so each measures from the latest setQuery call.
    timersMetric.reset();

    // The wait happens only when a future was given and the built session context has no ProfileId
    // among its owner fields, so once a ProfileId is present later queries skip it.
    if (ownerFieldsListFuture != null && !containsProfiledId(sessionContextBuilder.build())) {
      // With the direct executor the callback runs on the thread that completes the future, or at
      // once on the calling thread if the future is already done.
      Futures.addCallback(ownerFieldsListFuture,
        new FutureCallback<ImmutableList<ContactMethodField>>() {
          @Override
          public void onSuccess(ImmutableList<ContactMethodField> ownerFields) {
            // The null check runs inside the callback, so a null query fails when the future
            // succeeds rather than when setQuery is called.
            Preconditions.checkNotNull(query, "The parameter query cannot be null.");
            // Owner fields are added before the query state is reset so that the state built for
            // this query can include them, and the query is then handed to the result builder
            // directly.
            sessionContextBuilder.addOwnerFields(ownerFields);
            resetQueryState(query);
            resultBuilder.processQuery(queryState);
          }

          @Override
          public void onFailure(Throwable t) {
            // Logged, then the query runs without owner fields.
            Log.e(TAG, "Failed to get owner fields: " + t.getMessage());
            // The qualified super call reaches the base setQuery from inside the anonymous class,
            // running the query without owner fields.
            AndroidLibAutocompleteSession.super.setQuery(query);
          }
        }, MoreExecutors.directExecutor());
    } else {
      super.setQuery(query);
    }
  }

  @VisibleForTesting
  static boolean containsProfiledId(SessionContext sessionContext) {
    if (sessionContext != null) {
      for (ContactMethodField contactMethodField : sessionContext.getOwnerFields()) {
        if (contactMethodField instanceof ProfileId) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void deliverResults(CallbackInfo callbackInfo) {
    // The timers are stopped before results go out, so the measured time does not include the
    // delivery itself.
    timersMetric.update(callbackInfo);
    super.deliverResults(callbackInfo);
  }

  String getAccount() {
    return account;
  }

  ClientConfigInternal getClientConfigInternal() {
    return clientConfig;
  }

  void setResultBuilder(ResultBuilderBase resultBuilder) {
    this.resultBuilder = resultBuilder;
  }

  void setLogger(Logger logger) {
    this.logger = logger;
  }

  private void setSessionIds(long submitSessionId, long selectSessionId, long querySessionId) {
    this.submitSessionId = submitSessionId;
    this.selectSessionId = selectSessionId;
    this.querySessionId = querySessionId;
  }

  private void setAlreadyClosed(boolean alreadyClosed) {
    this.alreadyClosed = alreadyClosed;
  }

  Map<String, LogEntity> getFieldKeyToLogEntityMap() {
    return fieldKeyToLogEntityMap;
  }

  @Override
  protected <T> List<T> createCopyOnWriteArrayList() {
    return new CopyOnWriteArrayList<>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of these writes must match the reads in createFromParcel, or later fields are read
    // from the wrong positions.
    dest.writeString(clientConfig.getClientId().name());
    dest.writeString(account);
    // The built session context is cast to Parcelable, so a context that does not implement it
    // throws ClassCastException.
    dest.writeParcelable((Parcelable) sessionContextBuilder.build(), 0);
    dest.writeLong(submitSessionId);
    dest.writeLong(selectSessionId);
    dest.writeLong(querySessionId);
    dest.writeInt((byte) (alreadyClosed ? 1 : 0));
    dest.writeBundle(createBundle(fieldKeyToLogEntityMap));
  }

  /**
   * Each value is cast to Parcelable and stored under its own key.
   */
  private static <V> Bundle createBundle(Map<String, V> map) {
    Bundle bundle = new Bundle();
    for (Map.Entry<String, V> entry : map.entrySet()) {
      bundle.putParcelable(entry.getKey(), (Parcelable) entry.getValue());
    }
    return bundle;
  }

  private static <V> Map<String, V> createMap(Bundle bundle, Class<V> valueClass) {
    // The bundle's class loader is switched to the value class's loader so getParcelable can
    // resolve the stored class, and the old loader is restored afterwards.
    ClassLoader oldClassLoader = bundle.getClassLoader();
    bundle.setClassLoader(valueClass.getClassLoader());

    Map<String, V> map = new HashMap<>();
    for (String key : bundle.keySet()) {
      map.put(key, valueClass.cast(bundle.getParcelable(key)));
    }

    bundle.setClassLoader(oldClassLoader);
    return map;
  }

  public static final Creator<AndroidLibAutocompleteSession> CREATOR =
      new Creator<AndroidLibAutocompleteSession>() {
        @Override
        public AndroidLibAutocompleteSession createFromParcel(Parcel source) {
          // Only the client id name travels in the parcel, so the config is rebuilt from that id
          // alone, and a name with no matching ClientId makes valueOf throw
          // IllegalArgumentException.
          ClientConfig clientConfig = new ClientConfig(ClientId.valueOf(source.readString()));
          String account = source.readString();
          SessionContext sessionContext =
              (SessionContext) source.readParcelable(SessionContext.class.getClassLoader());
          long submitSessionId = source.readLong();
          long selectSessionId = source.readLong();
          long querySessionId = source.readLong();
          boolean alreadyClosed = source.readByte() != 0;
          Map<String, LogEntity> logEntityMap = createMap(source.readBundle(), LogEntity.class);

          // The cast relies on AutocompleteBase returning an AndroidLibAutocompleteSession.
          AndroidLibAutocompleteSession data =
              (AndroidLibAutocompleteSession)
                  AutocompleteBase.partiallyCreateAutocompleteSession(
                      clientConfig, account, sessionContext, null);
          // Restored log entities are added to the map of the new session.
          data.getFieldKeyToLogEntityMap().putAll(logEntityMap);
          data.setSessionIds(submitSessionId, selectSessionId, querySessionId);
          data.setAlreadyClosed(alreadyClosed);

          return data;
        }

        @Override
        public AndroidLibAutocompleteSession[] newArray(int size) {
          return new AndroidLibAutocompleteSession[size];
        }
      };

  /**
   * Each session owns one metric object, which setQuery resets and deliverResults updates.
   */
  private final AutocompleteTimersMetric timersMetric = new AutocompleteTimersMetric();

  static class AutocompleteTimersMetric {

    /**
     * Each reference holds the timer started by the latest reset.
     */
    private final AtomicReference<TimerEvent> firstCallbackTimerEvent = new AtomicReference<>();
    private final AtomicReference<TimerEvent> allCallbacksTimerEvent = new AtomicReference<>();

    private AutocompleteTimersMetric() {}

    public void reset() {
      firstCallbackTimerEvent.set(Primes.get().startTimer());
      allCallbacksTimerEvent.set(Primes.get().startTimer());
    }

    public void update(CallbackInfo callbackInfo) {
      TimerEvent firstCallback = firstCallbackTimerEvent.get();
      TimerEvent allCallbacks = allCallbacksTimerEvent.get();

      // A callback that is both number 0 and the last one stops both timers in the same call.
      if (callbackInfo.getCallbackNumber() == 0) {
        Primes.get().stopTimer(firstCallback, "PeopleAutocomplete.FirstCallback.Ready");
      }
      if (callbackInfo.getIsLastCallback()) {
        Primes.get().stopTimer(allCallbacks, "PeopleAutocomplete.AllCallbacks.Ready");
      }
    }
  }
}
