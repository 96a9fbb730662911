package com.google.android.libraries.quantum.bottomsheet;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * An implementation of {@link BottomSheetItem} that shows a single line of text and optionally
 * shows 2 icons on the leading and trailing side. By default no icons are set.
 */
public class BottomSheetListItem implements BottomSheetItem {
  private final int id;
  private String text;
  private ColorStateList textColor;
  private Drawable primaryIcon;
  private Drawable secondaryIcon;

  /**
   * Text color and both icons start as null, so callers of the getters must handle null.
   */
  public BottomSheetListItem(int id, String text) {
    this.id = id;
    this.text = text;
    this.textColor = null;
    this.primaryIcon = null;
    this.secondaryIcon = null;
  }

  @Override
  public boolean isSelectable() {
    // Every list item can be tapped.
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.bottom_sheet_list_item;
  }

  public String getText() {
    return text;
  }

  public ColorStateList getTextColor() {
    return textColor;
  }

  /**
   * Sets a drawable to be shown as a leading icon.
   *
   * @param icon a drawable that will be shown
   */
  public BottomSheetListItem setPrimaryIcon(Drawable icon) {
    // Returns this so calls can be chained after the constructor.
    primaryIcon = icon;
    return this;
  }

  public Drawable getPrimaryIcon() {
    return primaryIcon;
  }

  public Drawable getSecondaryIcon() {
    return secondaryIcon;
  }
}
