// Stand-in for Play Services' GoogleApiClient (com.google.android.gms.common.api). Play Services is
// not on this device: the client only keeps its APIs and its connected state.
package com.google.android.gms.common.api;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps its APIs and a flag that connect() sets at once, unlike Play Services, which connects
 * asynchronously and can fail.
 */
public class GoogleApiClient {
  private final Context context;
  private final List<Api> apis;
  private boolean connected;

  GoogleApiClient(Context context, List<Api> apis) {
    this.context = context;
    this.apis = Collections.unmodifiableList(new ArrayList<>(apis));
  }

  public Context getContext() {
    return context;
  }

  public List<Api> getApis() {
    return apis;
  }

  public void connect() {
    connected = true;
  }

  public void disconnect() {
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }

  public static class Builder {
    private final Context context;
    private final List<Api> apis = new ArrayList<>();

    public Builder(Context context) {
      this.context = context;
    }

    public Builder addApi(Api api) {
      apis.add(api);
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(context, apis);
    }
  }
}
