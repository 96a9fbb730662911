/*
 * Makes the feedback implementations for the feedback adapter from GcoreFeedbackImpl's nested
 * classes, plus an empty CrashBuilder.
 */
package com.google.android.libraries.gcoreclient.feedback.impl;

import com.google.android.libraries.gcoreclient.feedback.GcoreFeedback;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackApi;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackOptions;

/**
 * Factory for the feedback implementations. Every call returns a new instance.
 */
public class StitchModule {
    public GcoreFeedbackOptions.Builder getGcoreFeedbackOptionsBuilder() {
        // A fresh options builder starts with its own empty Play services options builder.
        return new GcoreFeedbackImpl.OptionsBuilderImpl();
    }

    public GcoreFeedback.Builder getGcoreFeedbackBuilder() {
        return new GcoreFeedbackImpl.BuilderImpl();
    }

    public GcoreFeedbackOptions.CrashBuilder getGcoreFeedbackOptionsCrashBuilder() {
        // Anonymous and empty, matching the CrashBuilder interface, which declares no methods.
        return new GcoreFeedbackOptions.CrashBuilder() {};
    }

    public GcoreFeedbackApi.Builder getGcoreFeedbackApiBuilder() {
        return new GcoreFeedbackImpl.ApiBuilderImpl();
    }
}
