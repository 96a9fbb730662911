/*
 * Adapter base for a floating speed dial that inflates every item from one layout into a
 * FloatingSpeedDialViewHolder and forwards item clicks to an optional listener set through
 * setOnItemSelectedListener.
 */
package com.google.android.libraries.material.speeddial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter Adapter} base class that can be used for a
 * floating speed dial.
 */
public abstract class FloatingSpeedDialAdapter
    extends BaseSpeedDialAdapter<FloatingSpeedDialViewHolder> {

  private final LayoutInflater inflater;

  private FloatingSpeedDialAdapter.OnItemSelectedListener onItemSelectedListener;

  public FloatingSpeedDialAdapter(Context context) {
    super();
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Every position reports the same view type, so RecyclerView keeps one pool of recycled holders
   * and all items share the single layout inflated below.
   */
  @Override
  public final int getItemViewType(int position) {
    return R.id.mtrl_internal_speed_dial_item;
  }

  @Override
  public final FloatingSpeedDialViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    final FloatingSpeedDialViewHolder vh =
        new FloatingSpeedDialViewHolder(
            inflater.inflate(R.layout.mtrl_internal_speed_dial_item, viewGroup, false));

    // The listener field is read at click time, so a listener set after holders exist still gets
    // clicks, and a null listener makes clicks do nothing.
    vh.itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (onItemSelectedListener != null) {
              // The position is looked up on each click rather than at creation, because a
              // recycled holder is rebound to other positions.
              onItemSelectedListener.onItemSelected(vh, vh.getAdapterPosition());
            }
          }
        });

    return vh;
  }

  public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
    this.onItemSelectedListener = onItemSelectedListener;
  }

  /** A listener that can receive click events for speed dial items. */
  public interface OnItemSelectedListener {
    /** Receive click events for speed dial items. */
    void onItemSelected(FloatingSpeedDialViewHolder viewHolder, int adapterPosition);
  }
}
