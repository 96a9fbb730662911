/*
 * Creates one shared StandardConfigModule on first use and binds the ImageManagerConfig it builds
 * from the given Context into the Binder. The IMAGEMANAGERCONFIG constant holds the bound class
 * name as a string key.
 */
package com.google.android.libraries.social.images.config.standard;

import android.content.Context;

import com.google.android.libraries.social.images.config.ImageManagerConfig;
import com.google.android.libraries.stitch.binder.Binder;

/**
 * Binder module that binds {@link ImageManagerConfig}.
 *
 * <p>This module provides a default configuration.
 */
public final class StandardConfigModule$Adapter {

  private static StandardConfigModule module;

  public static final String IMAGEMANAGERCONFIG = ImageManagerConfig.class.getName();

  public static void bindImageManagerConfig(Context context, Binder binder) {
    if (module == null) {
      module = new StandardConfigModule();
    }
    // A new config is built on every call; only the module instance is reused.
    binder.bind(ImageManagerConfig.class, module.imageManagerConfig(context));
  }

}
