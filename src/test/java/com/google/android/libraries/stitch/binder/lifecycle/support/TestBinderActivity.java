package com.google.android.libraries.stitch.binder.lifecycle.support;

import android.content.Context;

/** A BinderFragmentActivity for tests only, with a BinderFragment that shows its context. */
public class TestBinderActivity extends BinderFragmentActivity {

  public static class TestFragment extends BinderFragment {
    public Context binderContext() {
      return context;
    }
  }
}
