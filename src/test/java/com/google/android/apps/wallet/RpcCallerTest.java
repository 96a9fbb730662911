package com.google.android.apps.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.base.async.api.AsyncCallback;
import com.google.android.apps.wallet.callstatus.CallErrorException;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.android.apps.wallet.rpc.RpcException;
import com.google.android.apps.wallet.server.AppServer;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberRequest;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberResponse;

import java.io.File;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcCallerTest {

  private static final String LINK_PHONE_NUMBER = "b/phonenumber/linkPhoneNumber";

  @Inject ActionExecutor actionExecutor;
  @Inject RpcCaller rpcCaller;

  private AppServer server;

  @Before
  public void setUp() throws Exception {
    server = AppServer.start(new File(AppServer.DEFAULT_DATA_FILE));
    System.setProperty(RpcCaller.BASE_URL_PROPERTY, server.getBaseUrl());
    TestModule.inject(this);
  }

  @After
  public void tearDown() {
    server.stop();
    System.clearProperty(RpcCaller.BASE_URL_PROPERTY);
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

    server.stop();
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
        if (response.callError != null) {
          throw new CallErrorException(response.callError);
        }
        return response;
      }
    };
  }

  private <T> Outcome<T> execute(Callable<T> action) throws InterruptedException {
    final Outcome<T> outcome = new Outcome<>();
    actionExecutor.executeAction(action, new AsyncCallback<T>() {
      @Override
      public void onSuccess(T result) {
        outcome.result = result;
        outcome.finish();
      }

      @Override
      public void onFailure(Exception exception) {
        outcome.failure = exception;
        outcome.finish();
      }
    });
    for (int i = 0; i < 1000 && !outcome.done; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("no callback", outcome.done);
    return outcome;
  }

  private static final class Outcome<T> {
    T result;
    Exception failure;
    boolean done;
    boolean onMainThread;

    void finish() {
      done = true;
      onMainThread = Looper.myLooper() == Looper.getMainLooper();
    }
  }
}
