package com.google.android.libraries.social.analytics.visualelement;

public final class R {

  public static final class id {
    public static final int analytics_visual_element_view_tag;

    static {
      analytics_visual_element_view_tag = 2131427337;
    }
  }
}
