package com.google.android.libraries.gcoreclient.feedback;

import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;

/**
 * Sends feedback reports through a connected client that has the {@link GcoreFeedbackApi}.
 */
public interface GcoreFeedback {
    void startFeedback(GcoreFeedbackOptions options);

    interface Builder {
        GcoreFeedback build(GcoreGoogleApiClient apiClient);
    }
}
