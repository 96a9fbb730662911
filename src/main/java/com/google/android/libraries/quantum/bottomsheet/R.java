package com.google.android.libraries.quantum.bottomsheet;

public final class R {

  public static final class layout {

    public static final int bottom_sheet_dialog_fragment = 2130968618;
    public static final int bottom_sheet_grid_fragment = 2130968619;
    public static final int bottom_sheet_list_fragment = 2130968621;
    public static final int bottom_sheet_list_item = 2130968622;
    public static final int bottom_sheet_separator_item = 2130968623;
  }

  public static final class id {

    public static final int bottom_sheet_grid_view = 2131427571;
    public static final int bottom_sheet_list_view = 2131427574;
    public static final int bottom_sheet_title = 2131427566;
    public static final int list_item_icon_primary = 2131427575;
    public static final int list_item_icon_secondary = 2131427577;
    public static final int list_item_text = 2131427576;
  }

  public static final class color {

    public static final int quantum_black_text = 2131296379;
  }

  public static final class style {
    public static final int SlideUpDownAnimation = 2131689691;
  }
}
