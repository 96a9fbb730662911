package com.google.android.apps.wallet.feature.ratingprompt.api;

import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;

/**
 * Counts the app's launches and successful actions and tells when to ask the user to rate the
 * app. The app counts each launch; a transfer of a supported type counts as an action.
 */
public interface RatingPromptManager {

  void incrementActionCount();

  void incrementLaunchCount();

  void dismissedRatingPrompt();

  void ratedApp();

  boolean shouldShowRatingPrompt();

  boolean supportsTransferType(TransferTypeMode transferTypeMode);
}
