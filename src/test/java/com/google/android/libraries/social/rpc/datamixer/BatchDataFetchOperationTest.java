/*
 * Runs BatchDataFetchOperation end to end against a local PeopleDataServer started for each test.
 * System properties point the operation's frontend URL at the server, and a device account is
 * added for token lookup. Each batch holds two requests: a ranked list with page size 3 and an
 * autocomplete query. The tests check both parsed responses, the URL and headers sent, a single
 * retry after a 401, and the errors for a wrong path, an unknown account and a stopped server.
 * RecordingExecutor, bound in the activity binder, wraps the default executor to capture each call
 * and can strip the Authorization header once. RecordingMonitor stubs HttpMonitor so that a test
 * supplies only the completion callback.
 */
package com.google.android.libraries.social.rpc.datamixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.libraries.social.networklog.NetworkLog;
import com.google.android.libraries.social.networklog.NetworkLogRequestInformation;
import com.google.android.libraries.social.rpc.DefaultHttpExecutor;
import com.google.android.libraries.social.rpc.HttpExecutor;
import com.google.android.libraries.social.rpc.HttpMonitor;
import com.google.android.libraries.social.rpc.HttpOperationMetrics;
import com.google.android.libraries.social.rpc.HttpRequestInformation;
import com.google.android.libraries.social.rpc.RpcContext;
import com.google.android.libraries.social.rpc.datamixer.server.PeopleDataServer;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.support.TestBinderActivity;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteResponse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class BatchDataFetchOperationTest {
  private static final String ACCOUNT = "user@example.com";

  /**
   * JUnit creates a new instance for each test, so each test gets its own activity. It is built
   * before setUp runs, so setUp can add the account through it.
   */
  private final TestBinderActivity activity =
      Robolectric.buildActivity(TestBinderActivity.class).setup().get();
  private PeopleDataServer server;

  @Before
  public void setUp() throws IOException {
    server = PeopleDataServer.start(new File(PeopleDataServer.DEFAULT_DATA_FILE));
    // The frontend URL is overridden before any operation is built. With dogfood on, the plain
    // http URL is kept; the URL test shows that turning it off upgrades to https.
    ShadowSystemProperties.override("debug.rpc.datamixer.url", server.getFrontendUrl());
    ShadowSystemProperties.override("debug.rpc.dogfood", "true");
    // The account is added with type "com.google" so that the token lookup for ACCOUNT finds it.
    // Any other name fails, as the unknown-account case shows.
    shadowOf(AccountManager.get(activity)).addAccount(new Account(ACCOUNT, "com.google"));
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void twoRequestsComeBackWithBothResponsesParsed() {
    final List<String> completed = new ArrayList<>();
    // Each completed HTTP operation adds one "account status sentAnyBytes" string, so a single
    // batch call shows up as exactly one entry.
    Binder.findBinder(activity).multiBind(HttpMonitor.class, new HttpMonitor[] {
        new RecordingMonitor() {
          @Override
          public void onHttpOperationComplete(Context context, String account, String gaia,
              int method, HttpOperationMetrics metrics, int statusCode, Exception exception,
              String url) {
            completed.add(account + " " + statusCode + " " + (metrics.getSentBytes() > 0));
          }
        }});
    // With a network log bound, the rpc module's analytics logger hands it each operation.
    List<NetworkLogRequestInformation> logged = new ArrayList<>();
    // logged::add serves as the NetworkLog, so every operation the rpc module hands to the log
    // lands in this list.
    Binder.getRootBinder(activity).bind(NetworkLog.class, logged::add);

    BatchDataFetchOperation operation = newOperation(ACCOUNT);
    operation.start();

    // The exception text is the failure message, so a failing run shows the cause instead of a
    // bare false.
    assertFalse(String.valueOf(operation.getException()), operation.hasError());
    ListRankedMergedPeopleLiteResponse topN = operation.getResponse(
        0, ListRankedMergedPeopleLiteResponse.listRankedMergedPeopleLiteResponse);
    // A page size of 3 gives exactly three people, and their order must match the server's
    // ranking.
    assertEquals(3, topN.person.length);
    assertEquals("person-1", topN.person[0].personId);
    assertEquals("person-2", topN.person[1].personId);
    assertEquals("person-3", topN.person[2].personId);
    AutocompletePeopleLiteResponse live = operation.getResponse(
        1, AutocompletePeopleLiteResponse.autocompletePeopleLiteResponse);
    // "al" starts Alice's first name and David Alvarez's last name.
    assertEquals(2, live.results.length);
    assertEquals("person-1", live.results[0].person.personId);
    assertEquals("person-4", live.results[1].person.personId);
    assertEquals("PERSON", live.results[1].objectType);
    // Each response is read under its own type only.
    assertNull(operation.getResponse(
        1, ListRankedMergedPeopleLiteResponse.listRankedMergedPeopleLiteResponse));
    // One completion with status 200 and bytes sent shows that both requests went out in a single
    // HTTP call, and the network log likewise holds one entry.
    assertEquals("[" + ACCOUNT + " 200 true]", completed.toString());
    assertEquals(1, logged.size());
  }

  @Test
  public void urlAndHeadersAreBuiltAsApiaryUrlsAndTheRequestConfigurationSay() throws Exception {
    RecordingExecutor executor = bindRecordingExecutor();

    BatchDataFetchOperation operation = newOperation(ACCOUNT);
    operation.start();

    assertFalse(operation.hasError());
    // The batch endpoint sits under the frontend URL at /batchfetch and asks for a protobuf body
    // with alt=proto.
    assertEquals(server.getFrontendUrl() + "/batchfetch?alt=proto", executor.urls.get(0));
    Map<String, String> headers = executor.headers.get(0);
    // No 401 happened in this run, so the token fetched again here is the same one the operation
    // sent.
    String token = GoogleAuthUtil.getToken(activity, ACCOUNT, BatchDataFetchOperation.SCOPE);
    assertEquals("Bearer " + token, headers.get("Authorization"));
    assertTrue(Long.parseLong(headers.get("X-Auth-Time")) > 0);
    assertTrue(headers.get("User-Agent").endsWith(" (gzip)"));
    assertEquals("application/x-protobuf", headers.get("Content-Type"));

    // Without the dogfood switch, a plain http frontend is upgraded to https.
    ShadowSystemProperties.override("debug.rpc.dogfood", "false");
    BatchDataFetchOperation upgraded = newOperation(ACCOUNT);
    upgraded.start();
    assertTrue(executor.urls.get(1).startsWith("https://127.0.0.1:"));
    assertTrue(upgraded.hasError());
  }

  @Test
  public void anUnauthorizedAnswerInvalidatesTheTokenAndRetriesOnce() throws Exception {
    RecordingExecutor executor = bindRecordingExecutor();
    // The first call goes out with no Authorization header and gets a 401. The operation must
    // fetch a new token and retry, so exactly two calls are made with different header values.
    executor.dropAuthorizationOnce = true;

    BatchDataFetchOperation operation = newOperation(ACCOUNT);
    operation.start();

    assertFalse(operation.hasError());
    assertEquals("[401, 200]", executor.statusCodes.toString());
    assertNotEquals(executor.headers.get(0).get("Authorization"),
        executor.headers.get(1).get("Authorization"));
  }

  @Test
  public void httpErrorsUnreachableServerAndUnknownAccountGiveTheError() {
    // Swapping /v1 for /v0 leaves the server reachable but at an unknown path. It answers 404, and
    // the exception message begins "HTTP 404".
    ShadowSystemProperties.override(
        "debug.rpc.datamixer.url", server.getFrontendUrl().replace("/v1", "/v0"));
    BatchDataFetchOperation notFound = newOperation(ACCOUNT);
    notFound.start();
    assertTrue(notFound.hasError());
    assertTrue(notFound.getException().getMessage().startsWith("HTTP 404"));

    // An account that is not on the device gets no token; the fetcher rethrows the cause.
    ShadowSystemProperties.override("debug.rpc.datamixer.url", server.getFrontendUrl());
    // This account is not on the device, so no token can be issued. The operation's exception
    // wraps the AuthenticatorException as its cause.
    BatchDataFetchOperation unknownAccount = newOperation("nobody@example.com");
    unknownAccount.start();
    assertTrue(unknownAccount.hasError());
    assertTrue(unknownAccount.getException().getCause() instanceof AuthenticatorException);

    // With the server stopped the connection fails, and the exception itself is an IOException
    // rather than a wrapper around one. tearDown then calls stop a second time.
    server.stop();
    BatchDataFetchOperation unreachable = newOperation(ACCOUNT);
    unreachable.start();
    assertTrue(unreachable.hasError());
    assertTrue(unreachable.getException() instanceof IOException);
  }

  private BatchDataFetchOperation newOperation(String account) {
    // Gaia id "1" is only a placeholder for the RpcContext. The two requests are added in order,
    // so the ranked list is response 0 and the autocomplete response is 1.
    BatchDataFetchOperation operation = new BatchDataFetchOperation(activity,
        new RpcContext.Builder().setAccountName(account).setEffectiveGaiaId("1").build());
    ListRankedMergedPeopleLiteRequest topN = new ListRankedMergedPeopleLiteRequest();
    topN.pageSize = 3;
    operation.add(ListRankedMergedPeopleLiteRequest.listRankedMergedPeopleLiteRequest, topN);
    AutocompletePeopleLiteRequest live = new AutocompletePeopleLiteRequest();
    live.query = "al";
    operation.add(AutocompletePeopleLiteRequest.autocompletePeopleLiteRequest, live);
    return operation;
  }

  private RecordingExecutor bindRecordingExecutor() {
    // Binding in the activity binder makes operations built on this activity send their requests
    // through the recorder.
    RecordingExecutor executor = new RecordingExecutor(new DefaultHttpExecutor(activity));
    Binder.findBinder(activity).bind(HttpExecutor.class, executor);
    return executor;
  }

  /** Sends http requests through the real executor and keeps what each carried and got. */
  private static final class RecordingExecutor implements HttpExecutor {
    final HttpExecutor delegate;
    final List<String> urls = new ArrayList<>();
    final List<Map<String, String>> headers = new ArrayList<>();
    final List<Integer> statusCodes = new ArrayList<>();
    boolean dropAuthorizationOnce;

    RecordingExecutor(HttpExecutor delegate) {
      this.delegate = delegate;
    }

    @Override
    public int execute(String method, String url, Map<String, String> headers, byte[] body,
        OutputStream responseBody, HttpRequestInformation information) throws IOException {
      // The URL and the caller's header map are recorded before anything is stripped, so headers
      // shows what the operation built rather than what was sent.
      urls.add(url);
      this.headers.add(headers);
      if (url.startsWith("https:")) {
        // The local server speaks no TLS; a handshake would wait for the read timeout.
        throw new IOException("No TLS on the local server");
      }
      // Copying before the removal leaves both the recorded map and the caller's map intact.
      Map<String, String> sent = new HashMap<>(headers);
      // The flag is cleared on first use, so only one call loses its Authorization header and the
      // retry goes out with its fresh token.
      if (dropAuthorizationOnce) {
        dropAuthorizationOnce = false;
        sent.remove("Authorization");
      }
      int statusCode = delegate.execute(method, url, sent, body, responseBody, information);
      statusCodes.add(statusCode);
      return statusCode;
    }
  }

  /**
   * Turns off request and response monitoring and ignores the body callbacks, leaving only
   * onHttpOperationComplete for each test to supply.
   */
  private abstract static class RecordingMonitor implements HttpMonitor {
    @Override
    public boolean monitorRequests(String url) {
      return false;
    }

    @Override
    public boolean monitorResponses(String url) {
      return false;
    }

    @Override
    public void onRequestPopulated(Context context, String account, String gaia, int method,
        byte[] body, String url) {}

    @Override
    public void onResponseReceived(Context context, String account, String gaia, int method,
        ByteBuffer body, String url, int statusCode) {}
  }
}
