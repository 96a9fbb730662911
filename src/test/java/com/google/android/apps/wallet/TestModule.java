package com.google.android.apps.wallet;

import com.google.android.apps.wallet.feature.p2p.async.TransferActionsTest;
import com.google.android.apps.wallet.feature.phonenumber.ui.ConfirmLinkPhoneNumberDialogTest;
import com.google.android.apps.wallet.feature.pin.CloudPinCallbackTest;
import com.google.android.apps.wallet.feature.ratingprompt.RatingPromptManagerImplTest;
import com.google.android.gms.phenotype.PhenotypeFlag;

import dagger.Module;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Lets a test start the app afresh and inject its own {@code @Inject} fields from the app's graph.
 */
@Module(injects = {
    WalletApplicationTest.class,
    RpcCallerTest.class,
    TransferActionsTest.class,
    ConfirmLinkPhoneNumberDialogTest.class,
    CloudPinCallbackTest.class,
    RatingPromptManagerImplTest.class,
}, complete = false, library = true)
public class TestModule {

  /**
   * PhenotypeFlag keeps the first application context of the process, as an app process has only
   * one, but each Robolectric test has an application of its own: the flags forget the last test's
   * application, and this test's app starts again.
   */
  public static void restartApp() throws ReflectiveOperationException {
    Field appContext = PhenotypeFlag.class.getDeclaredField("appContext");
    appContext.setAccessible(true);
    appContext.set(null, null);
    RuntimeEnvironment.getApplication().onCreate();
  }

  public static void inject(Object test) {
    ((WalletApplication) RuntimeEnvironment.getApplication()).getObjectGraph()
        .plus(new TestModule()).inject(test);
  }
}
