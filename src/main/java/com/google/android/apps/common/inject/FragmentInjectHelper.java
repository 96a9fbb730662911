package com.google.android.apps.common.inject;

import android.support.v4.app.Fragment;

import com.google.android.apps.wallet.WalletApplication;

/**
 * Fills a fragment's {@code @Inject} members from the app's object graph. The fragment's class
 * must be listed in the "injects" of one of the app's modules.
 */
public final class FragmentInjectHelper {

  private FragmentInjectHelper() {}

  public static void inject(Fragment fragment) {
    ((WalletApplication) fragment.getActivity().getApplication()).getObjectGraph().inject(fragment);
  }
}
