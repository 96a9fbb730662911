/*
 * Immutable value holding an auth token string and its time. It rejects a null token and treats
 * any ApiaryAuthToken with equal fields as equal.
 */
package com.google.android.libraries.social.rpc.apiary;

final class AutoValue_ApiaryAuthDataFactory_ApiaryAuthToken extends ApiaryAuthDataFactory.ApiaryAuthToken {

  private final String token;
  private final long time;

  AutoValue_ApiaryAuthDataFactory_ApiaryAuthToken(
      String token,
      long time) {
    // Rejecting null here lets equals and hashCode call token methods without null checks.
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    this.token = token;
    this.time = time;
  }

  @Override
  public String token() {
    return token;
  }

  @Override
  public long time() {
    return time;
  }

  @Override
  public String toString() {
    return "ApiaryAuthToken{"
         + "token=" + token + ", "
         + "time=" + time
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ApiaryAuthDataFactory.ApiaryAuthToken) {
      ApiaryAuthDataFactory.ApiaryAuthToken that = (ApiaryAuthDataFactory.ApiaryAuthToken) o;
      return (this.token.equals(that.token()))
           && (this.time == that.time());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.token.hashCode();
    h *= 1000003;
    // The long time is folded by XORing its high and low 32-bit halves, and the compound
    // assignment then narrows the result to int.
    h ^= (time >>> 32) ^ time;
    return h;
  }

}
