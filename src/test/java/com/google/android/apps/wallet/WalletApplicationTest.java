/*
 * Checks the app's graph and its flag bindings. Each test restarts the app, injects four
 * PhenotypeFlag fields of different value types, then writes the flag SharedPreferences directly.
 * Each flag first yields its default, and after a preference under its key is committed, the next
 * get returns the stored value without another restart.
 */
package com.google.android.apps.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations.ImageCacheMaxMemoryFraction;
import com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations.RatingPromptActionThreshold;
import com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations.RatingPromptFeatureFlag;
import com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations.SupportedCountryCodesFlag;
import com.google.android.gms.phenotype.PhenotypeFlag;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletApplicationTest {

  @Inject @RatingPromptFeatureFlag PhenotypeFlag<Boolean> ratingPromptFeatureFlag;
  @Inject @RatingPromptActionThreshold PhenotypeFlag<Integer> ratingPromptActionThreshold;
  @Inject @ImageCacheMaxMemoryFraction PhenotypeFlag<Double> imageCacheMaxMemoryFraction;
  @Inject @SupportedCountryCodesFlag PhenotypeFlag<String> supportedCountryCodes;

  private SharedPreferences flagPreferences;

  @Before
  public void setUp() throws Exception {
    // Runs before inject, so the flags are taken from the graph only after PhenotypeFlag's stored
    // context is cleared and onCreate has run for this test's application.
    TestModule.restartApp();
    TestModule.inject(this);
    flagPreferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences(WalletApplicationModule.FLAG_PREFERENCES, Context.MODE_PRIVATE);
  }

  @Test
  public void appStartsAndFlagReadsDefaultThenPreference() {
    // Every binding of the graph links: the modules' keys agree with what is injected.
    ((WalletApplication) RuntimeEnvironment.getApplication()).getObjectGraph().validate();
    // No preference is written yet, so this is the flag's default.
    assertTrue(ratingPromptFeatureFlag.get());
    flagPreferences.edit().putBoolean("RatingPromptFeature__enabled", false).commit();
    assertFalse(ratingPromptFeatureFlag.get());
  }

  @Test
  public void eachFlagTypeReadsItsOwnPreferenceType() {
    assertEquals(3, (int) ratingPromptActionThreshold.get());
    assertEquals(0.125, imageCacheMaxMemoryFraction.get(), 0);
    assertEquals("US,PR,VI,AS,MP,GU", supportedCountryCodes.get());
    // A long feeds the Integer flag and a float feeds the Double flag. 0.25f widens to exactly
    // 0.25, so a zero tolerance holds, as it does for the default of 0.125.
    flagPreferences.edit()
        .putLong("RatingPromptActionThreshold__value", 5L)
        .putFloat("ImageCacheMaxMemory__fraction", 0.25f)
        .putString("SupportedCountryCodes__values", "US")
        .commit();
    // The same flag objects now return the committed values, so a flag's value is not fixed when
    // it is injected.
    assertEquals(5, (int) ratingPromptActionThreshold.get());
    assertEquals(0.25, imageCacheMaxMemoryFraction.get(), 0);
    assertEquals("US", supportedCountryCodes.get());
  }
}
