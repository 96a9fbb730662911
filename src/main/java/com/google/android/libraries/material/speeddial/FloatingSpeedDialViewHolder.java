/*
 * Holds the fab and label views, found once in a speed dial item layout, and lets callers set the
 * label text and the item's content description.
 */
package com.google.android.libraries.material.speeddial;

import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** A {@link android.support.v7.widget.RecyclerView.ViewHolder ViewHolder} for a speed dial item. */
public final class FloatingSpeedDialViewHolder extends BaseSpeedDialViewHolder {

  private final FloatingActionButton fab;
  private final TextView label;

  FloatingSpeedDialViewHolder(View itemView) {
    super(itemView);

    this.fab = itemView.findViewById(R.id.mtrl_internal_speed_dial_item_fab);
    this.label = itemView.findViewById(R.id.mtrl_internal_speed_dial_item_label);
  }

  public void setLabel(@Nullable String text) {
    // A null or empty label hides the label view with GONE, so it takes no space in the item
    // layout.
    label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    label.setText(text);
  }

  public void setContentDescription(@Nullable String text) {
    itemView.setContentDescription(text);
  }

  /**
   * Returns the fab associated with this item view holder.
   *
   * @see BaseSpeedDialViewHolder
   */
  public FloatingActionButton getFab() {
    return fab;
  }
}
