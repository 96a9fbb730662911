package com.google.android.libraries.gcoreclient.clearcut;

import android.content.Context;

public interface GcoreClearcutLoggerFactory {
    /**
     * @throws UnsupportedOperationException when clearcut logging is not available
     */
    GcoreClearcutLogger getGcoreClearcutLogger(
            Context context, String logSource, String clientPackageName);
}
