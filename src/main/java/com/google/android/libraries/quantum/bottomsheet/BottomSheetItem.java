package com.google.android.libraries.quantum.bottomsheet;

/**
 * An item of a bottom sheet list: the layout that shows it and whether it can be tapped.
 */
public interface BottomSheetItem {

  /** Whether tapping the item selects it. */
  boolean isSelectable();

  /** The layout resource that shows the item. */
  int getLayoutId();
}
