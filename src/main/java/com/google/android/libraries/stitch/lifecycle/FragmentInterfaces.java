/*
 * Groups the empty marker interfaces that FragmentLifecycle tests observers against with
 * instanceof to decide which Fragment callbacks reach them.
 */
package com.google.android.libraries.stitch.lifecycle;

/**
 * Container class for Fragment-focused lifecycle interfaces.
 */
@SuppressWarnings("javadoc")
public final class FragmentInterfaces {
  public interface OnAttach { }

  public interface OnActivityCreated { }

  public interface OnSetUserVisibleHint { }

  public interface OnPreCreateView { }

  public interface OnViewCreated { }

  public interface OnDestroyView { }
}
