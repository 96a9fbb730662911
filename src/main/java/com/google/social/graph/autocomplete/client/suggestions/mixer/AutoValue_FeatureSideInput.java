/*
 * Holds the current time and account name that FeatureSideInput exposes, rejecting a null account
 * name when built. It compares and hashes by both values and prints them as
 * FeatureSideInput{currentTimeMillis=..., accountName=...}.
 */
package com.google.social.graph.autocomplete.client.suggestions.mixer;

final class AutoValue_FeatureSideInput extends FeatureSideInput {

  private final long currentTimeMillis;
  private final String accountName;

  AutoValue_FeatureSideInput(
      long currentTimeMillis,
      String accountName) {
    this.currentTimeMillis = currentTimeMillis;
    if (accountName == null) {
      throw new NullPointerException("Null accountName");
    }
    this.accountName = accountName;
  }

  @Override
  public long getCurrentTimeMillis() {
    return currentTimeMillis;
  }

  @Override
  public String getAccountName() {
    return accountName;
  }

  @Override
  public String toString() {
    return "FeatureSideInput{"
         + "currentTimeMillis=" + currentTimeMillis + ", "
         + "accountName=" + accountName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FeatureSideInput, not only this class, and compares it through its getters.
    if (o instanceof FeatureSideInput) {
      FeatureSideInput that = (FeatureSideInput) o;
      return (this.currentTimeMillis == that.getCurrentTimeMillis())
           && (this.accountName.equals(that.getAccountName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long into the hash by XORing its high and low 32 bits, so both halves affect the
    // result.
    h ^= (currentTimeMillis >>> 32) ^ currentTimeMillis;
    h *= 1000003;
    h ^= accountName.hashCode();
    return h;
  }

}
