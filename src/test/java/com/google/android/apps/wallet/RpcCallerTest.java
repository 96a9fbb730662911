/*
 * Drives RpcCaller through the injected ActionExecutor against the server of AppServerRule.
 * Outcome.execute collects each run as a result, a failure, and whether it was delivered on the
 * main thread. The first test links one number twice, and on the second try linkAction turns the
 * server's call error into a CallErrorException. The second test expects an unknown path, and any
 * call made after the server stops, to fail with RpcException.
 */
package com.google.android.apps.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.callstatus.CallErrorException;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.android.apps.wallet.rpc.RpcException;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberRequest;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberResponse;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcCallerTest {

  /**
   * Path given to RpcCaller.call; the tests expect the rule's server to answer it, unlike
   * b/unknown below.
   */
  private static final String LINK_PHONE_NUMBER = "b/phonenumber/linkPhoneNumber";

  @Inject ActionExecutor actionExecutor;
  @Inject RpcCaller rpcCaller;

  @Rule public final AppServerRule appServer = new AppServerRule();

  @Before
  public void setUp() {
    // Without this, both @Inject fields stay null.
    TestModule.inject(this);
  }

  @Test
  public void actionAnswerReachesOnSuccessAndCallErrorReachesOnFailure() throws Exception {
    Outcome<LinkPhoneNumberResponse> linked = execute(linkAction("+1 201-555-0123"));
    assertTrue(linked.onMainThread);
    assertNull(linked.failure);
    assertNull(linked.result.callError);

    // The number is linked now, so it is no longer linkable.
    Outcome<LinkPhoneNumberResponse> again = execute(linkAction("+1 201-555-0123"));
    assertTrue(again.onMainThread);
    // The cast means a failure of another type ends the test with ClassCastException rather than
    // an assertion message.
    assertEquals("Phone number is not linkable: +1 201-555-0123",
        ((CallErrorException) again.failure).getCallError().errorMessage);
  }

  @Test
  public void httpErrorAndUnreachableServerReachOnFailureAsRpcException() throws Exception {
    Outcome<LinkPhoneNumberResponse> unknownPath = execute(new Callable<LinkPhoneNumberResponse>() {
      @Override
      public LinkPhoneNumberResponse call() throws Exception {
        return rpcCaller.call("b/unknown", new LinkPhoneNumberRequest(),
            new LinkPhoneNumberResponse());
      }
    });
    assertTrue(unknownPath.failure instanceof RpcException);

    // Stopping the server leaves its URL with nothing listening, so the next call cannot connect.
    appServer.getServer().stop();
    Outcome<LinkPhoneNumberResponse> unreachable = execute(linkAction("+1 650-253-0000"));
    assertTrue(unreachable.failure instanceof RpcException);
  }

  /** An action as the app's own are written: a call error in the answer is thrown. */
  private Callable<LinkPhoneNumberResponse> linkAction(final String phoneNumber) {
    return new Callable<LinkPhoneNumberResponse>() {
      @Override
      public LinkPhoneNumberResponse call() throws Exception {
        LinkPhoneNumberRequest request = new LinkPhoneNumberRequest();
        request.phoneNumber = phoneNumber;
        LinkPhoneNumberResponse response =
            rpcCaller.call(LINK_PHONE_NUMBER, request, new LinkPhoneNumberResponse());
        // Throwing the call error makes Outcome report it as a failure instead of a result.
        if (response.callError != null) {
          throw new CallErrorException(response.callError);
        }
        return response;
      }
    };
  }

  private <T> Outcome<T> execute(Callable<T> action) throws InterruptedException {
    return Outcome.execute(actionExecutor, action);
  }
}
