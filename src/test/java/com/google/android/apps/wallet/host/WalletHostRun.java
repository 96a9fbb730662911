package com.google.android.apps.wallet.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.AppServerRule;
import com.google.android.apps.wallet.feature.transfer.api.TransferApi;
import com.google.android.apps.wallet.feature.transfer.api.TransferBundle;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.libraries.social.sendkit.ui.PickerScreen;
import com.google.social.graph.autocomplete.client.AutocompleteFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What {@link WalletHost} runs on the Robolectric host; its name does not end in "Test", so the
 * build's test run leaves it out. The device has a Google account, the contacts permission and
 * the contacts stand-in, and the app's server and the people-data server run on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerScreen.DeviceFilter.class, qualifiers = "w360dp-h640dp-xhdpi")
public class WalletHostRun {
  /** Where {@link #writeScreenshot} writes the picker. */
  public static final String SCREENSHOT = "target/sendkit-picker.png";

  @Rule public final AppServerRule appServer = new AppServerRule();
  @Rule public final AutocompleteFixture device = new AutocompleteFixture();

  /** Opens the picker as the quick-send button does (contact picker flag on) and waits for it. */
  private PickerScreen openPicker() throws InterruptedException {
    device.app.getSharedPreferences("phenotype_flags", Context.MODE_PRIVATE).edit()
        .putBoolean("SendKitContactSearchFeature__enabled", true).commit();
    PickerScreen screen = PickerScreen.start(TransferApi.createContactSearchActivityIntent(
        device.app, new TransferBundle(TransferTypeMode.TYPE_SEND_MONEY), true));
    screen.waitForCard();
    return screen;
  }

  @Test
  public void showContactPicker() throws Exception {
    PickerScreen screen = openPicker();
    View sendButton = screen.view(R.id.send_button);
    System.out.println("App server: " + appServer.getServer().getBaseUrl());
    System.out.println("Contact picker for " + AutocompleteFixture.ACCOUNT);
    System.out.println("Title: " + ((TextView) screen.view(R.id.sendkit_title)).getText());
    System.out.println("Suggested people:");
    for (String face : screen.faces()) {
      System.out.println("  " + face);
    }
    System.out.println("Send button: " + ((TextView) sendButton).getText() + ", "
        + (sendButton.getVisibility() == View.VISIBLE ? "shown" : "hidden until someone is picked"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void writeScreenshot() throws Exception {
    View decor = openPicker().activity.getWindow().getDecorView();
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
        Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(SCREENSHOT)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + new File(SCREENSHOT).getAbsolutePath());
  }
}
