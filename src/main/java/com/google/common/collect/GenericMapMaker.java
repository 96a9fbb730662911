/*
 * Holds an optional removal listener and always hands callers a usable one, falling back to a
 * shared no-op listener when none was set.
 */
package com.google.common.collect;

import com.google.common.base.MoreObjects;

@Deprecated
abstract class GenericMapMaker<K0, V0> {

  MapMaker.RemovalListener<K0, V0> removalListener;

  @SuppressWarnings("unchecked")
  final <K extends K0, V extends V0> MapMaker.RemovalListener<K, V> getRemovalListener() {
    return (MapMaker.RemovalListener<K, V>)
        MoreObjects.firstNonNull(removalListener, NullListener.INSTANCE);
  }

  /**
   * Its empty onRemoval ignores the notification, so casting it to any key and value types works.
   */
  enum NullListener implements MapMaker.RemovalListener<Object, Object> {
    INSTANCE;

    @Override public void onRemoval(MapMaker.RemovalNotification<Object, Object> notification) {}
  }

}
