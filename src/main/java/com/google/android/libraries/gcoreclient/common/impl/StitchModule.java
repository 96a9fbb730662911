/*
 * Returns empty anonymous implementations of the five common interfaces, one getter per interface,
 * for the common adapter to bind. The interfaces declare no methods, so these objects carry no
 * state and no behavior.
 */
package com.google.android.libraries.gcoreclient.common.impl;

import com.google.android.libraries.gcoreclient.common.GcoreGoogleApiAvailability;
import com.google.android.libraries.gcoreclient.common.GcoreGoogleSignatureVerifier;
import com.google.android.libraries.gcoreclient.common.GcoreVersion;
import com.google.android.libraries.gcoreclient.common.GooglePlayServicesUtil;
import com.google.android.libraries.gcoreclient.common.SignInButtonFactory;

/**
 * Factory for the common Play services wrappers, which nothing here calls. Every call returns a
 * new instance.
 */
public class StitchModule {
    public GcoreVersion getGcoreVersion() {
        // The anonymous class body is empty because GcoreVersion declares no methods; the other
        // four getters follow the same pattern.
        return new GcoreVersion() {};
    }

    public GooglePlayServicesUtil getGooglePlayServicesUtil() {
        return new GooglePlayServicesUtil() {};
    }

    public GcoreGoogleSignatureVerifier getGcoreGoogleSignatureVerifier() {
        return new GcoreGoogleSignatureVerifier() {};
    }

    public SignInButtonFactory getSignInButtonFactory() {
        return new SignInButtonFactory() {};
    }

    public GcoreGoogleApiAvailability getGcoreGoogleApiAvailability() {
        return new GcoreGoogleApiAvailability() {};
    }
}
