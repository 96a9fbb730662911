package com.google.social.graph.autocomplete.client.suggestions.mixer;

import com.google.social.graph.autocomplete.client.common.RankingFeatureSet;

/** Interface for generating a feature value for use in computing a weighted linear scoring score. */
interface ScoringFeatureGenerator {
  /**
   * Extracts the feature value from the field.
   *
   * @param rankingFeatures field for feature extraction.
   * @param featureSideInput the side input data for feature computation.
   * @return the computed feature value
   */
  double getFeatureValue(RankingFeatureSet rankingFeatures, FeatureSideInput featureSideInput);
}
