/*
 * Holds one snapshot of the stored rating prompt state, the two counts and the dismissed and rated
 * marks, in final fields set once for RatingPromptEvaluator to read.
 */
package com.google.android.apps.wallet.feature.ratingprompt;

public class RatingPromptModel {
  public final long launchCount;
  public final long actionCount;
  public final boolean hasDismissedPrompt;
  public final boolean hasAlreadyRatedApp;

  public RatingPromptModel(
      long launchCount,
      long actionCount,
      boolean hasDismissedPrompt,
      boolean hasAlreadyRatedApp) {
    this.launchCount = launchCount;
    this.actionCount = actionCount;
    this.hasDismissedPrompt = hasDismissedPrompt;
    this.hasAlreadyRatedApp = hasAlreadyRatedApp;
  }
}
