package com.google.android.libraries.social.sendkit.ui.nearby;

public final class R {
  public static final class layout {
    public static final int sendkit_nearby_contact = 2130968715;
    public static final int sendkit_nearby_view = 2130968716;
  }

  public static final class id {
    public static final int sendkit_nearby_contact_avatar = 2131427756;
    public static final int sendkit_nearby_contact_name = 2131427757;
    public static final int sendkit_nearby_contact_list = 2131427759;
    public static final int sendkit_nearby_back_button = 2131427760;
  }
}
