/*
 * Registers five common bindings with a Binder. Each bind method first creates the shared module
 * if no earlier bind did, then binds the empty implementation it returns under the matching
 * interface class. The string constants hold the fully qualified names of those five interfaces,
 * for example com.google.android.libraries.gcoreclient.common.GcoreVersion for GCOREVERSION.
 */
package com.google.android.libraries.gcoreclient.common.impl;

import android.content.Context;

import com.google.android.libraries.gcoreclient.common.GcoreGoogleApiAvailability;
import com.google.android.libraries.gcoreclient.common.GcoreGoogleSignatureVerifier;
import com.google.android.libraries.gcoreclient.common.GcoreVersion;
import com.google.android.libraries.gcoreclient.common.GooglePlayServicesUtil;
import com.google.android.libraries.gcoreclient.common.SignInButtonFactory;
import com.google.android.libraries.stitch.binder.Binder;

public final class StitchModule$Adapter {
    public static final String GCOREVERSION = GcoreVersion.class.getName();
    public static final String GOOGLEPLAYSERVICESUTIL = GooglePlayServicesUtil.class.getName();
    public static final String GCOREGOOGLESIGNATUREVERIFIER =
            GcoreGoogleSignatureVerifier.class.getName();
    public static final String SIGNINBUTTONFACTORY = SignInButtonFactory.class.getName();
    public static final String GCOREGOOGLEAPIAVAILABILITY =
            GcoreGoogleApiAvailability.class.getName();
    /**
     * Created on the first bind and then shared by the bind methods.
     */
    private static StitchModule module;

    /**
     * The module field is static, so one module serves all five bind methods and any later binds
     * for as long as this class stays loaded.
     */
    public static void bindGcoreVersion(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        // Each bind gets its own object from the module, so binding the same type twice hands the
        // binder two different instances.
        binder.bind(GcoreVersion.class, module.getGcoreVersion());
    }

    public static void bindGooglePlayServicesUtil(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GooglePlayServicesUtil.class, module.getGooglePlayServicesUtil());
    }

    public static void bindGcoreGoogleSignatureVerifier(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreGoogleSignatureVerifier.class, module.getGcoreGoogleSignatureVerifier());
    }

    public static void bindSignInButtonFactory(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(SignInButtonFactory.class, module.getSignInButtonFactory());
    }

    public static void bindGcoreGoogleApiAvailability(Context context, Binder binder) {
        if (module == null) {
            module = new StitchModule();
        }
        binder.bind(GcoreGoogleApiAvailability.class, module.getGcoreGoogleApiAvailability());
    }
}
