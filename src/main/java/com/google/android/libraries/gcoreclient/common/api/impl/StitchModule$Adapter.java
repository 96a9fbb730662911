/*
 * Registers three common API bindings with a Binder, using one module that all the bind methods
 * share. The string constants are the binary names of the bound nested interfaces, such as
 * GcoreGoogleApiClient$Builder.
 */
package com.google.android.libraries.gcoreclient.common.api.impl;

import android.content.Context;

import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;
import com.google.android.libraries.gcoreclient.common.api.GcoreScope;
import com.google.android.libraries.stitch.binder.Binder;

public final class StitchModule$Adapter {
    public static final String GCOREGOOGLEAPICLIENT_BUILDER =
            GcoreGoogleApiClient.Builder.class.getName();
    public static final String GCOREGOOGLEAPICLIENT_BUILDERFACTORY =
            GcoreGoogleApiClient.BuilderFactory.class.getName();
    public static final String GCORESCOPE_BUILDER = GcoreScope.Builder.class.getName();
    /**
     * Created on the first bind and then shared by the bind methods.
     */
    private static StitchModule module;

    /**
     * Unlike the other binds, this one uses the context: the bound builder is created for the
     * context passed at bind time, and the binder holds that single builder.
     */
    public static void bindGcoreGoogleApiClient_Builder(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreGoogleApiClient.Builder.class,
                module.getGcoreGoogleApiClientBuilder(context));
    }

    /**
     * Callers that need a builder for another context can use this factory instead, which makes a
     * new builder on each newBuilder call.
     */
    public static void bindGcoreGoogleApiClient_BuilderFactory(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreGoogleApiClient.BuilderFactory.class,
                module.getGcoreGoogleApiClientBuilderFactory());
    }

    public static void bindGcoreScope_Builder(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreScope.Builder.class, module.getGcoreScopeBuilder());
    }
}
