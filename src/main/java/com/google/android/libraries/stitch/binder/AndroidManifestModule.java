package com.google.android.libraries.stitch.binder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Binds the modules that the application's manifest names in its meta-data: each entry whose
 * value is {@code "com.google.android.libraries.stitch.binder.Module"} names a {@link Module}
 * class by its key. Modules the generated root module already covers are skipped.
 */
public final class AndroidManifestModule implements Module {
  private final Context context;
  /** Null when there is no generated root module. */
  private final Set<String> sourceModuleNames;
  private List<Module> modules;

  public AndroidManifestModule(Context context, Set<String> sourceModuleNames) {
    this.context = context;
    this.sourceModuleNames = sourceModuleNames;
  }

  @Override
  public void configure(Context context, Class<?> type, Binder binder) {
    for (Module module : getModules()) {
      module.configure(context, type, binder);
    }
  }

  private synchronized List<Module> getModules() {
    if (modules == null) {
      modules = new ArrayList<>();
      Bundle metaData = null;
      try {
        ApplicationInfo info = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        metaData = info.metaData;
      } catch (PackageManager.NameNotFoundException e) {
        // No meta-data, so no modules.
      }
      if (metaData != null) {
        for (String name : metaData.keySet()) {
          if (Module.class.getName().equals(metaData.get(name))
              && (sourceModuleNames == null || !sourceModuleNames.contains(name))) {
            modules.add(newModule(name));
          }
        }
      }
    }
    return modules;
  }

  private static Module newModule(String name) {
    try {
      return (Module) Class.forName(name).newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Failed to instantiate module " + name, e);
    }
  }
}
