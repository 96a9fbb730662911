/*
 * Funnels every RecyclerView adapter notification into the single handleChange() callback,
 * dropping the positions, counts and payload each event carries. The overrides are final, so
 * subclasses can react only through handleChange() and cannot tell one kind of change from
 * another.
 */
package com.google.android.libraries.material.recyclerview;

import android.support.v7.widget.RecyclerView;

/** A simple {@link RecyclerView.AdapterDataObserver}, calls {@link #handleChange()} on any data change. */
public abstract class SimpleAdapterDataObserver extends RecyclerView.AdapterDataObserver {

  @Override
  public final void onChanged() {
    handleChange();
  }

  @Override
  public final void onItemRangeChanged(int positionStart, int itemCount) {
    handleChange();
  }

  @Override
  public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    // Range changes that carry a payload are handled the same as any other change.
    handleChange();
  }

  @Override
  public final void onItemRangeInserted(int positionStart, int itemCount) {
    handleChange();
  }

  @Override
  public final void onItemRangeRemoved(int positionStart, int itemCount) {
    handleChange();
  }

  @Override
  public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    handleChange();
  }

  /** Called on any data change. */
  public abstract void handleChange();
}
