// Stand-in for tiktok's EntryPoints (com.google.apps.tiktok.inject): gets an entry point interface
// from the component of a ComponentHolder.
package com.google.apps.tiktok.inject;

public final class EntryPoints {
  public static <T> T getEntryPointFromComponentHolder(Object componentHolder, Class<T> entryPoint) {
    return entryPoint.cast(((ComponentHolder) componentHolder).component());
  }

  private EntryPoints() {}
}
