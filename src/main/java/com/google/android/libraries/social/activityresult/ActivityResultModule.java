/*
 * Supplies the activity-result objects to install. Activities get auto binders for the
 * request-code generator, request-code helper, result receiver and manager, plus a
 * RequestCodeValidator built from the context.
 */
package com.google.android.libraries.social.activityresult;

import android.content.Context;

import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;

public final class ActivityResultModule {

  public ActivityAutoBinder[] activityAutoBinders() {
    return new ActivityAutoBinder[] {
      new SafeRequestCodeGenerator.GeneratorAutoBinder(),
      new RequestCodeHelper.RequestCodeHelperActivityAutoBinder(),
      new ActivityResultReceiver.MapActivityAutoBinder(),
      new ActivityResultManager.ActivityResultManagerActivityAutoBinder(),
    };
  }

  public RequestCodeValidator requestCodeValidator(Context context) {
    return new RequestCodeValidator(context);
  }

  /**
   * From this module, fragments get only a manager and a request-code helper; the Tiktok
   * compatibility module supplies a fragment generator and receiver.
   */
  public FragmentAutoBinder[] fragmentAutoBinders() {
    return new FragmentAutoBinder[] {
      new ActivityResultManager.ActivityResultManagerFragmentAutoBinder(),
      new RequestCodeHelper.RequestCodeHelperFragmentAutoBinder(),
    };
  }
}
