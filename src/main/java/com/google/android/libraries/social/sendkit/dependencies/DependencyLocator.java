package com.google.android.libraries.social.sendkit.dependencies;

/**
 * SendKit dependency locator.
 *
 * <p>NOTE: Some dependencies may be missing or return null.
 */
public final class DependencyLocator {
  /**
   * List of classes to attempt initialization of, in order. The first one that loads registers
   * itself as the backend; if none loads, no backend is set.
   */
  private static final String[] BACKEND_LOCATOR_CLASSES = {
      "com.google.android.libraries.social.sendkit.dependencies.BinderDependencyLocator",
      "com.google.android.libraries.social.sendkit.dependencies.DaggerDependencyLocator",
      "com.google.android.libraries.social.sendkit.dependencies.TikTokDependencyLocator",
  };

  /**
   * Must be assigned before the static loop below. A backend's static block calls set(), which
   * writes into this field, so moving this line later would make set() hit a null singleton.
   */
  private static final DependencyLocator singleton = new DependencyLocator();

  static {
    for (String backendLocatorClass : BACKEND_LOCATOR_CLASSES) {
      try {
        Class.forName(backendLocatorClass);
        // Only the first class found is loaded, so list order decides which backend wins.
        break; // Successful initialization.
      } catch (ClassNotFoundException e) {
        // continue
      }
    }
  }

  /**
   * Returns null when none of the backend classes could be loaded.
   */
  public static DependencyLocatorInterface get() {
    return singleton.instance;
  }

  public static void set(DependencyLocatorInterface instance) {
    singleton.instance = instance;
  }

  /**
   * Backend delegate.
   */
  private DependencyLocatorInterface instance;

  private DependencyLocator() {}
}
