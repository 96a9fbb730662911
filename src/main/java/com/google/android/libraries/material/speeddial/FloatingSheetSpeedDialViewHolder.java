package com.google.android.libraries.material.speeddial;

import android.view.View;

/** A {@link android.support.v7.widget.RecyclerView.ViewHolder ViewHolder} for a speed dial item. */
public class FloatingSheetSpeedDialViewHolder extends BaseSpeedDialViewHolder {
  /**
   * Painted behind the item only when its alpha is not zero.
   */
  int backgroundColor;

  protected FloatingSheetSpeedDialViewHolder(View itemView) {
    super(itemView);
  }
}
