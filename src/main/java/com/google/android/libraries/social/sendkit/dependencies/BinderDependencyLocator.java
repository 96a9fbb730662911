/*
 * Supplies SendKit's dependencies by looking each one up in the Stitch Binder for the given
 * Context. Loading the class runs its static initializer, which registers a single instance with
 * DependencyLocator. DependencyLocator's own static block loads this class by name first among its
 * candidates, so once that succeeds, callers reach these methods through DependencyLocator.get().
 */
package com.google.android.libraries.social.sendkit.dependencies;

import android.content.Context;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedback;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackApi;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackOptions;
import com.google.android.libraries.social.permissionmanager.PermissionRequestManager;
import com.google.android.libraries.social.permissionmanager.PermissionRequestor;
import com.google.android.libraries.social.sendkit.flags.SendKitFlags;
import com.google.android.libraries.stitch.binder.Binder;

/**
 * Binder-based dependency locator implementation.
 */
@UsedByReflection
public final class BinderDependencyLocator implements DependencyLocatorInterface {
  static {
    // Runs when the class is initialized, for example by the Class.forName call in
    // DependencyLocator, so this instance becomes the active backend without any caller
    // constructing it.
    DependencyLocator.set(new BinderDependencyLocator());
  }

  /**
   * Private so that the instance created in the static block is the only one.
   */
  private BinderDependencyLocator() {}

  @Override
  public PermissionRequestor getPermissionRequestor(Context context) {
    // The permission helpers and flags are looked up with getOptional, in line with
    // DependencyLocator's note that some dependencies may be missing; the feedback and API client
    // builders below use Binder.get instead.
    return Binder.getOptional(context, PermissionRequestor.class);
  }

  @Override
  public PermissionRequestManager getPermissionRequestManager(Context context) {
    return Binder.getOptional(context, PermissionRequestManager.class);
  }

  @Override
  public GcoreFeedbackApi.Builder getGcoreFeedbackApiBuilder(Context context) {
    return Binder.get(context, GcoreFeedbackApi.Builder.class);
  }

  @Override
  public GcoreFeedback.Builder getGcoreFeedbackBuilder(Context context) {
    return Binder.get(context, GcoreFeedback.Builder.class);
  }

  @Override
  public GcoreFeedbackOptions.Builder getGcoreFeedbackOptionsBuilder(Context context) {
    return Binder.get(context, GcoreFeedbackOptions.Builder.class);
  }

  @Override
  public GcoreGoogleApiClient.BuilderFactory getGcoreGoogleApiClientBuilderFactory(Context context) {
    return Binder.get(context, GcoreGoogleApiClient.BuilderFactory.class);
  }

  @Override
  public SendKitFlags getSendKitFlags(Context context) {
    return Binder.getOptional(context, SendKitFlags.class);
  }
}
