/*
 * Tests the dialog that confirms linking a phone number, against an AppServer started in setUp and
 * named to RpcCaller through a system property. The helper confirm shows the dialog, clicks its
 * positive button, and polls the main looper until a toast appears. The tests check that toast and
 * the phone number model, reloaded through PhoneNumberModelPublisher. The cases are success, a
 * call error for a number already linked, and a stopped server with and without an active network.
 */
package com.google.android.apps.wallet.feature.phonenumber.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.TestModule;
import com.google.android.apps.wallet.feature.p2p.model.LinkablePhoneNumber;
import com.google.android.apps.wallet.feature.p2p.model.PhoneNumberModel;
import com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.android.apps.wallet.server.AppServer;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmLinkPhoneNumberDialogTest {

  @Inject PhoneNumberModelPublisher phoneNumberModelPublisher;

  private AppServer server;
  private FragmentActivity activity;

  @Before
  public void setUp() throws Exception {
    // Each test starts its own server from the same data file instead of using AppServerRule.
    server = AppServer.start(new File(AppServer.DEFAULT_DATA_FILE));
    System.setProperty(RpcCaller.BASE_URL_PROPERTY, server.getBaseUrl());
    // The property is set before the app restarts and the graph injects this test.
    TestModule.restartApp();
    TestModule.inject(this);
    activity = Robolectric.setupActivity(FragmentActivity.class);
  }

  @After
  public void tearDown() {
    // Clearing the property keeps later tests from using this server's URL.
    server.stop();
    System.clearProperty(RpcCaller.BASE_URL_PROPERTY);
  }

  @Test
  public void confirmingLinksTheNumberAndACallErrorShowsTheFailureToast() throws Exception {
    List<LinkablePhoneNumber> linkable =
        phoneNumberModelPublisher.loadPhoneNumberModelAction().call().getLinkablePhoneNumberList();
    assertEquals(2, linkable.size());

    AlertDialog dialog = confirm(linkable.get(0), linkable);
    assertEquals("Link (201) 555-0123 to your account?", shadowOf(dialog).getTitle().toString());
    assertEquals(activity.getString(R.string.phone_number_link_success_toast),
        ShadowToast.getTextOfLatestToast());
    // The server linked the number; the other offered number is dismissed.
    PhoneNumberModel model = phoneNumberModelPublisher.loadPhoneNumberModelAction().call();
    assertTrue(model.getLinkablePhoneNumberList().isEmpty());
    // The number now reported as linked is the one confirmed.
    assertEquals(linkable.get(0).getPhoneNumber(), model.getLinkedPhoneNumber());

    // Linked already, so the server answers with a call error.
    confirm(linkable.get(0), linkable);
    assertEquals(activity.getString(R.string.phone_number_link_failure_toast),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void unreachableServerShowsTheNetworkToastOnlyWhileOffline() throws Exception {
    List<LinkablePhoneNumber> linkable =
        phoneNumberModelPublisher.loadPhoneNumberModelAction().call().getLinkablePhoneNumberList();
    // Stopped after the numbers are loaded, so only the link call fails.
    server.stop();

    confirm(linkable.get(0), linkable);
    assertEquals(activity.getString(R.string.phone_number_link_failure_toast),
        ShadowToast.getTextOfLatestToast());

    // A null active network makes the device look offline; the same failure now shows the network
    // toast instead of the generic failure toast.
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    confirm(linkable.get(0), linkable);
    assertEquals(activity.getString(R.string.network_connection_error_try_again_toast),
        ShadowToast.getTextOfLatestToast());
  }

  /** Shows the dialog for the number, presses its positive button and waits for the toast. */
  private AlertDialog confirm(LinkablePhoneNumber linkablePhoneNumber,
      List<LinkablePhoneNumber> all) throws InterruptedException {
    ConfirmLinkPhoneNumberDialog fragment =
        ConfirmLinkPhoneNumberDialog.createDialog(activity.getResources(), linkablePhoneNumber, all);
    fragment.show(activity.getSupportFragmentManager(), "link");
    // Idling runs the pending fragment transaction, so getDialog returns the shown dialog.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) fragment.getDialog();
    // Counted before the click, so the wait below ends on the first new toast.
    int toasts = ShadowToast.shownToastCount();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Up to 1000 rounds of 10 ms, about ten seconds, which lets the background call finish and its
    // main-thread callback run.
    for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == toasts; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Exactly one toast per click.
    assertEquals("no toast", toasts + 1, ShadowToast.shownToastCount());
    return dialog;
  }
}
