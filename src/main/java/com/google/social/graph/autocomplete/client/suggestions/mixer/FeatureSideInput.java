/*
 * Immutable pair of the scoring time and the signed-in account name, passed to every feature
 * generator.
 */
package com.google.social.graph.autocomplete.client.suggestions.mixer;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FeatureSideInput {

  public abstract long getCurrentTimeMillis();

  public abstract String getAccountName();

  public static FeatureSideInput create(long currentTimeMillis, String accountName) {
    return new AutoValue_FeatureSideInput(currentTimeMillis, accountName);
  }
}
