package com.google.android.libraries.material.butterfly;

/**
 * Resource IDs used by the Butterfly library.
 */
public final class R {

  public static final class id {
    public static final int butterfly_view_state = 0x7f0b000b;
  }

  public static final class styleable {

    public static final int[] ButterflyView = {
        0x7f0100ba
    };
    public static final int ButterflyView_butterflyScaleType = 0;
  }
}
