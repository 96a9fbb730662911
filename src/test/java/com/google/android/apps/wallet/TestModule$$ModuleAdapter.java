/*
 * Describes TestModule to Dagger 1 at run time. It lists the same six test classes as the module's
 * injects, as members/ keys, with no static injections or includes. It does not override, and is
 * incomplete and a library, as the module's annotation says.
 */
package com.google.android.apps.wallet;

import dagger.internal.ModuleAdapter;

/**
 * The hand-written adapter of TestModule, which Dagger 1 needs to load the module.
 */
public final class TestModule$$ModuleAdapter extends ModuleAdapter<TestModule> {
  private static final String[] INJECTS = {
      "members/com.google.android.apps.wallet.WalletApplicationTest",
      "members/com.google.android.apps.wallet.RpcCallerTest",
      "members/com.google.android.apps.wallet.feature.p2p.async.TransferActionsTest",
      "members/com.google.android.apps.wallet.feature.phonenumber.ui.ConfirmLinkPhoneNumberDialogTest",
      "members/com.google.android.apps.wallet.feature.pin.CloudPinCallbackTest",
      "members/com.google.android.apps.wallet.feature.ratingprompt.RatingPromptManagerImplTest",
  };

  public TestModule$$ModuleAdapter() {
    super(TestModule.class, INJECTS, new Class<?>[0], false, new Class<?>[0], false, true);
  }
}
