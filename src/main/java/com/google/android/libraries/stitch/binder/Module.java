package com.google.android.libraries.stitch.binder;

import android.content.Context;

/**
 * A source of bindings. A {@link Binder} asks each of its modules once per type, the first time
 * that type is looked up, and the module binds what it provides for it.
 */
public interface Module {
  /**
   * Binds whatever this module provides for {@code type} into {@code binder}; a type the module
   * does not provide leaves the binder untouched.
   */
  void configure(Context context, Class<?> type, Binder binder);
}
