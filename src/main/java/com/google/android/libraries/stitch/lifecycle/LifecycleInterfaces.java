package com.google.android.libraries.stitch.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * Container class for the lifecycle interfaces that activities and fragments share.
 */
public final class LifecycleInterfaces {

  public interface OnCreate {
    /**
     * @param savedInstanceState this observer's own part of the saved state, or null
     */
    void onCreate(Bundle savedInstanceState);
  }

  public interface OnResume {
    void onResume();
  }

  public interface OnPause {
    void onPause();
  }

  public interface OnSaveInstanceState {
    /**
     * @param outState this observer's own part of the state being saved
     */
    void onSaveInstanceState(Bundle outState);
  }

  public interface OnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
  }

  public interface OnRequestPermissionsResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }

  private LifecycleInterfaces() {}
}
