/*
 * Declares the app's feature flags as providers that each turn an injected PhenotypeFlag.Builder
 * into one typed flag, using a flag name and a default value. Twenty methods cover Boolean
 * switches, Integer counts and thresholds, a Double fraction and String URLs or lists, and each is
 * tied to its own qualifier annotation. The module itself keeps no state, and nothing is cached
 * because no method is marked singleton.
 */
package com.google.android.apps.wallet.infrastructure.phenotype;

import com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations.*;
import com.google.android.gms.phenotype.PhenotypeFlag;

import dagger.Module;
import dagger.Provides;

/**
 * complete = false because the Builder parameter has no provider here and must come from another
 * module; library = true lets unused flags pass graph validation.
 */
@Module(complete = false, library = true)
public class PhenotypeFlagsModule {
	
	
	@Provides @ActivationPromotionNotificationEnabledFlag PhenotypeFlag<Boolean> provideActivationPromotionNotificationEnabledFlag(
            PhenotypeFlag.Builder builder) {
        // buildFlag takes the flag name and the default of the same type, so false here makes this
        // a Boolean flag.
        return builder.buildFlag("ActivationPromotionNotification__enabled", false);
    }
	
	@Provides @ActivationPromotionNotificationVariationFlag PhenotypeFlag<Integer> provideActivationPromotionNotificationVariationFlag(
            PhenotypeFlag.Builder builder) {
        // Passing int 0 boxes to Integer, which fixes this flag's type as PhenotypeFlag<Integer>.
        return builder.buildFlag("ActivationPromotionNotification__variation", 0);
    }
	
	
    @Provides
    @AggressiveSendKeyboardShownFlag
    PhenotypeFlag<Boolean> provideAggressiveSendKeyboardShownFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("AggressiveSendKeyboardShownFeature__enabled", false);
    }

    @Provides @AggressiveSendNoCancelFlag
    PhenotypeFlag<Boolean> provideAggressiveSendNoCancelFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("AggressiveSendNoCancelFeature__enabled", false);
    }

    @Provides
    @AggressiveSendNoReviewScreenFlag
    PhenotypeFlag<Boolean> provideAggressiveSendNoReviewScreenFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("AggressiveSendNoReviewScreenFeature__enabled", false);
    }

    @Provides
    @GaiaAccountChooserUrl
    PhenotypeFlag<String> provideGaiaAccountChooserUrl(
            PhenotypeFlag.Builder builder) {
        // Default URL format with two %s slots; callers must supply exactly two arguments when
        // they format it.
        return builder.buildFlag("GaiaAccountChooser__url",
                "https://accounts.google.com/AccountChooser?Email=%s&continue=%s");
    }

    @Provides
    @ImageCacheMaxMemoryFraction
    PhenotypeFlag<Double> provideImageCacheMaxMemoryFraction(
            PhenotypeFlag.Builder builder) {
        // The double literal makes this a Double flag; 0.125 is one eighth.
        return builder.buildFlag("ImageCacheMaxMemory__fraction", 0.125);
    }

    @Provides
    @InstrumentManagerFeatureFlag
    PhenotypeFlag<Boolean> provideInstrumentManagerFeatureFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("InstrumentManagerFeature__enabled", false);
    }

    @Provides
    @MoneyRequestBottomSheetFlag
    PhenotypeFlag<Boolean> provideMoneyRequestBottomSheetFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("MoneyRequestBottomSheetFeature__enabled", false);
    }

    @Provides @NotificationFetchRetryCount
    PhenotypeFlag<Integer> provideNotifcationFetchRetryCount(
            PhenotypeFlag.Builder builder) {
        // The same default of 3 appears in the two rating thresholds below, but each uses its own
        // flag name.
        return builder.buildFlag("NotificationFetchRetryCount__value", 3);
    }

    @Provides
    @PdfViwerUri
    PhenotypeFlag<String> providePdfViewUri(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("PdfView__url",
                "market://details?id=com.quickoffice.android");
    }

    @Provides @RatingPromptActionThreshold
    PhenotypeFlag<Integer> provideRatingPromptActionThreshold(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("RatingPromptActionThreshold__value", 3);
    }

    @Provides
    @RatingPromptAppLaunchThreshold
    PhenotypeFlag<Integer> provideRatingPromptAppLaunchThreshold(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("RatingPromptAppLaunchThreshold__value", 3);
    }

    @Provides
    @RatingPromptFeatureFlag
    PhenotypeFlag<Boolean> provideRatingPromptFeatureFlag(
            PhenotypeFlag.Builder builder) {
        // One of the two Boolean flags here that default to true, along with response metadata
        // handling.
        return builder.buildFlag("RatingPromptFeature__enabled", true);
    }

    @Provides
    @ResetPinUrl
    PhenotypeFlag<String> provideResetPinUrl(
            PhenotypeFlag.Builder builder) {
        // A single %s placeholder for the continue target.
        return builder.buildFlag("ResetPinPath__url",
                "https://wallet.google.com/resetPin?continue=%s");
    }

    @Provides
    @ResponseMetadataHandling
    PhenotypeFlag<Boolean> provideResponseMetadataHandling(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("ResponseMetadataHandling__enabled", true);
    }

    @Provides
    @RiskHoldDialogFlag
    PhenotypeFlag<Boolean> provideRiskHoldDialogFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("RiskHoldDialogFeature__enabled", false);
    }

    @Provides
    @SendKitContactSearchFlag
    PhenotypeFlag<Boolean> provideSendKitContactSearchFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("SendKitContactSearchFeature__enabled", false);
    }

    @Provides
    @ShareByLinkFlag
    PhenotypeFlag<Boolean> provideShareByLinkFlag(
            PhenotypeFlag.Builder builder) {
        return builder.buildFlag("ShareByLinkFeature__enabled", false);
    }

    @Provides @SupportedCountryCodesFlag
    PhenotypeFlag<String> provideSupportedCountriesFlag(
            PhenotypeFlag.Builder builder) {
        // One comma-separated string holding six codes; splitting it is left to the consumer.
        return builder.buildFlag("SupportedCountryCodes__values", "US,PR,VI,AS,MP,GU");
    }

}
