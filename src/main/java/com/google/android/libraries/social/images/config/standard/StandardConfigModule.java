package com.google.android.libraries.social.images.config.standard;

import android.content.Context;

import com.google.android.libraries.social.images.config.ImageManagerConfig;

/**
 * Module that binds {@link ImageManagerConfig}.
 *
 * <p>This module provides a default configuration.
 */
public final class StandardConfigModule {
  /**
   * Builds a configuration with only the builder's defaults; nothing here overrides any setting.
   */
  public ImageManagerConfig imageManagerConfig(Context context) {
      return new ImageManagerConfig.Builder(context).build();
  }
}
