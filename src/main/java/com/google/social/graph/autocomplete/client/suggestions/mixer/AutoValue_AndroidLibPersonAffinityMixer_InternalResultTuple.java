/*
 * Pairs an InternalResultBuilder with an InternalResult. Both are required: the constructor throws
 * a NullPointerException naming whichever is null. equals and hashCode cover both values, and
 * equality is accepted from any InternalResultTuple.
 */
package com.google.social.graph.autocomplete.client.suggestions.mixer;

import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;

final class AutoValue_AndroidLibPersonAffinityMixer_InternalResultTuple extends AndroidLibPersonAffinityMixer.InternalResultTuple {

  private final InternalResultBuilder resultBuilder;

  private final InternalResult result;

  AutoValue_AndroidLibPersonAffinityMixer_InternalResultTuple(
      InternalResultBuilder resultBuilder,
      InternalResult result) {
    if (resultBuilder == null) {
      throw new NullPointerException("Null resultBuilder");
    }
    this.resultBuilder = resultBuilder;
    if (result == null) {
      throw new NullPointerException("Null result");
    }
    this.result = result;
  }

  @Override
  InternalResultBuilder getResultBuilder() {
    return resultBuilder;
  }

  @Override
  InternalResult getResult() {
    return result;
  }

  @Override
  public String toString() {
    return "InternalResultTuple{"
        + "resultBuilder=" + resultBuilder + ", "
        + "result=" + result
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other side is read through its getters, so any InternalResultTuple can compare equal.
    if (o instanceof AndroidLibPersonAffinityMixer.InternalResultTuple) {
      AndroidLibPersonAffinityMixer.InternalResultTuple that = (AndroidLibPersonAffinityMixer.InternalResultTuple) o;
      return (this.resultBuilder.equals(that.getResultBuilder()))
          && (this.result.equals(that.getResult()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XORs in the builder's hash, multiplies by 1000003, then XORs in the result's hash. The
    // builder and the result therefore weigh differently.
    int h = 1000003;
    h ^= resultBuilder.hashCode();
    h *= 1000003;
    h ^= result.hashCode();
    return h;
  }

}
