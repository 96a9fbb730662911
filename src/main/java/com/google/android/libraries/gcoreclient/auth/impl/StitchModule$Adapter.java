/*
 * Registers the two auth implementations with a Binder. Both bind methods share one StitchModule,
 * created lazily on the first call to either method.
 */
package com.google.android.libraries.gcoreclient.auth.impl;

import android.content.Context;

import com.google.android.libraries.gcoreclient.auth.GcoreAuthenticationProvider;
import com.google.android.libraries.gcoreclient.auth.GcoreGoogleAuthUtil;
import com.google.android.libraries.stitch.binder.Binder;

public final class StitchModule$Adapter {
    /**
     * These hold the class names of the two bound interfaces and are assigned once, in the static
     * block, when the class loads.
     */
    public static final String GCOREAUTHENTICATIONPROVIDER;
    public static final String GCOREGOOGLEAUTHUTIL;
    private static StitchModule module;

    public static void bindGcoreAuthenticationProvider(Context context, Binder binder) {
        // Either bind method may run first, so each creates the shared module if none exists yet.
        if (module == null) {
            module = new StitchModule();
        }
        // The Context argument is not used here, because the provider receives a Context on each
        // of its own calls.
        binder.bind(GcoreAuthenticationProvider.class, module.getGcoreAuthenticationProvider());
    }

    public static void bindGcoreGoogleAuthUtil(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreGoogleAuthUtil.class, module.getGcoreGoogleAuthUtil(context));
    }

    static {
        GCOREAUTHENTICATIONPROVIDER = GcoreAuthenticationProvider.class.getName();
        GCOREGOOGLEAUTHUTIL = GcoreGoogleAuthUtil.class.getName();
    }
}
