/*
 * Registers the four feedback bindings with a Binder. Each bind method creates the shared module
 * on first use, asks it for a new implementation and binds it under the nested interface it
 * implements. The string constants hold those interfaces' binary names, such as
 * GcoreFeedbackOptions$Builder.
 */
package com.google.android.libraries.gcoreclient.feedback.impl;

import android.content.Context;

import com.google.android.libraries.gcoreclient.feedback.GcoreFeedback;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackApi;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackOptions;
import com.google.android.libraries.stitch.binder.Binder;

public final class StitchModule$Adapter {
    public static final String GCOREFEEDBACKOPTIONS_BUILDER =
            GcoreFeedbackOptions.Builder.class.getName();
    public static final String GCOREFEEDBACK_BUILDER = GcoreFeedback.Builder.class.getName();
    public static final String GCOREFEEDBACKOPTIONS_CRASHBUILDER =
            GcoreFeedbackOptions.CrashBuilder.class.getName();
    public static final String GCOREFEEDBACKAPI_BUILDER = GcoreFeedbackApi.Builder.class.getName();
    /**
     * Created on the first bind and then shared by the bind methods.
     */
    private static StitchModule module;

    /**
     * The options builder bound here is a single object that all its users share; its build
     * empties it, so reports do not carry over each other's fields.
     */
    public static void bindGcoreFeedbackOptions_Builder(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreFeedbackOptions.Builder.class, module.getGcoreFeedbackOptionsBuilder());
    }

    public static void bindGcoreFeedback_Builder(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreFeedback.Builder.class, module.getGcoreFeedbackBuilder());
    }

    /**
     * Binds a CrashBuilder with no behavior, since the interface declares nothing to call.
     */
    public static void bindGcoreFeedbackOptions_CrashBuilder(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreFeedbackOptions.CrashBuilder.class,
                module.getGcoreFeedbackOptionsCrashBuilder());
    }

    public static void bindGcoreFeedbackApi_Builder(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreFeedbackApi.Builder.class, module.getGcoreFeedbackApiBuilder());
    }
}
