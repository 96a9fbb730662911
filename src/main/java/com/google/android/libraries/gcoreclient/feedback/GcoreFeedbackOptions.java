package com.google.android.libraries.gcoreclient.feedback;

import android.graphics.Bitmap;

/**
 * The contents of one feedback report.
 */
public interface GcoreFeedbackOptions {
    interface Builder {
        Builder setAccountInUse(String accountName);

        Builder setCategoryTag(String categoryTag);

        Builder setScreenshot(Bitmap screenshot);

        /** Adds a product specific text value. */
        Builder addPsd(String name, String value);

        Builder addProductSpecificBinaryData(String name, String mimeType, byte[] data);

        /** Returns the options and leaves this builder empty for the next report. */
        GcoreFeedbackOptions build();
    }

    /** Bound for the root module; nothing here uses it. */
    interface CrashBuilder {
    }
}
