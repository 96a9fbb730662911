/*
 * Creates one shared PermissionsBinderModule and multi-binds its auto binders into a Binder. The
 * activity list holds a result-receiver binder and a request-manager binder; the fragment list
 * holds only the request-manager binder. The two string constants hold the bound class names as
 * keys.
 */
package com.google.android.libraries.social.permissionmanager;

import android.content.Context;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;

/**
 * Binder module containing permission library bindings that are an implementation detail.
 *
 * <p>Do not include PermissionsBinderModule in other binder modules.
 */
public final class PermissionsBinderModule$Adapter {

  private static PermissionsBinderModule module;

  public static final String ACTIVITYAUTOBINDER = ActivityAutoBinder.class.getName();
  public static final String FRAGMENTAUTOBINDER = FragmentAutoBinder.class.getName();

  public static void bindActivityAutoBinder(Context context, Binder binder) {
    // Either bind method may run first, so each one creates the module if it is absent, and both
    // then share it.
    if (module == null) {
      module = new PermissionsBinderModule();
    }
    // Each call builds new auto binder instances; only the module itself is reused.
    binder.multiBind(ActivityAutoBinder.class, module.activityAutoBinders());
  }

  public static void bindFragmentAutoBinder(Context context, Binder binder) {
    if (module == null) {
      module = new PermissionsBinderModule();
    }
    binder.multiBind(FragmentAutoBinder.class, module.fragmentAutoBinders());
  }

}
