/*
 * Lets fragments inside a Tiktok-injected activity share that activity's SafeRequestCodeGenerator
 * and ActivityResultReceiver. Each auto binder checks whether the hosting activity is a
 * ComponentHolder, fetches ActivityResultEntryPoint from it and binds the returned object into the
 * fragment's binder. Otherwise it binds nothing.
 */
package com.google.android.libraries.social.activityresult;

import android.support.v4.app.Fragment;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;
import com.google.apps.tiktok.inject.ComponentHolder;
import com.google.apps.tiktok.inject.EntryPoints;

public final class ActivityResultTiktokCompatibilityModule {

  public FragmentAutoBinder[] fragmentAutoBinders() {
    return new FragmentAutoBinder[] {
      new GeneratorAutoBinder(), new ActivityResultReceiverAutoBinder(),
    };
  }

  static final class GeneratorAutoBinder implements FragmentAutoBinder {
    @Override
    public void bind(Fragment fragment, Lifecycle lifecycle, Binder binder) {
      // getActivity() can be null for a detached fragment; instanceof is then false, so detached
      // fragments are skipped as well.
      if (fragment.getActivity() instanceof ComponentHolder) {
        binder.bind(
            com.google.android.libraries.social.activityresult.SafeRequestCodeGenerator.class,
            EntryPoints.getEntryPointFromComponentHolder(
                    fragment.getActivity(), ActivityResultEntryPoint.class)
                .safeRequestCodeGenerator());
      }
    }

    @Override
    public Class<?> getProvidedClass() {
      // The fully qualified name matches the class bound above, so the declared provided class and
      // the actual binding key agree.
      return com.google.android.libraries.social.activityresult.SafeRequestCodeGenerator.class;
    }
  }

  static final class ActivityResultReceiverAutoBinder implements FragmentAutoBinder {
    @Override
    public void bind(Fragment fragment, Lifecycle lifecycle, Binder binder) {
      if (fragment.getActivity() instanceof ComponentHolder) {
        binder.bind(
            com.google.android.libraries.social.activityresult.ActivityResultReceiver.class,
            EntryPoints.getEntryPointFromComponentHolder(
                    fragment.getActivity(), ActivityResultEntryPoint.class)
                .activityResultReceiver());
      }
    }

    @Override
    public Class<?> getProvidedClass() {
      return com.google.android.libraries.social.activityresult.ActivityResultReceiver.class;
    }
  }

  /**
   * Accessors that the auto binders call on the entry point obtained from the activity's
   * component; each returns the object bound under its class.
   */
  public interface ActivityResultEntryPoint {
    SafeRequestCodeGenerator safeRequestCodeGenerator();

    ActivityResultReceiver activityResultReceiver();
  }
}
