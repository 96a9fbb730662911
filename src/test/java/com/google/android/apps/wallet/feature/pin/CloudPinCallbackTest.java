/*
 * Tests CloudPinCallback. When an action run by ActionExecutor fails with RpcException because the
 * server is unreachable, the callback shows a TryAgainDialogFragment under the tag it was given,
 * and onSuccess never runs. Other failures are thrown from onFailure: unchecked ones as they are,
 * checked ones wrapped in a RuntimeException. In those cases no dialog is added.
 */
package com.google.android.apps.wallet.feature.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.TestModule;
import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.android.apps.wallet.server.AppServer;
import com.google.wallet.proto.nano.NanoWalletEntities.PinToken;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudPinCallbackTest {

  @Inject ActionExecutor actionExecutor;
  @Inject RpcCaller rpcCaller;
  @Inject AppPinToken appPinToken;
  @Inject AppPinToken sameAppPinToken;

  private FragmentActivity activity;

  @Before
  public void setUp() throws Exception {
    // The server is stopped at once, so every call fails.
    AppServer server = AppServer.start(new File(AppServer.DEFAULT_DATA_FILE));
    server.stop();
    System.setProperty(RpcCaller.BASE_URL_PROPERTY, server.getBaseUrl());
    TestModule.inject(this);
    activity = Robolectric.setupActivity(FragmentActivity.class);
  }

  @After
  public void tearDown() {
    // Clearing it keeps later tests from reaching this stopped server's URL.
    System.clearProperty(RpcCaller.BASE_URL_PROPERTY);
  }

  @Test
  public void pinCallFailingWithRpcExceptionShowsTheTryAgainDialog() throws Exception {
    // Both fields get one instance, so a token set in onSuccess would show through either field.
    assertSame(appPinToken, sameAppPinToken);
    actionExecutor.executeAction(new Callable<PinToken>() {
      @Override
      public PinToken call() throws Exception {
        return rpcCaller.call("b/pin/getPinToken", new PinToken(), new PinToken());
      }
    }, new CloudPinCallback<PinToken>(activity, "try_again") {
      @Override
      public void onSuccess(PinToken pinToken) {
        appPinToken.set(pinToken);
      }
    });
    Fragment dialog = null;
    // Up to 1000 rounds of 10 ms, idling the main looper so the failure delivered there can add
    // the dialog; the tag matches the callback's second argument.
    for (int i = 0; i < 1000 && dialog == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
      dialog = activity.getSupportFragmentManager().findFragmentByTag("try_again");
    }
    assertTrue(dialog instanceof TryAgainDialogFragment);
    AlertDialog alert = (AlertDialog) ((TryAgainDialogFragment) dialog).getDialog();
    assertTrue(alert.isShowing());
    assertEquals(activity.getString(R.string.pin_try_again_title),
        shadowOf(alert).getTitle().toString());
    // onSuccess never ran, so no token was stored.
    assertEquals(null, appPinToken.get());
  }

  @Test
  public void otherFailuresAreRethrown() {
    CloudPinCallback<PinToken> callback = new CloudPinCallback<PinToken>(activity, "try_again") {
      @Override
      public void onSuccess(PinToken pinToken) {}
    };
    IllegalStateException unchecked = new IllegalStateException();
    try {
      // Called directly on the test thread, without an executor.
      callback.onFailure(unchecked);
      fail();
    } catch (IllegalStateException e) {
      assertSame(unchecked, e);
    }
    IOException checked = new IOException();
    try {
      // A checked failure comes back as the cause of a RuntimeException.
      callback.onFailure(checked);
      fail();
    } catch (RuntimeException e) {
      assertSame(checked, e.getCause());
    }
    // Neither failure adds the try-again dialog.
    assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("try_again"));
  }
}
