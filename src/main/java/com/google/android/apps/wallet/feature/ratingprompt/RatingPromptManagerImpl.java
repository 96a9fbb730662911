/*
 * Keeps the rating prompt's counters and marks in shared preferences and answers whether the
 * prompt should show, all behind a boolean feature flag. The increment and record methods write to
 * the preferences only while the flag is on, shouldShowRatingPrompt builds a RatingPromptModel
 * from the stored values and hands it to RatingPromptEvaluator, and supportsTransferType checks
 * the injected list. The flag is re-read on every call, so turning it off stops counting at once
 * and makes both queries answer false.
 */
package com.google.android.apps.wallet.feature.ratingprompt;

import android.content.SharedPreferences;

import com.google.android.apps.wallet.config.sharedpreferences.BindingAnnotations;
import com.google.android.apps.wallet.config.sharedpreferences.SharedPreference;
import com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.gms.phenotype.PhenotypeFlag;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

class RatingPromptManagerImpl implements RatingPromptManager {
  private final ImmutableList<TransferTypeMode> supportedTransferTypes;
  private final RatingPromptEvaluator ratingPromptEvaluator;
  private final PhenotypeFlag<Boolean> ratingPromptFeatureFlag;
  @BindingAnnotations.Global
  private final SharedPreferences globalSharedPreferences;

  @Inject
  RatingPromptManagerImpl(
      ImmutableList<TransferTypeMode> supportedTransferTypes,
      RatingPromptEvaluator ratingPromptEvaluator,
      @com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations.RatingPromptFeatureFlag
          PhenotypeFlag<Boolean> ratingPromptFeatureFlag,
      @BindingAnnotations.Global SharedPreferences globalSharedPreferences) {
    this.supportedTransferTypes = supportedTransferTypes;
    this.ratingPromptEvaluator = ratingPromptEvaluator;
    this.ratingPromptFeatureFlag = ratingPromptFeatureFlag;
    this.globalSharedPreferences = globalSharedPreferences;
  }

  @Override
  public void incrementActionCount() {
    if (isEnabled()) {
      // Read, add one and write back: a stored count of 4 becomes 5.
      long actionCount = SharedPreference.RATING_PROMPT_ACTION_COUNT.get(globalSharedPreferences);
      SharedPreference.RATING_PROMPT_ACTION_COUNT.put(globalSharedPreferences, actionCount + 1);
    }
  }

  @Override
  public void incrementLaunchCount() {
    if (isEnabled()) {
      long launchCount = SharedPreference.RATING_PROMPT_LAUNCH_COUNT.get(globalSharedPreferences);
      SharedPreference.RATING_PROMPT_LAUNCH_COUNT.put(globalSharedPreferences, launchCount + 1);
    }
  }

  @Override
  public void dismissedRatingPrompt() {
    if (isEnabled()) {
      // Nothing in this class clears the dismissed mark, so once set the evaluator rejects the
      // prompt from then on.
      SharedPreference.RATING_PROMPT_DISMISSED_PROMPT.put(globalSharedPreferences, true);
    }
  }

  @Override
  public void ratedApp() {
    if (isEnabled()) {
      SharedPreference.RATING_PROMPT_RATED_APP.put(globalSharedPreferences, true);
    }
  }

  @Override
  public boolean shouldShowRatingPrompt() {
    // isEnabled comes first, so with the flag off the preferences are never read.
    return isEnabled() && ratingPromptEvaluator.evaluate(getRatingPromptModel());
  }

  @Override
  public boolean supportsTransferType(TransferTypeMode transferTypeMode) {
    // With the flag off no type is supported, whatever the list holds.
    return isEnabled() && supportedTransferTypes.contains(transferTypeMode);
  }

  private RatingPromptModel getRatingPromptModel() {
    if (!isEnabled()) {
      return new RatingPromptModel(0, 0, false, false);
    }
    long launchCount = SharedPreference.RATING_PROMPT_LAUNCH_COUNT.get(globalSharedPreferences);
    long actionCount = SharedPreference.RATING_PROMPT_ACTION_COUNT.get(globalSharedPreferences);
    boolean hasDismissedPrompt = SharedPreference.RATING_PROMPT_DISMISSED_PROMPT.get(
        globalSharedPreferences);
    boolean hasRatedApp = SharedPreference.RATING_PROMPT_RATED_APP.get(globalSharedPreferences);
    // Argument order matches the model's constructor: launch count, action count, dismissed, then
    // rated.
    return new RatingPromptModel(launchCount, actionCount, hasDismissedPrompt, hasRatedApp);
  }

  private boolean isEnabled() {
    return ratingPromptFeatureFlag.get();
  }
}
