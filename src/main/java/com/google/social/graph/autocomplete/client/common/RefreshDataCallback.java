package com.google.social.graph.autocomplete.client.common;

/**
 * Callback class which is called when sync is done.
 */
public abstract class RefreshDataCallback {

  /**
   * The response passed to the callback.
   */
  public abstract static class RefreshDataResponse {
    public static RefreshDataResponse create(DataSourceResponseStatus status) {
      return new AutoValue_RefreshDataCallback_RefreshDataResponse(status);
    }

    public abstract DataSourceResponseStatus getStatus();
  }

  /**
   * Called when the sync is done.
   */
  public abstract void onResponseReady(RefreshDataResponse response);

  /**
   * The default callback, which does nothing when called.
   */
  public static RefreshDataCallback getDefault() {
    // Returns the same no-op instance as DEFAULT on every call.
    return DEFAULT;
  }

  /**
   * getDefault() returns this same object.
   */
  @Deprecated
  public static final RefreshDataCallback DEFAULT = new RefreshDataCallback() {
    @Override
    public void onResponseReady(RefreshDataResponse response) {
      // no op
    }
  };
}
