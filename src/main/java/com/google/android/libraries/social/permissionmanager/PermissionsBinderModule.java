package com.google.android.libraries.social.permissionmanager;

import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;

/**
 * Binder module containing permission library bindings that are an implementation detail.
 *
 * <p>Do not include PermissionsBinderModule in other binder modules.
 */
public final class PermissionsBinderModule {

  /**
   * Only activities get a result receiver auto-binder; fragments get only the manager, which looks
   * up PermissionResultReceiver from its binder on attach.
   */
  public ActivityAutoBinder[] activityAutoBinders() {
    return new ActivityAutoBinder[] {
            new PermissionResultReceiver.MapPermissionActivityAutoBinder(),
            new PermissionRequestManagerImpl.PermissionRequestManagerActivityAutoBinder()
    };
  }

  public FragmentAutoBinder[] fragmentAutoBinders() {
    return new FragmentAutoBinder[] {
        new PermissionRequestManagerImpl.PermissionRequestManagerFragmentAutoBinder()
    };
  }
}
