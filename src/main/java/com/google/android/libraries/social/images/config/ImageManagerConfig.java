/*
 * Bundles one memory configuration and two disk cache configurations. The Builder computes all
 * three as soon as it is constructed with a Context: memory limits come from
 * MemoryConfigCalculator, which reads the device's memory class and screen, while the two disk
 * caches get fixed directory names, size bounds and storage fractions. build() only hands those
 * three objects to the private constructor, so every config built from one builder shares the same
 * instances.
 */
package com.google.android.libraries.social.images.config;

import android.content.Context;

import com.google.android.libraries.stitch.util.StorageUnit;

/**
 * Configuration of the ImageManager.
 */
public class ImageManagerConfig {
  private final MemoryConfig memoryConfig;
  private final DiskConfig shortTermCacheConfig;
  private final DiskConfig longTermCacheConfig;

  private ImageManagerConfig(
      MemoryConfig memoryConfig,
      DiskConfig shortTermCacheConfig,
      DiskConfig longTermCacheConfig) {
    this.memoryConfig = memoryConfig;
    this.shortTermCacheConfig = shortTermCacheConfig;
    this.longTermCacheConfig = longTermCacheConfig;
  }

  /**
   * Builder for {@link ImageManagerConfig}.
   */
  public static final class Builder {
    private MemoryConfig memoryConfig;
    private DiskConfig shortTermCacheConfig;
    private DiskConfig longTermCacheConfig;

    /**
     * Bounds for the short-term "media" cache: 5 MB to 100 MB, converted to bytes once when the
     * class loads.
     */
    private static final long MIN_CACHE_SIZE = StorageUnit.MEGABYTES.toBytes(5);
    private static final long MAX_CACHE_SIZE = StorageUnit.MEGABYTES.toBytes(100);

    /**
     * Upper bound only for the long-term "media_sync" cache, whose minimum is set to 0.
     */
    private static final long MAX_MEDIA_SYNC_CACHE_SIZE = StorageUnit.MEGABYTES.toBytes(512);

    public Builder(Context context) {
      // The calculation runs in the constructor, so the Context is needed only here and build()
      // takes no arguments.
      MemoryConfigCalculator calculator = new MemoryConfigCalculator();
      memoryConfig = calculator.calculate(context);

      shortTermCacheConfig = new DiskConfig.Builder()
          .setCacheDirName("media")
          .setMinCacheSize(MIN_CACHE_SIZE)
          .setMaxCacheSize(MAX_CACHE_SIZE)
          // 10% of the total storage space
          .setPortionOfTotalStorage(0.10f)
          .build();

      longTermCacheConfig = new DiskConfig.Builder()
          .setCacheDirName("media_sync")
          .setMinCacheSize(0L)
          .setMaxCacheSize(MAX_MEDIA_SYNC_CACHE_SIZE)
          // 25% of the total storage space
          .setPortionOfTotalStorage(0.25f)
          .build();
    }

    public ImageManagerConfig build() {
      return new ImageManagerConfig(memoryConfig, shortTermCacheConfig, longTermCacheConfig);
    }
  }
}
