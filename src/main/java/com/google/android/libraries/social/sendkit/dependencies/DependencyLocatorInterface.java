/*
 * Declares the accessors a SendKit dependency backend must supply, each resolved against the
 * Context passed in. DependencyLocator holds one implementation, set by whichever backend class
 * registers itself first, and callers reach it through DependencyLocator.get(). In the
 * Binder-backed implementation the permission and flag getters use an optional lookup, so callers
 * should expect those results to be null.
 */
package com.google.android.libraries.social.sendkit.dependencies;

import android.content.Context;

import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedback;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackApi;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackOptions;
import com.google.android.libraries.social.permissionmanager.PermissionRequestManager;
import com.google.android.libraries.social.permissionmanager.PermissionRequestor;
import com.google.android.libraries.social.sendkit.flags.SendKitFlags;

/**
 * SendKit dependency interface. Accessor methods for the injected dependencies.
 */
public interface DependencyLocatorInterface {
  PermissionRequestor getPermissionRequestor(Context context);

  PermissionRequestManager getPermissionRequestManager(Context context);

  GcoreFeedbackApi.Builder getGcoreFeedbackApiBuilder(Context context);

  GcoreFeedback.Builder getGcoreFeedbackBuilder(Context context);

  GcoreFeedbackOptions.Builder getGcoreFeedbackOptionsBuilder(Context context);

  GcoreGoogleApiClient.BuilderFactory getGcoreGoogleApiClientBuilderFactory(Context context);

  SendKitFlags getSendKitFlags(Context context);
}
