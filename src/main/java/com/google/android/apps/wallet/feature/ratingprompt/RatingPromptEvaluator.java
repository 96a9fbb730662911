/*
 * Decides whether the rating prompt should appear by checking a RatingPromptModel against two
 * integer thresholds read from flags. evaluate requires all four conditions, and the flags are
 * read on each call, so a changed threshold applies to the next evaluation.
 */
package com.google.android.apps.wallet.feature.ratingprompt;

import com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations;
import com.google.android.gms.phenotype.PhenotypeFlag;

import javax.inject.Inject;

public class RatingPromptEvaluator {
  private final PhenotypeFlag<Integer> actionThresholdFlag;
  private final PhenotypeFlag<Integer> appLaunchThresholdFlag;

  @Inject
  public RatingPromptEvaluator(
      @BindingAnnotations.RatingPromptActionThreshold PhenotypeFlag<Integer> actionThresholdFlag,
      @BindingAnnotations.RatingPromptAppLaunchThreshold PhenotypeFlag<Integer> appLaunchThresholdFlag) {
    this.actionThresholdFlag = actionThresholdFlag;
    this.appLaunchThresholdFlag = appLaunchThresholdFlag;
  }

  /**
   * The && chain stops at the first failing check, so for a user short of actions the launch flag
   * is never read.
   */
  public boolean evaluate(RatingPromptModel ratingPromptModel) {
    return hasEnoughSuccessfulActions(ratingPromptModel)
        && hasLaunchedAppEnough(ratingPromptModel)
        && hasNotRatedApp(ratingPromptModel)
        && hasNotDismissedPrompt(ratingPromptModel);
  }

  private boolean hasEnoughSuccessfulActions(RatingPromptModel ratingPromptModel) {
    // At least, not more than: with a threshold of 3, an action count of 3 passes and 2 fails.
    return ratingPromptModel.actionCount >= actionThresholdFlag.get();
  }

  private boolean hasLaunchedAppEnough(RatingPromptModel ratingPromptModel) {
    return ratingPromptModel.launchCount >= appLaunchThresholdFlag.get();
  }

  private boolean hasNotRatedApp(RatingPromptModel ratingPromptModel) {
    return !ratingPromptModel.hasAlreadyRatedApp;
  }

  private boolean hasNotDismissedPrompt(RatingPromptModel ratingPromptModel) {
    return !ratingPromptModel.hasDismissedPrompt;
  }
}
