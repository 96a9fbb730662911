/*
 * Declares qualifier annotations, one for each feature flag or setting. They tell apart injected
 * values of the same type; for example, TransferApi.Flags uses one to pick out its
 * PhenotypeFlag<Boolean>.
 */
package com.google.android.apps.wallet.infrastructure.phenotype.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifiers of the feature flags that PhenotypeFlagsModule provides, one for each flag.
 */
public final class BindingAnnotations {

  /**
   * The class only holds the annotations, so no instance is ever made.
   */
  private BindingAnnotations() {}

  /**
   * RUNTIME retention keeps each qualifier readable through reflection while the app runs.
   */
  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface ActivationPromotionNotificationEnabledFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface ActivationPromotionNotificationVariationFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface AggressiveSendKeyboardShownFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface AggressiveSendNoCancelFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface AggressiveSendNoReviewScreenFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface GaiaAccountChooserUrl {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface ImageCacheMaxMemoryFraction {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface InstrumentManagerFeatureFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface MoneyRequestBottomSheetFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface NotificationFetchRetryCount {}

  /**
   * The name is used exactly as spelled at every injection site, so renaming it means changing
   * every use.
   */
  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface PdfViwerUri {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface RatingPromptActionThreshold {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface RatingPromptAppLaunchThreshold {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface RatingPromptFeatureFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface ResetPinUrl {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface ResponseMetadataHandling {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface RiskHoldDialogFlag {}

  /**
   * TransferApi reads the flag this marks to choose between the contact picker and the app's own
   * contact search.
   */
  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface SendKitContactSearchFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface ShareByLinkFlag {}

  @Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface SupportedCountryCodesFlag {}
}
