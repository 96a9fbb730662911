package com.google.android.libraries.stitch.binder.lifecycle.autobinder;

import android.app.Activity;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;

/**
 * Multi-bound in a module; a BinderFragmentActivity runs every one it finds when it creates its
 * binder, so that each activity gets its own objects tied to its lifecycle.
 */
public interface ActivityAutoBinder {
  void bind(Activity activity, Lifecycle lifecycle, Binder binder);

  /** The type this auto-binder binds. */
  Class<?> getProvidedClass();
}
