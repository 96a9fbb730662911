package com.google.android.libraries.stitch.binder;

/**
 * A context, or the owner of one, that has its own {@link Binder}. {@link Binder#findBinder}
 * looks for it through the chain of context wrappers.
 */
public interface BinderContext {
  Binder getBinder();
}
