/*
 * Immutable holder for the image pipeline's in-memory limits: cache and pool byte sizes, download
 * size limits and whether bitmaps may be pre-filled. MemoryConfigCalculator fills a Builder
 * according to heap tier and screen size, then calls build(), which copies each field without
 * checks. Unlike the other values, the download and bitmap pool sizes also have getters on the
 * Builder, because the calculator reads them back to rescale the download pool after both are set.
 */
package com.google.android.libraries.social.images.config;

/**
 * Configuration for the memory aspects of the ImageManager.
 */
public final class MemoryConfig {
  /**
   * Byte counts; for memory class 48 and up they are screen-derived sizes capped by integer
   * resources.
   */
  public final int maxCacheSize;
  public final int downloadPoolSize;
  public final int bitmapPoolSize;
  /**
   * Declared long although the calculator fills both from int resources.
   */
  public final long maxDirectToDiskDownloadSize;
  public final long maxDownloadSize;
  /**
   * MemoryConfigCalculator sets this to true for every tier; it is false only when a Builder is
   * built without calling the setter.
   */
  public final boolean allowBitmapPreFilling;

  private MemoryConfig(Builder builder) {
    maxCacheSize = builder.maxCacheSize;
    downloadPoolSize = builder.downloadPoolSize;
    bitmapPoolSize = builder.bitmapPoolSize;
    maxDirectToDiskDownloadSize = builder.maxDirectToDiskDownloadSize;
    maxDownloadSize = builder.maxDownloadSize;
    allowBitmapPreFilling = builder.allowBitmapPreFilling;
  }

  /**
   * Builder for {@link MemoryConfig}.
   */
  public static final class Builder {
    private int maxCacheSize;
    private int downloadPoolSize;
    private int bitmapPoolSize;
    private long maxDirectToDiskDownloadSize;
    private long maxDownloadSize;
    private boolean allowBitmapPreFilling;

    public Builder setMaxCacheSize(int maxCacheSize) {
      this.maxCacheSize = maxCacheSize;
      return this;
    }

    public Builder setDownloadPoolSize(int downloadPoolSize) {
      this.downloadPoolSize = downloadPoolSize;
      return this;
    }

    public int getDownloadPoolSize() {
      return downloadPoolSize;
    }

    public Builder setBitmapPoolSize(int bitmapPoolSize) {
      this.bitmapPoolSize = bitmapPoolSize;
      return this;
    }

    public int getBitmapPoolSize() {
      return bitmapPoolSize;
    }

    public Builder setMaxDirectToDiskDownloadSize(long maxDirectToDiskDownloadSize) {
      this.maxDirectToDiskDownloadSize = maxDirectToDiskDownloadSize;
      return this;
    }

    public Builder setMaxDownloadSize(long maxDownloadSize) {
      this.maxDownloadSize = maxDownloadSize;
      return this;
    }

    public Builder setAllowBitmapPreFilling(boolean allowBitmapPreFilling) {
      this.allowBitmapPreFilling = allowBitmapPreFilling;
      return this;
    }

    public MemoryConfig build() {
      return new MemoryConfig(this);
    }
  }
}
