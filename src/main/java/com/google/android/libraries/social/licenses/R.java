package com.google.android.libraries.social.licenses;

public final class R {
    public static final class layout {
        public static final int libraries_social_licenses_license = 0x7f040052;
        public static final int libraries_social_licenses_license_activity = 0x7f040053;
        public static final int libraries_social_licenses_license_menu_activity = 0x7f040054;
    }

    public static final class id {
        public static final int dummy_placeholder = 0x7f0b0123;
        public static final int license = 0x7f0b0138;
        public static final int license_activity_scrollview = 0x7f0b0139;
        public static final int license_activity_textview = 0x7f0b013a;
        public static final int license_list = 0x7f0b013b;
    }
}
