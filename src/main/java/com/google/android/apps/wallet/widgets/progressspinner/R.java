package com.google.android.apps.wallet.widgets.progressspinner;

public final class R {
    public static final class id {
        public static final int FullScreenProgressSpinner = 0x7f0b0001;
        public static final int ProgressSpinnerInternal = 0x7f0b0185;
    }
    public static final class layout {
        public static final int progress_spinner = 0x7f040078;
    }
}
