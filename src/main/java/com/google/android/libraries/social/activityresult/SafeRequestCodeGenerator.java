package com.google.android.libraries.social.activityresult;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;
import com.google.android.libraries.stitch.util.Preconditions;

/**
 * Hands out the request codes that an activity and its fragments actually send, one per client
 * request code. They stay below 0x10000: FragmentActivity takes higher codes for its own fragment
 * routing and refuses them for permission requests.
 */
public final class SafeRequestCodeGenerator implements LifecycleObserver,
    LifecycleInterfaces.OnCreate, LifecycleInterfaces.OnSaveInstanceState {

  private static final String KEY_NEXT_REQUEST_CODE = "next_safe_request_code";
  private static final int MAX_SAFE_REQUEST_CODE = 0xffff;

  private int nextRequestCode = 1;

  public SafeRequestCodeGenerator(Lifecycle lifecycle) {
    lifecycle.addObserver(this);
  }

  /** Returns a code not handed out before by this generator, its saved state included. */
  public int generateSafeRequestCode() {
    Preconditions.checkState(
        nextRequestCode <= MAX_SAFE_REQUEST_CODE, "No safe request codes left");
    return nextRequestCode++;
  }

  @Override
  public void onCreate(Bundle savedState) {
    if (savedState != null) {
      nextRequestCode = savedState.getInt(KEY_NEXT_REQUEST_CODE, nextRequestCode);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt(KEY_NEXT_REQUEST_CODE, nextRequestCode);
  }

  /** Binds one generator per activity; its fragments find it through the activity's binder. */
  static final class GeneratorAutoBinder implements ActivityAutoBinder {
    @Override
    public void bind(Activity activity, Lifecycle lifecycle, Binder binder) {
      binder.bind(SafeRequestCodeGenerator.class, new SafeRequestCodeGenerator(lifecycle));
    }

    @Override
    public Class<?> getProvidedClass() {
      return SafeRequestCodeGenerator.class;
    }
  }
}
