package com.google.android.libraries.stitch.binder;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small dependency container. Objects are bound under a type, singly with {@link #bind} or as
 * a list with {@link #multiBind}. A lookup checks this binder's bindings, then asks each bound
 * {@link Module} once for that type, then goes on to the parent binder.
 *
 * <p>Lookups may run on any thread. A module may look up other types, in this binder too, while it
 * configures one.
 */
public class Binder {
  private static Context rootContext;
  private static BinderProvider rootBinderProvider;

  private final Context context;
  private volatile Binder parent;
  private final List<Module> modules = new ArrayList<>();
  private final Map<Class<?>, Object> bindings = new HashMap<>();
  private final Map<Class<?>, List<Object>> multiBindings = new HashMap<>();
  /** Types whose modules have been asked, or are being asked, so each is asked only once. */
  private final Set<Class<?>> configuredTypes = new HashSet<>();

  public Binder(Context context) {
    this.context = context;
  }

  /**
   * Returns the binder of the activity or fragment that {@code context} belongs to, else the root
   * binder of the application.
   */
  public static Binder findBinder(Context context) {
    Context current = context;
    while (current != null) {
      if (current instanceof BinderContext) {
        return ((BinderContext) current).getBinder();
      }
      if (!(current instanceof ContextWrapper)) {
        break;
      }
      Context base = ((ContextWrapper) current).getBaseContext();
      if (base == current) {
        break;
      }
      current = base;
    }
    return getRootBinder(context);
  }

  /**
   * Returns the root binder, built once per application by a {@link BinderProvider} that binds the
   * generated root module.
   */
  public static Binder getRootBinder(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (applicationContext == null) {
      applicationContext = context;
    }
    BinderProvider provider;
    synchronized (Binder.class) {
      if (rootBinderProvider == null || rootContext != applicationContext) {
        rootContext = applicationContext;
        rootBinderProvider = new BinderProvider(false, new BinderProvider.Initializer());
      }
      provider = rootBinderProvider;
    }
    return provider.get(applicationContext);
  }

  /** Returns the object bound under {@code type}; throws IllegalStateException when none is. */
  public static <T> T get(Context context, Class<T> type) {
    return findBinder(context).get(type);
  }

  /** Returns the object bound under {@code type}, or null when none is. */
  public static <T> T getOptional(Context context, Class<T> type) {
    return findBinder(context).getOptional(type);
  }

  /**
   * Returns the integer that the application's manifest meta-data gives under {@code key}, or
   * {@code defaultValue}.
   */
  public static int getInt(Context context, String key, int defaultValue) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      return metaData == null ? defaultValue : metaData.getInt(key, defaultValue);
    } catch (PackageManager.NameNotFoundException e) {
      return defaultValue;
    }
  }

  /** Lookups that find nothing here go on to {@code parent}. */
  public void attachParent(Binder parent) {
    this.parent = parent;
  }

  public synchronized Binder bind(Module module) {
    modules.add(module);
    return this;
  }

  public synchronized <T> Binder bind(Class<T> type, T instance) {
    bindings.put(type, instance);
    return this;
  }

  /** Adds {@code instances} to the list bound under {@code type}; several calls add up. */
  public synchronized <T> Binder multiBind(Class<T> type, T[] instances) {
    List<Object> list = multiBindings.get(type);
    if (list == null) {
      list = new ArrayList<>();
      multiBindings.put(type, list);
    }
    list.addAll(Arrays.asList(instances));
    return this;
  }

  public <T> T get(Class<T> type) {
    T instance = getOptional(type);
    if (instance == null) {
      throw new IllegalStateException("Unbound type: " + type.getName());
    }
    return instance;
  }

  public <T> T getOptional(Class<T> type) {
    for (Binder binder = this; binder != null; binder = binder.parent) {
      Object instance = binder.getLocal(type);
      if (instance != null) {
        return type.cast(instance);
      }
    }
    return null;
  }

  /** Returns everything multi-bound under {@code type} here and in the parents, nearest first. */
  public <T> List<T> getAll(Class<T> type) {
    List<T> all = new ArrayList<>();
    for (Binder binder = this; binder != null; binder = binder.parent) {
      for (Object instance : binder.getLocalList(type)) {
        all.add(type.cast(instance));
      }
    }
    return all;
  }

  private synchronized Object getLocal(Class<?> type) {
    configure(type);
    return bindings.get(type);
  }

  private synchronized List<Object> getLocalList(Class<?> type) {
    configure(type);
    List<Object> list = multiBindings.get(type);
    return list == null ? Collections.emptyList() : new ArrayList<>(list);
  }

  /** Asks the modules for {@code type} once; a nested lookup of the same type skips them. */
  private void configure(Class<?> type) {
    if (configuredTypes.add(type)) {
      for (int i = 0; i < modules.size(); i++) {
        modules.get(i).configure(context, type, this);
      }
    }
  }
}
