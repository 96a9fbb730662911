package com.google.android.libraries.material.speeddial;

import android.support.v7.widget.RecyclerView;

/** Base {@link RecyclerView.Adapter Adapter} of the speed dial menus. */
public abstract class BaseSpeedDialAdapter<VH extends BaseSpeedDialViewHolder>
    extends RecyclerView.Adapter<VH> {
}
