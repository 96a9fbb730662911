/*
 * Dagger binding that builds RateAppBottomSheetDialogFragment with its no-arg constructor and
 * fills its two injected fields. attach must run first, looking up each field's binding by type
 * key through the linker. getDependencies then reports those bindings, and get or injectMembers
 * copies each binding's value into the fragment.
 */
package com.google.android.apps.wallet.widgets.prompts;

import com.google.android.apps.wallet.feature.analytics.AnalyticsUtil;
import com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger binding that creates and member-injects RateAppBottomSheetDialogFragment.
 */
public final class RateAppBottomSheetDialogFragment$$InjectAdapter extends Binding<RateAppBottomSheetDialogFragment>
    implements MembersInjector<RateAppBottomSheetDialogFragment>, Provider<RateAppBottomSheetDialogFragment> {
  private Binding<AnalyticsUtil> analyticsUtil;
  private Binding<RatingPromptManager> ratingPromptManager;

  public RateAppBottomSheetDialogFragment$$InjectAdapter() {
    // The first key is the class name, used for providing; the second is the members-prefixed
    // name, used for field injection. False marks the binding as not a singleton, so each get
    // builds a new fragment.
    super("com.google.android.apps.wallet.widgets.prompts.RateAppBottomSheetDialogFragment",
        "members/com.google.android.apps.wallet.widgets.prompts.RateAppBottomSheetDialogFragment",
        false, RateAppBottomSheetDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // These fields stay null until attach runs, so injectMembers depends on this call happening
    // first.
    analyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding(
        "com.google.android.apps.wallet.feature.analytics.AnalyticsUtil",
        RateAppBottomSheetDialogFragment.class, getClass().getClassLoader());
    ratingPromptManager = (Binding<RatingPromptManager>) linker.requestBinding(
        "com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager",
        RateAppBottomSheetDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only in the members set, because the fragment is built without constructor
    // arguments.
    injectMembersBindings.add(analyticsUtil);
    injectMembersBindings.add(ratingPromptManager);
  }

  @Override
  public RateAppBottomSheetDialogFragment get() {
    RateAppBottomSheetDialogFragment result = new RateAppBottomSheetDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RateAppBottomSheetDialogFragment object) {
    object.analyticsUtil = analyticsUtil.get();
    object.ratingPromptManager = ratingPromptManager.get();
  }

}
