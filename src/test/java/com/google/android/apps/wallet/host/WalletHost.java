package com.google.android.apps.wallet.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start command: runs the app on its Robolectric host (through JUnit, Robolectric's only
 * entry) with the local people-data server and the device contacts stand-in, opens the contact
 * picker as the quick-send button does, and prints what the picker shows. Where the machine's
 * native graphics load (Linux on x86_64), it also writes a screenshot of the picker.
 *
 * <p>{@code mvn -B test-compile exec:java -Dexec.mainClass=com.google.android.apps.wallet.host.WalletHost
 * -Dexec.classpathScope=test}
 */
public final class WalletHost {

  private WalletHost() {}

  public static void main(String[] args) {
    if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
    }
    Result shown = new JUnitCore().run(Request.method(WalletHostRun.class, "showContactPicker"));
    report(shown);
    boolean nativeGraphics = System.getProperty("os.name").startsWith("Linux")
        && System.getProperty("os.arch").matches("amd64|x86_64");
    if (!nativeGraphics) {
      System.out.println("Screenshot: skipped, native graphics need Linux on x86_64 here");
    } else {
      try {
        Result screenshot =
            new JUnitCore().run(Request.method(WalletHostRun.class, "writeScreenshot"));
        if (!screenshot.wasSuccessful()) {
          System.out.println("Screenshot: not written, " + screenshot.getFailures().get(0));
        }
      } catch (RuntimeException | LinkageError e) {
        System.out.println("Screenshot: not written, " + e);
      }
    }
    System.exit(shown.wasSuccessful() ? 0 : 1);
  }

  private static void report(Result result) {
    for (Failure failure : result.getFailures()) {
      System.out.println("The picker failed: " + failure.getTrace());
    }
  }
}
