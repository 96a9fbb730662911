/*
 * Static hook that adds the Tiktok compatibility fragment auto binders to a Binder with multiBind,
 * reusing one module created on the first call.
 */
package com.google.android.libraries.social.activityresult;

import android.content.Context;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;

public final class ActivityResultTiktokCompatibilityModule$Adapter {
  private static ActivityResultTiktokCompatibilityModule module;

  public static final String FRAGMENTAUTOBINDER = FragmentAutoBinder.class.getName();

  public static void bindFragmentAutoBinder(Context context, Binder binder) {
    if (module == null) {
      module = new ActivityResultTiktokCompatibilityModule();
    }
    binder.multiBind(FragmentAutoBinder.class, module.fragmentAutoBinders());
  }
}
