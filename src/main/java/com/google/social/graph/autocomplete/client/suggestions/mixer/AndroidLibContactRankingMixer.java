/*
 * Base for mixers that rank device and cloud contact results. It keeps one scoring parameter per
 * ranking feature, starting from two defaults that are replaced by any parameters carried in the
 * first cloud result with populated affinity metadata. A device result's affinity is the sum over
 * those parameters of weight times (feature value / normalizer) raised to the exponent. Each
 * normalizer is the largest value of that feature across the device results. getRankingMixer
 * chooses the subclass from the query's grouping option.
 */
package com.google.social.graph.autocomplete.client.suggestions.mixer;

import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.AffinityMetadata;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.RankingFeatureScoringParam;
import com.google.social.graph.autocomplete.client.common.RankingFeatureSet;
import com.google.social.graph.autocomplete.client.common.RankingFeatureType;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class AndroidLibContactRankingMixer {
  /**
   * Built once with the construction time and data source; it turns a feature set into one numeric
   * value per feature type.
   */
  private final ScoringFeatureGenerators featureGenerators;

  private final Map<RankingFeatureType, RankingFeatureScoringParam> scoringParams;

  private final AffinityContext affinityContext;

  AndroidLibContactRankingMixer(String dremelDatasource, AffinityContext affinityContext,
      List<InternalResultBuilder> cloudBuilders) {
    this.affinityContext = affinityContext;
    this.featureGenerators = new ScoringFeatureGenerators(
        FeatureSideInput.create(System.currentTimeMillis(), dremelDatasource));

    scoringParams =
        new EnumMap<RankingFeatureType, RankingFeatureScoringParam>(RankingFeatureType.class);
    // With weight 0.5 and exponent 0.25, a contact count of 1 against a maximum of 16 scores 0.5
    // times a quarter of 16... more exactly 0.5 times (1/16)^0.25, which is 0.25; the maximum
    // itself scores 0.5.
    scoringParams.put(RankingFeatureType.TIMES_CONTACTED,
        RankingFeatureScoringParam.builder()
            .setFeatureType(RankingFeatureType.TIMES_CONTACTED)
            .setWeight(0.5)
            .setExponent(0.25)
            .setShouldNormalize(true)
            .build());
    // Weight 0.0 makes this feature add nothing unless cloud parameters override it.
    scoringParams.put(RankingFeatureType.MILLIS_SINCE_LAST_TIME_CONTACTED,
        RankingFeatureScoringParam.builder()
            .setFeatureType(RankingFeatureType.MILLIS_SINCE_LAST_TIME_CONTACTED)
            .setWeight(0.0)
            .setExponent(-1.0)
            .setShouldNormalize(true)
            .build());

    // Scoring params delivered with the cloud results override the defaults above.
    AffinityMetadata metaData = getAffinityMetadataWithScoringParams(cloudBuilders);
    if (metaData != null) {
      for (RankingFeatureScoringParam param : metaData.getScoringParams()) {
        scoringParams.put(param.getFeatureType(), param);
      }
    }
  }

  /**
   * Returns the first builder's metadata that is populated and has at least one scoring parameter,
   * or null when none qualifies.
   */
  protected static AffinityMetadata getAffinityMetadataWithScoringParams(
      List<InternalResultBuilder> builders) {
    AffinityMetadata metaData = null;
    for (InternalResultBuilder builder : builders) {
      metaData = builder.getPeopleApiAffinity().getAffinityMetadata();
      if (metaData.getIsPopulated() && !metaData.getScoringParams().isEmpty()) {
        return metaData;
      }
    }
    return null;
  }

  public static AndroidLibContactRankingMixer getRankingMixer(LoaderQueryOptions options,
      String dremelDatasource, AffinityContext affinityContext,
      List<InternalResultBuilder> cloudBuilders) {
    // Any grouping option other than these two ends in an AssertionError.
    switch (options.getResultsGroupingOption()) {
      case COALESCED:
        return new AndroidLibPersonAffinityMixer(dremelDatasource, affinityContext, cloudBuilders);
      case FIELD_FLATTENED:
        return new AndroidLibFieldAffinityMixer(dremelDatasource, affinityContext, cloudBuilders);
    }
    throw new AssertionError("No mixer defined for " + options.getResultsGroupingOption());
  }

  public abstract List<InternalResult> mixDeviceAndCloudResults(
      List<InternalResultBuilder> cloudBuilders, List<InternalResultBuilder> deviceBuilders);

  /**
   * Each builder's affinity comes from the feature set of its first field and is copied onto the
   * builder, every field and every notification target; the same list is returned, mutated in
   * place.
   */
  protected List<InternalResultBuilder> computeAndPopulateDeviceAffinities(
      List<InternalResultBuilder> deviceBuilders) {
    Map<RankingFeatureType, Double> normalizers = computeDeviceFeatureNormalizers(deviceBuilders);

    for (InternalResultBuilder builder : deviceBuilders) {
      RankingFeatureSet fs = getRankingFeatureSet(builder);
      double affinity = computeDeviceAffinity(fs, normalizers);
      builder.setMergedAffinity(affinity);
      for (Field field : builder.getFields()) {
        field.getMetadata().setMergedAffinity(affinity);
      }
      for (InAppNotificationTarget target : builder.getInAppNotificationTargets()) {
        target.getMetadata().setMergedAffinity(affinity);
      }
    }
    return deviceBuilders;
  }

  /**
   * Features that are not normalized get 1.0. For the others, the largest generated value among
   * builders that have a feature set is used, with a non-positive maximum replaced by 1 so later
   * division stays finite. Values 3, 8 and 5 give 8.
   */
  protected Map<RankingFeatureType, Double> computeDeviceFeatureNormalizers(
      List<InternalResultBuilder> builders) {
    Map<RankingFeatureType, Double> maxValues = new EnumMap<>(RankingFeatureType.class);
    for (RankingFeatureScoringParam param : scoringParams.values()) {
      if (!param.getShouldNormalize()) {
        maxValues.put(param.getFeatureType(), 1.0);
        continue;
      }
      double maxValue = 0;

      for (InternalResultBuilder builder : builders) {
        RankingFeatureSet fs = getRankingFeatureSet(builder);
        if (fs != null) {
          maxValue = Math.max(maxValue, featureGenerators.getFeature(param.getFeatureType(), fs));
        }
      }

      if (maxValue <= 0) {
        maxValue = 1;
      }
      maxValues.put(param.getFeatureType(), maxValue);
    }
    return maxValues;
  }

  /**
   * Only the first field's metadata is read; a builder with no fields yields null.
   */
  private static RankingFeatureSet getRankingFeatureSet(InternalResultBuilder builder) {
    return builder.getFields().isEmpty()
        ? null : builder.getFields().get(0).getMetadata().getRankingFeatureSet();
  }

  /**
   * A null feature set scores 0. Every scoring parameter needs a normalizer entry, because a
   * missing one would fail when unboxed.
   */
  public double computeDeviceAffinity(
      RankingFeatureSet fs, Map<RankingFeatureType, Double> normalizers) {
    double affinity = 0;
    if (fs != null) {
      for (RankingFeatureScoringParam param : scoringParams.values()) {
        affinity += computePerFeaturePartialAffinity(
            featureGenerators.getFeature(param.getFeatureType(), fs),
            normalizers.get(param.getFeatureType()),
            param.getWeight(),
            param.getExponent());
      }
    }
    return affinity;
  }

  private static double computePerFeaturePartialAffinity(
      double rawValue, double max, double weight, double exponent) {
    // Skipping zero avoids Math.pow(0, negative), which gives infinity for exponents such as -1.0.
    if (rawValue == 0) {
      return 0;
    }
    return weight * Math.pow(rawValue / max, exponent);
  }

  protected AffinityContext getAffinityContext() {
    return affinityContext;
  }
}
