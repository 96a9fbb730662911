package com.google.android.apps.wallet.feature.ratingprompt;

import com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.common.collect.ImmutableList;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the rating prompt manager, and the transfer types after which the prompt may show: the
 * person-to-person ones, sending and requesting money.
 */
@Module(complete = false, library = true, injects = RatingPromptManager.class)
public class RatingPromptModule {

  @Provides
  RatingPromptManager getRatingPromptManager(RatingPromptManagerImpl impl) {
    return impl;
  }

  @Provides
  ImmutableList<TransferTypeMode> getSupportedTransferTypes() {
    return ImmutableList.of(TransferTypeMode.TYPE_SEND_MONEY, TransferTypeMode.TYPE_REQUEST);
  }
}
