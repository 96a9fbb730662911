/*
 * Sets up, as a JUnit rule, the device the autocomplete tests run on. Before each test it starts a
 * PeopleDataServer from its default data file and overrides system properties to point the client
 * at it. It then adds the Google account, grants READ_CONTACTS and registers
 * DeviceContactsProvider under the contacts authority; after each test it stops the server.
 * newClient and beginSession build a WALLET_SEND client and session on the same app. Recorder
 * collects a session's callbacks, query runs the main looper until the last one arrives, and keys
 * flattens them into contact method keys.
 */
package com.google.social.graph.autocomplete.client;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;
import android.provider.ContactsContract;

import com.android.providers.contacts.DeviceContactsProvider;
import com.google.android.libraries.social.rpc.datamixer.server.PeopleDataServer;
import com.google.social.graph.autocomplete.client.android.AndroidLibAutocompleteSession;
import com.google.social.graph.autocomplete.client.android.Autocomplete;
import com.google.social.graph.autocomplete.client.common.ClientConfig;
import com.google.social.graph.autocomplete.client.common.ClientId;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.SessionContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The device the autocomplete tests run on: a Google account, the contacts permission and the
 * contacts provider stand-in, and the people-data server the client is pointed at.
 */
public class AutocompleteFixture extends ExternalResource {
  public static final String ACCOUNT = "payer@example.com";
  public static final ClientConfig WALLET_SEND = new ClientConfig(ClientId.WALLET_SEND);

  /**
   * Set in before, so it is null until the rule has run.
   */
  public Application app;
  private PeopleDataServer server;

  @Override
  protected void before() throws Exception {
    app = RuntimeEnvironment.getApplication();
    server = PeopleDataServer.start(new File(PeopleDataServer.DEFAULT_DATA_FILE));
    // The server's frontend URL goes into debug.rpc.datamixer.url here, before any test builds its
    // client.
    ShadowSystemProperties.override("debug.rpc.datamixer.url", server.getFrontendUrl());
    ShadowSystemProperties.override("debug.rpc.dogfood", "true");
    addAccount(ACCOUNT);
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    Robolectric.buildContentProvider(DeviceContactsProvider.class)
        .create(ContactsContract.AUTHORITY);
  }

  @Override
  protected void after() {
    server.stop();
  }

  public void addAccount(String name) {
    // Account type "com.google", so the account counts as a Google account.
    shadowOf(AccountManager.get(app)).addAccount(new Account(name, "com.google"));
  }

  /** Stops the server; its port stays closed, so requests fail. */
  public void stopServer() {
    server.stop();
  }

  public Autocomplete newClient(String account) {
    return Autocomplete.builder()
        .setApplicationContext(app)
        .setAccount(account)
        .setClientConfig(WALLET_SEND)
        .build();
  }

  public AndroidLibAutocompleteSession beginSession(Autocomplete client, Recorder recorder) {
    // A default session context, with the recorder as the session's listener.
    return client.beginAutocompleteSession(app, WALLET_SEND, SessionContext.createDefault(),
        recorder);
  }

  /** One callback a listener got. */
  public static final class Callback {
    public final Autocompletion[] autocompletions;
    public final AutocompletionCallbackInfo info;

    Callback(Autocompletion[] autocompletions, AutocompletionCallbackInfo info) {
      this.autocompletions = autocompletions;
      this.info = info;
    }

    /** The key of each contact method, in order. */
    public List<String> keys() {
      List<String> keys = new ArrayList<>();
      for (Autocompletion autocompletion : autocompletions) {
        // Keys follow each suggestion's sorted contact methods, suggestion by suggestion.
        for (ContactMethodField field : autocompletion.getSortedContactMethods()) {
          keys.add(field.getKey());
        }
      }
      return keys;
    }
  }

  /** A listener that records the callbacks of a query. */
  public static final class Recorder implements AutocompletionListener {
    private final List<Callback> callbacks = new ArrayList<>();

    @Override
    public void onAutocompletionsAvailable(
        Autocompletion[] suggestions, AutocompletionCallbackInfo info) {
      // Each callback is kept in arrival order together with its info.
      callbacks.add(new Callback(suggestions, info));
    }

    /** Starts the query and runs the main looper until its last callback came (10 s at most). */
    public List<Callback> query(AutocompleteSession session, String query)
        throws InterruptedException {
      // Cleared first, so the list holds only this query's callbacks.
      callbacks.clear();
      session.setQuery(query);
      long deadline = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < deadline) {
        // Runs what is queued on the main looper; the sleep below gives other threads time to post
        // more.
        shadowOf(Looper.getMainLooper()).idle();
        // Only a callback flagged as last ends the wait; a copy is returned, so the next query's
        // clear leaves it intact.
        if (!callbacks.isEmpty() && callbacks.get(callbacks.size() - 1).info.getIsLastCallback()) {
          return new ArrayList<>(callbacks);
        }
        Thread.sleep(5);
      }
      // The error names the query and how many callbacks came before the deadline.
      throw new AssertionError("No last callback for \"" + query + "\": " + callbacks.size());
    }

    /** The keys of all callbacks of a query, in order. */
    public static List<String> keys(List<Callback> callbacks) {
      List<String> keys = new ArrayList<>();
      for (Callback callback : callbacks) {
        keys.addAll(callback.keys());
      }
      return keys;
    }
  }
}
