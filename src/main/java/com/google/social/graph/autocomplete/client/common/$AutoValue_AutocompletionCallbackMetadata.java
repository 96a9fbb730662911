/*
 * Holds an immutable triple of cache status, network state and callback delay status. The
 * constructor rejects null for each field, so equals, hashCode and toString can use the fields
 * without null checks. toBuilder lets callers start a changed value from an existing one.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_AutocompletionCallbackMetadata extends AutocompletionCallbackMetadata {

  private final AutocompletionCallbackMetadata.CacheStatus currentCacheStatus;

  private final AutocompletionCallbackMetadata.NetworkState currentNetworkState;

  private final AutocompletionCallbackMetadata.CallbackDelayStatus callbackDelayStatus;

  $AutoValue_AutocompletionCallbackMetadata(
      AutocompletionCallbackMetadata.CacheStatus currentCacheStatus,
      AutocompletionCallbackMetadata.NetworkState currentNetworkState,
      AutocompletionCallbackMetadata.CallbackDelayStatus callbackDelayStatus) {
    // Each of the three arguments is checked in turn, and the first null one raises
    // NullPointerException naming that field, so no instance ever has a null field.
    if (currentCacheStatus == null) {
      throw new NullPointerException("Null currentCacheStatus");
    }
    this.currentCacheStatus = currentCacheStatus;
    if (currentNetworkState == null) {
      throw new NullPointerException("Null currentNetworkState");
    }
    this.currentNetworkState = currentNetworkState;
    if (callbackDelayStatus == null) {
      throw new NullPointerException("Null callbackDelayStatus");
    }
    this.callbackDelayStatus = callbackDelayStatus;
  }

  @Override
  public AutocompletionCallbackMetadata.CacheStatus getCurrentCacheStatus() {
    return currentCacheStatus;
  }

  @Override
  public AutocompletionCallbackMetadata.NetworkState getCurrentNetworkState() {
    return currentNetworkState;
  }

  @Override
  public AutocompletionCallbackMetadata.CallbackDelayStatus getCallbackDelayStatus() {
    return callbackDelayStatus;
  }

  @Override
  public String toString() {
    return "AutocompletionCallbackMetadata{"
        + "currentCacheStatus=" + currentCacheStatus + ", "
        + "currentNetworkState=" + currentNetworkState + ", "
        + "callbackDelayStatus=" + callbackDelayStatus
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AutocompletionCallbackMetadata subclass can match, because the other side is read
    // through its getters rather than its fields.
    if (o instanceof AutocompletionCallbackMetadata) {
      AutocompletionCallbackMetadata that = (AutocompletionCallbackMetadata) o;
      return (this.currentCacheStatus.equals(that.getCurrentCacheStatus()))
          && (this.currentNetworkState.equals(that.getCurrentNetworkState()))
          && (this.callbackDelayStatus.equals(that.getCallbackDelayStatus()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003 and multiplies by the same number between fields, so field order changes
    // the result; int overflow simply wraps.
    int h = 1000003;
    h ^= currentCacheStatus.hashCode();
    h *= 1000003;
    h ^= currentNetworkState.hashCode();
    h *= 1000003;
    h ^= callbackDelayStatus.hashCode();
    return h;
  }

  @Override
  public AutocompletionCallbackMetadata.Builder toBuilder() {
    return new AutocompletionCallbackMetadata.Builder(this);
  }

}
