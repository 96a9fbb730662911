/*
 * Tests the rating prompt manager on Robolectric by writing flag values into the "phenotype_flags"
 * preferences and reading the stored counters and answers back from the "global" preferences.
 * Launches are counted by restarting the app through TestModule, and only after that is the
 * manager injected into the test. One test checks that the prompt comes due only once both the
 * launch and the action counts are high enough, and that either a rating or a dismissal turns it
 * off again. The other checks that with the feature flag off, no call counts or stores anything.
 */
package com.google.android.apps.wallet.feature.ratingprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.wallet.TestModule;
import com.google.android.apps.wallet.config.sharedpreferences.SharedPreference;
import com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptManagerImplTest {

  /**
   * Null until launchTimes injects it, so each test must call launchTimes before its first use.
   */
  @Inject RatingPromptManager ratingPromptManager;

  private SharedPreferences flagPreferences;
  private SharedPreferences globalPreferences;

  @Before
  public void setUp() {
    flagPreferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("phenotype_flags", Context.MODE_PRIVATE);
    globalPreferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("global", Context.MODE_PRIVATE);
  }

  @Test
  public void promptIsDueAfterTheThresholdsUntilRatedOrDismissed() throws Exception {
    // Two launches and three actions are needed, so counts swapped between the thresholds fail.
    flagPreferences.edit().putLong("RatingPromptAppLaunchThreshold__value", 2L).commit();
    // launchTimes clears the global preferences before restarting, so the count checked next is
    // exactly the two launches made here.
    launchTimes(2);
    assertEquals(2L, (long) SharedPreference.RATING_PROMPT_LAUNCH_COUNT.get(globalPreferences));
    assertTrue(ratingPromptManager.supportsTransferType(TransferTypeMode.TYPE_SEND_MONEY));
    assertFalse(ratingPromptManager.supportsTransferType(TransferTypeMode.TYPE_TOPUP));
    ratingPromptManager.incrementActionCount();
    ratingPromptManager.incrementActionCount();
    assertFalse(ratingPromptManager.shouldShowRatingPrompt());
    ratingPromptManager.incrementActionCount();
    assertTrue(ratingPromptManager.shouldShowRatingPrompt());

    ratingPromptManager.ratedApp();
    assertFalse(ratingPromptManager.shouldShowRatingPrompt());
    // The stored flag is reset by hand while the counts stay past their thresholds, so the prompt
    // comes due again; dismissal then turns it off on its own.
    SharedPreference.RATING_PROMPT_RATED_APP.put(globalPreferences, false);
    assertTrue(ratingPromptManager.shouldShowRatingPrompt());
    ratingPromptManager.dismissedRatingPrompt();
    assertFalse(ratingPromptManager.shouldShowRatingPrompt());
  }

  @Test
  public void withTheFlagOffNothingCounts() throws Exception {
    // Both thresholds are zero, so the prompt would be due at once if the flag were ignored; every
    // false result below can then come only from the flag.
    flagPreferences.edit().putBoolean("RatingPromptFeature__enabled", false)
        .putLong("RatingPromptAppLaunchThreshold__value", 0L)
        .putLong("RatingPromptActionThreshold__value", 0L).commit();
    launchTimes(1);
    ratingPromptManager.incrementActionCount();
    ratingPromptManager.ratedApp();
    assertFalse(ratingPromptManager.supportsTransferType(TransferTypeMode.TYPE_SEND_MONEY));
    assertFalse(ratingPromptManager.shouldShowRatingPrompt());
    // No launch count, action count or rated answer was written, because launchTimes emptied these
    // preferences before the launch.
    assertTrue(globalPreferences.getAll().isEmpty());
  }

  /** Starts the app afresh the given number of times, with no launch counted before. */
  private void launchTimes(int launches) throws Exception {
    // commit writes synchronously, so the restarts below see empty preferences and counts left by
    // setUp or earlier tests never carry over.
    globalPreferences.edit().clear().commit();
    for (int i = 0; i < launches; i++) {
      TestModule.restartApp();
    }
    // Injection comes after the last restart, so the manager the test uses is obtained only once
    // every launch has been made.
    TestModule.inject(this);
  }
}
