/*
 * Registers the four clearcut bindings with a Binder. Each static bind method makes sure the
 * shared module exists, asks it for a fresh implementation and binds that under the matching
 * interface class. The string constants hold the binary names of those interfaces, which
 * Class.getName gives with a dollar sign before a nested type's name.
 */
package com.google.android.libraries.gcoreclient.clearcut.impl;

import android.content.Context;

import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutApi;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLoggerFactory;
import com.google.android.libraries.gcoreclient.clearcut.GcoreCountersBucketAliasFactory;
import com.google.android.libraries.gcoreclient.clearcut.GcoreCountersFactory;
import com.google.android.libraries.stitch.binder.Binder;

public final class StitchModule$Adapter {
    public static final String GCORECLEARCUTLOGGERFACTORY =
            GcoreClearcutLoggerFactory.class.getName();
    public static final String GCORECOUNTERSFACTORY = GcoreCountersFactory.class.getName();
    public static final String GCORECOUNTERSBUCKETALIASFACTORY =
            GcoreCountersBucketAliasFactory.class.getName();
    /**
     * For the nested Builder, getName yields the package name followed by
     * GcoreClearcutApi$Builder, not a fully dot-separated form.
     */
    public static final String GCORECLEARCUTAPI_BUILDER = GcoreClearcutApi.Builder.class.getName();
    /**
     * Created on the first bind and then shared by the bind methods.
     */
    private static StitchModule module;

    /**
     * Whichever bind method runs first creates the module; later calls reuse it, though each
     * getter still returns a new object.
     */
    public static void bindGcoreClearcutLoggerFactory(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        // The bound logger factory builds a new logger on every getGcoreClearcutLogger call, so no
        // log source is fixed at bind time.
        binder.bind(GcoreClearcutLoggerFactory.class, module.getGcoreClearcutLoggerFactory());
    }

    public static void bindGcoreCountersFactory(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreCountersFactory.class, module.getGcoreCountersFactory());
    }

    public static void bindGcoreCountersBucketAliasFactory(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreCountersBucketAliasFactory.class,
                module.getGcoreCountersBucketAliasFactory());
    }

    public static void bindGcoreClearcutApi_Builder(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreClearcutApi.Builder.class, module.getGcoreClearcutApiBuilder());
    }
}
