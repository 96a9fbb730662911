package com.google.social.graph.autocomplete.client.common;

/**
 * A class to hold metadata associated with an autocompletion callback.
 */
public abstract class AutocompletionCallbackMetadata {
  /**
   * An enum to describe the status of the cache at the time of the callback.
   */
  public enum CacheStatus {
    FULL, // Something is in the cache
    PARTIAL, // Cache might not be done filling prefixes
    EMPTY, // Cache was populated but no data sources returned data
    NOT_RELEVANT, // Cache was not used
  }

  /**
   * An enum to describe the network state at the time of the callback.
   */
  public enum NetworkState {
    CONNECTED,
    NOT_CONNECTED,
    NOT_ATTEMPTED, // Did not query any data source that would require network
  }

  /**
   * An enum to describe whether we waited for data source before sending callback.
   */
  public enum CallbackDelayStatus {
    WAITED_FOR_RESULTS,
    DID_NOT_WAIT_FOR_RESULTS,
  }

  public abstract CacheStatus getCurrentCacheStatus();

  public abstract NetworkState getCurrentNetworkState();

  public abstract CallbackDelayStatus getCallbackDelayStatus();

  public abstract Builder toBuilder();

  /**
   * A builder class to set properties.
   */
  public static class Builder {
    private CacheStatus currentCacheStatus;
    private NetworkState currentNetworkState;
    private CallbackDelayStatus callbackDelayStatus;

    /**
     * A builder made here starts with all three properties null. build() throws unless each one is
     * set. builder() presets them instead.
     */
    public Builder() {}

    /**
     * Starts a builder from the three values of an existing instance.
     */
    Builder(AutocompletionCallbackMetadata metadata) {
      this();
      this.currentCacheStatus = metadata.getCurrentCacheStatus();
      this.currentNetworkState = metadata.getCurrentNetworkState();
      this.callbackDelayStatus = metadata.getCallbackDelayStatus();
    }

    /**
     * Passing null here makes build() throw later.
     */
    public Builder setCurrentCacheStatus(CacheStatus cacheStatus) {
      this.currentCacheStatus = cacheStatus;
      return this;
    }

    public Builder setCurrentNetworkState(NetworkState networkState) {
      this.currentNetworkState = networkState;
      return this;
    }

    public Builder setCallbackDelayStatus(CallbackDelayStatus callbackDelayStatus) {
      this.callbackDelayStatus = callbackDelayStatus;
      return this;
    }

    public AutocompletionCallbackMetadata build() {
      // Every unset property is collected, so one exception names them all. For example, two unset
      // properties give "Missing required properties: currentNetworkState callbackDelayStatus".
      // Each name carries a leading space.
      String missing = "";
      if (currentCacheStatus == null) {
        missing += " currentCacheStatus";
      }
      if (currentNetworkState == null) {
        missing += " currentNetworkState";
      }
      if (callbackDelayStatus == null) {
        missing += " callbackDelayStatus";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AutocompletionCallbackMetadata(
          currentCacheStatus, currentNetworkState, callbackDelayStatus);
    }
  }

  /**
   * A factory method to create an instance of the builder.
   */
  public static Builder builder() {
    // The defaults are a full cache, a connected network and no waiting. build() then succeeds
    // unless a setter is later given null.
    return new Builder()
        .setCurrentCacheStatus(CacheStatus.FULL)
        .setCurrentNetworkState(NetworkState.CONNECTED)
        .setCallbackDelayStatus(CallbackDelayStatus.DID_NOT_WAIT_FOR_RESULTS);
  }
}
