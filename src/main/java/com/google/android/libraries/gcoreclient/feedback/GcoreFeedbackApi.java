package com.google.android.libraries.gcoreclient.feedback;

import com.google.android.libraries.gcoreclient.common.api.GcoreApi;

/**
 * The feedback Play services API, to add to the client that a {@link GcoreFeedback} uses.
 */
public interface GcoreFeedbackApi {
    interface Builder {
        GcoreApi build();
    }
}
