/*
 * Static entry points that install the activity-result bindings into a Binder. All three methods
 * share one ActivityResultModule, created on the first call of any of them. The auto binder arrays
 * are added with multiBind, so they join other contributions under the same key, while the
 * validator is bound singly for the given context.
 */
package com.google.android.libraries.social.activityresult;

import android.content.Context;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;

public final class ActivityResultModule$Adapter {
  private static ActivityResultModule module;

  /**
   * Each constant holds the class name of the key that one bind method fills.
   */
  public static final String ACTIVITYAUTOBINDER = ActivityAutoBinder.class.getName();

  public static final String REQUESTCODEVALIDATOR = RequestCodeValidator.class.getName();

  public static final String FRAGMENTAUTOBINDER = FragmentAutoBinder.class.getName();

  public static void bindActivityAutoBinder(Context context, Binder binder) {
    if (module == null) {
      module = new ActivityResultModule();
    }
    binder.multiBind(ActivityAutoBinder.class, module.activityAutoBinders());
  }

  public static void bindRequestCodeValidator(Context context, Binder binder) {
    if (module == null) {
      module = new ActivityResultModule();
    }
    binder.bind(RequestCodeValidator.class, module.requestCodeValidator(context));
  }

  public static void bindFragmentAutoBinder(Context context, Binder binder) {
    if (module == null) {
      module = new ActivityResultModule();
    }
    binder.multiBind(FragmentAutoBinder.class, module.fragmentAutoBinders());
  }
}
