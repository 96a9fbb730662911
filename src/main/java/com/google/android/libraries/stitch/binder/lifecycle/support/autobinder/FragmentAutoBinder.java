package com.google.android.libraries.stitch.binder.lifecycle.support.autobinder;

import android.support.v4.app.Fragment;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;

/**
 * Multi-bound in a module; a BinderFragment runs every one it finds when it creates its binder,
 * so that each fragment gets its own objects tied to its lifecycle.
 */
public interface FragmentAutoBinder {
  void bind(Fragment fragment, Lifecycle lifecycle, Binder binder);

  /** The type this auto-binder binds. */
  Class<?> getProvidedClass();
}
