package com.google.android.libraries.material.speeddial;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter Adapter} base class that can be used for a
 * floating sheet style speed dial menu.
 *
 * <p>Call to action items are placed either in the top or in the bottom section of the list.
 */
public abstract class FloatingSheetSpeedDialAdapter<T>
    extends BaseSpeedDialAdapter<FloatingSheetSpeedDialViewHolder> {

  protected final ImageManager<T> imageManager;

  @SuppressWarnings("ConstantConditions")
  public FloatingSheetSpeedDialAdapter() {
    super();

    this.imageManager = null;
  }

  /**
   * SpeedDialCardView reads 0 as call to action items at the top and 1 as at the bottom.
   */
  protected abstract int getCallToActionPosition();

  /**
   * Number of call to action items, excluded from the regular section.
   */
  protected abstract int getCallToActionCount();
}
