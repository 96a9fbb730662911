/*
 * Computes ranking features for a field through a fixed table of three generators keyed by
 * RankingFeatureType. Each instance holds one FeatureSideInput and passes it to whichever
 * generator is looked up.
 */
package com.google.social.graph.autocomplete.client.suggestions.mixer;

import com.google.common.collect.ImmutableMap;
import com.google.social.graph.autocomplete.client.common.RankingFeatureSet;
import com.google.social.graph.autocomplete.client.common.RankingFeatureType;

import java.util.Map;

/** Contains the set of scoring feature generators for the field scorer. */
class ScoringFeatureGenerators {

  private static final Map<RankingFeatureType, ScoringFeatureGenerator> featureGenerators =
      ImmutableMap
              .<RankingFeatureType, ScoringFeatureGenerator>builder()
              .put(
                  RankingFeatureType.TIMES_CONTACTED,
                  new ScoringFeatureGenerator() {
                    @Override
                    public double getFeatureValue(
                        RankingFeatureSet rankingFeatures, FeatureSideInput featureSideInput) {
                      // The contact count is widened to double unchanged.
                      return rankingFeatures.getTimesContacted();
                    }
                  })
              .put(
                  RankingFeatureType.MILLIS_SINCE_LAST_TIME_CONTACTED,
                  new ScoringFeatureGenerator() {
                    @Override
                    public double getFeatureValue(
                        RankingFeatureSet rankingFeatures, FeatureSideInput featureSideInput) {
                      // Elapsed time since last contact; for example, current time 10,000 and last
                      // contact 4,000 give 6,000.
                      return featureSideInput.getCurrentTimeMillis()
                          - rankingFeatures.getLastTimeContacted();
                    }
                  })
              .put(
                  RankingFeatureType.IS_SECONDARY_GOOGLE_ACCOUNT,
                  new ScoringFeatureGenerator() {
                    @Override
                    public double getFeatureValue(
                        RankingFeatureSet rankingFeatures, FeatureSideInput featureSideInput) {

                      // Returns 1.0 when the owner account type is "com.google" and its name
                      // differs from the side input's account, otherwise 0.0. Calling equals on
                      // the literal keeps a null owner type at 0.0, while a null owner name counts
                      // as different.
                      return ("com.google".equals(rankingFeatures.getOwnerAccountType())
                              && !featureSideInput
                                  .getAccountName()
                                  .equals(rankingFeatures.getOwnerAccountName()))
                          ? 1.0
                          : 0.0;
                    }
                  })
              .build();

  private final FeatureSideInput featureSideInput;

  ScoringFeatureGenerators(FeatureSideInput featureSideInput) {
    this.featureSideInput = featureSideInput;
  }

  /**
   * Computes a feature for the given field.
   *
   * @param featureType the type of the feature to be computed.
   * @param rankingFeatures field for which the feature is to be extracted.
   * @return the computed feature value.
   */
  double getFeature(RankingFeatureType featureType, RankingFeatureSet rankingFeatures) {
    // A feature type with no entry in the table makes the lookup return null and this call throw
    // NullPointerException.
    return featureGenerators.get(featureType).getFeatureValue(rankingFeatures, featureSideInput);
  }
}
