package com.google.android.libraries.material.speeddial;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Base {@link RecyclerView.ViewHolder ViewHolder} of the speed dial items. */
public abstract class BaseSpeedDialViewHolder extends RecyclerView.ViewHolder {

  BaseSpeedDialViewHolder(View itemView) {
    super(itemView);
  }
}
