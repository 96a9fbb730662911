package com.google.android.libraries.stitch.binder.lifecycle;

import android.content.Context;
import android.os.Bundle;

import com.google.android.libraries.stitch.binder.Binder;

/**
 * Container class for the lifecycle interfaces of binder-owning activities and fragments.
 */
public final class BinderLifecycleInterfaces {

  /**
   * Lifecycle observers with this interface are called once the owner's binder is set up, after
   * every auto-binder has bound its objects and before the owner's onCreate reaches them.
   */
  public interface OnAttachBinder {
    void onAttachBinder(Context context, Binder binder, Bundle savedInstanceState);
  }

  private BinderLifecycleInterfaces() {}
}
