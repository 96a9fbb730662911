/*
 * Gives a support fragment its own Binder, created on the first onAttach as a child of whatever
 * binder the activity resolves to, and forwards each fragment callback to a FragmentLifecycle.
 * Auto-binders found through the new binder run once to fill it. Then, in onCreate, observers
 * implementing OnAttachBinder are called before the lifecycle's create event. The context field
 * wraps the activity, so Binder.findBinder from it stops at this fragment's binder rather than the
 * activity's.
 */
package com.google.android.libraries.stitch.binder.lifecycle.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.BinderContext;
import com.google.android.libraries.stitch.binder.lifecycle.BinderLifecycleInterfaces.OnAttachBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;
import com.google.android.libraries.stitch.lifecycle.FragmentLifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A support Fragment with its own {@link Binder}, a child of its activity's binder. On attach it
 * runs every bound {@link FragmentAutoBinder}; on create it calls the observers that implement
 * {@link OnAttachBinder}; its lifecycle and results reach the observers of its
 * {@link FragmentLifecycle}.
 */
public class BinderFragment extends Fragment {
  /**
   * Handed to every auto-binder in bind; its observer list is what onCreate scans and what each
   * forwarded callback reaches.
   */
  private final BinderFragmentLifecycle lifecycle = new BinderFragmentLifecycle();
  private Binder binder;

  /**
   * The activity this fragment is attached to, wrapped so that lookups through it find this
   * fragment's binder first. Set from onAttach on.
   */
  protected Context context;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The binder outlives a detach and re-attach, so auto-binders run once per fragment instance,
    // while the wrapping context below is rebuilt for each new activity.
    if (binder == null) {
      binder = new Binder(activity);
      // The parent is set before getAll so the lookup reaches the activity's and root binders,
      // where modules multi-bind the auto-binders.
      binder.attachParent(Binder.findBinder(activity));
      for (FragmentAutoBinder autoBinder : binder.getAll(FragmentAutoBinder.class)) {
        autoBinder.bind(this, lifecycle, binder);
      }
    }
    context = new FragmentContext(activity, binder);
    lifecycle.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Copied because an onAttachBinder callback can add observers, which would change the list
    // during iteration and throw.
    List<LifecycleObserver> observers = new ArrayList<>(lifecycle.observers());
    for (LifecycleObserver observer : observers) {
      if (observer instanceof OnAttachBinder) {
        ((OnAttachBinder) observer).onAttachBinder(context, binder, savedInstanceState);
      }
    }
    // The create event is kept until onDestroy, so an observer added later still gets it with its
    // own part of the saved state.
    lifecycle.onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater is fetched just before the view is built, which gives observers a hook ahead of
    // onCreateView.
    lifecycle.onPreCreateView(savedInstanceState);
    return super.onGetLayoutInflater(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycle.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    lifecycle.onActivityCreated(savedInstanceState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    lifecycle.onSetUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycle.onResume();
  }

  @Override
  public void onPause() {
    // Pause and the destroy and detach callbacks reach observers before super, while the fragment
    // is still set up; the others forward after super.
    lifecycle.onPause();
    super.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    lifecycle.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroyView() {
    lifecycle.onDestroyView();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    lifecycle.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    lifecycle.onDetach();
    super.onDetach();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    lifecycle.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Implements BinderContext so that Binder.findBinder, walking the wrapper chain, returns this
   * fragment's binder before reaching the activity.
   */
  private static final class FragmentContext extends ContextWrapper implements BinderContext {
    private final Binder binder;

    FragmentContext(Context base, Binder binder) {
      super(base);
      this.binder = binder;
    }

    @Override
    public Binder getBinder() {
      return binder;
    }
  }

  /**
   * Exposes the protected observer list to this class so onCreate can scan it for OnAttachBinder.
   */
  private static final class BinderFragmentLifecycle extends FragmentLifecycle {
    List<LifecycleObserver> observers() {
      return observers;
    }
  }
}
