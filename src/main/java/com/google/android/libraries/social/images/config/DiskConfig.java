/*
 * Immutable settings for one disk cache: a directory name, byte bounds, and fractions of total and
 * free storage. Values are set on the mutable Builder and copied into final fields by build(),
 * which checks nothing, so any setter left uncalled yields null, 0 or 0f in the result.
 */
package com.google.android.libraries.social.images.config;

/**
 * Configuration for a disk cache managed by the ImageManager.
 */
public final class DiskConfig {
  public final String cacheDirName;
  /**
   * Byte bounds; ImageManagerConfig sets both from StorageUnit megabytes, 5 MB to 100 MB for
   * "media" and 0 to 512 MB for "media_sync".
   */
  public final long minCacheSize;
  public final long maxCacheSize;
  /**
   * Same fraction form as portionOfFreeStorage, so 0.25f stands for 25% of total storage.
   */
  public final float portionOfTotalStorage;
  /**
   * Stays 0f in both configs built by ImageManagerConfig, since neither calls its setter.
   */
  public final float portionOfFreeStorage;

  private DiskConfig(Builder builder) {
    cacheDirName = builder.cacheDirName;
    minCacheSize = builder.minCacheSize;
    maxCacheSize = builder.maxCacheSize;
    portionOfTotalStorage = builder.portionOfTotalStorage;
    portionOfFreeStorage = builder.portionOfFreeStorage;
  }

  /**
   * Builder for {@link DiskConfig}.
   */
  public static final class Builder {
    private String cacheDirName;
    private long minCacheSize;
    private long maxCacheSize;
    private float portionOfTotalStorage;
    private float portionOfFreeStorage;

    public Builder setCacheDirName(String cacheDirName) {
      this.cacheDirName = cacheDirName;
      return this;
    }

    public Builder setMinCacheSize(long minCacheSize) {
      this.minCacheSize = minCacheSize;
      return this;
    }

    public Builder setMaxCacheSize(long maxCacheSize) {
      this.maxCacheSize = maxCacheSize;
      return this;
    }

    public Builder setPortionOfTotalStorage(float portionOfTotalStorage) {
      this.portionOfTotalStorage = portionOfTotalStorage;
      return this;
    }

    /**
     * A fraction of free storage; for example, 0.10f means 10%.
     */
    public Builder setPortionOfFreeStorage(float portionOfFreeStorage) {
      this.portionOfFreeStorage = portionOfFreeStorage;
      return this;
    }

    /**
     * Each call makes a new snapshot, so changing the builder afterwards does not affect configs
     * already built.
     */
    public DiskConfig build() {
      return new DiskConfig(this);
    }
  }
}
