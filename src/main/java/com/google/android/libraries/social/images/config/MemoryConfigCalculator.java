/*
 * Derives a MemoryConfig from the device: calculate stores the memory class in a field, then
 * getMemoryRequirements picks one of three tiers from it. Below 48 every limit comes straight from
 * integer resources; from 48 up, cache and pool sizes are a resource-given percentage of one full
 * ARGB_8888 screen, each capped by a tier-specific byte resource, and the download pool is then
 * rescaled if the bitmap pool exceeds its cap. Each tier finally enables bitmap pre-filling.
 */
package com.google.android.libraries.social.images.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.libraries.stitch.util.DisplayMetricsUtils;
import com.google.android.libraries.stitch.util.MemoryClass;

/**
 * Calculates the default MemoryConfig.
 */
final class MemoryConfigCalculator {

  /**
   * Set by calculate; getMemoryRequirements is public but reads this field, so calling it before
   * calculate sees 0 and picks the small-heap tier.
   */
  private int memoryClass;

  /**
   * Calculates the memory configuration for this device.
   */
  public MemoryConfig calculate(Context ctx) {
    memoryClass = MemoryClass.getMemoryClass(ctx);

    return getMemoryRequirements(ctx);
  }

  public MemoryConfig getMemoryRequirements(Context ctx) {
    MemoryConfig.Builder builder;
    // Tier boundaries: memory class 32 gives the small tier, 48 or 56 the medium tier, 64 or more
    // the large tier.
    if (memoryClass < 48) {
      builder = getSmallHeapMemoryRequirements(ctx);
    } else if (memoryClass < 64) {
      builder = getMediumHeapMemoryRequirements(ctx);
    } else {
      builder = getLargeHeapMemoryRequirements(ctx);
    }

    builder.setAllowBitmapPreFilling(true);
    return builder.build();
  }

  /**
   * Get the {@link MemoryConfig.Builder} for devices with small heap, memoryClass < 48.
   */
  private MemoryConfig.Builder getSmallHeapMemoryRequirements(Context ctx) {
    Resources res = ctx.getApplicationContext().getResources();
    // No screen metrics are used here, and both download limits come from the same
    // small_heap_max_download_size resource.
    return new MemoryConfig.Builder()
        .setMaxCacheSize(res.getInteger(R.integer.small_heap_image_cache_max_bytes))
        .setBitmapPoolSize(res.getInteger(R.integer.small_heap_bitmap_pool_max_bytes))
        .setDownloadPoolSize(res.getInteger(R.integer.small_heap_download_pool_bytes))
        .setMaxDownloadSize(res.getInteger(R.integer.small_heap_max_download_size))
        .setMaxDirectToDiskDownloadSize(res.getInteger(R.integer.small_heap_max_download_size));
  }

  /**
   * Get the {@link MemoryConfig.Builder} for devices with memory class 48 to 63.
   */
  private MemoryConfig.Builder getMediumHeapMemoryRequirements(Context ctx) {
    // Shares the screen-based logic with the large tier and differs only in which byte caps it
    // passes.
    return getHeapSizeBasedMemoryRequirements(
        ctx,
        R.integer.heap_48_image_cache_max_bytes,
        R.integer.heap_48_bitmap_pool_max_bytes);
  }

  /**
   * Get the {@link MemoryConfig.Builder} for devices with memory class 64+.
   */
  private MemoryConfig.Builder getLargeHeapMemoryRequirements(Context ctx) {
    return getHeapSizeBasedMemoryRequirements(
        ctx,
        R.integer.heap_64_image_cache_max_bytes,
        R.integer.heap_64_bitmap_pool_max_bytes);
  }

  /**
   * Get the {@link MemoryConfig.Builder} for devices with larger heaps. These devices support
   * configuring the cache sizes as a percentage of the screen size.
   */
  private MemoryConfig.Builder getHeapSizeBasedMemoryRequirements(
      Context ctx, int imageCacheMaxBytes, int bitmapPoolMaxBytes) {
    // Both pools take their cap from the same bitmapPoolMaxBytes resource, while each uses its own
    // percentage resource.
    MemoryConfig.Builder builder = new MemoryConfig.Builder()
        .setMaxCacheSize(
            computeSizeInBytesAsPercentOfScreen(
                ctx, R.integer.large_heap_image_cache_max_full_screens, imageCacheMaxBytes))
        .setBitmapPoolSize(
            computeSizeInBytesAsPercentOfScreen(
                ctx, R.integer.large_heap_pool_max_full_screens, bitmapPoolMaxBytes))
        .setDownloadPoolSize(
            computeSizeInBytesAsPercentOfScreen(
                ctx, R.integer.large_heap_download_pool_full_screens, bitmapPoolMaxBytes));
    // Must run after all three sizes are set, because it reads the bitmap and download pool sizes
    // back from the builder.
    capPoolSizes(ctx, builder, bitmapPoolMaxBytes);

    Resources res = ctx.getApplicationContext().getResources();
    return builder
        .setMaxDownloadSize(res.getInteger(R.integer.large_heap_max_download_size))
        .setMaxDirectToDiskDownloadSize(
            res.getInteger(R.integer.large_heap_max_direct_to_disk_download_size));
  }

  private int computeSizeInBytesAsPercentOfScreen(Context ctx, int percentOfScreenRes,
      int maxSizeRes) {
    Resources res = ctx.getApplicationContext().getResources();

    DisplayMetrics metrics = DisplayMetricsUtils.getDisplayMetrics(ctx);
    int numPixels = metrics.widthPixels * metrics.heightPixels;

    int numBytesPerPixel = 4; // Assume that we are using ARGB-8888 for bitmaps.
    // Example: a 1080 x 1920 screen has 2,073,600 pixels, so one full screen is 8,294,400 bytes.
    int fullScreenSize = numPixels * numBytesPerPixel;

    int maxSize = res.getInteger(maxSizeRes);

    // A display reporting zero pixels yields the cap itself rather than a size of zero.
    if (fullScreenSize == 0) {
      return maxSize;
    }
    int percentOfScreen = res.getInteger(percentOfScreenRes);
    // The long cast keeps the product from overflowing int: a percentage of 300 times 8,294,400
    // bytes is 2,488,320,000, above Integer.MAX_VALUE, and dividing by 100 gives 24,883,200 bytes
    // before the min with the cap.
    int size = (int) (percentOfScreen * (long) fullScreenSize / 100);
    return Math.min(size, maxSize);
  }

  private void capPoolSizes(Context ctx, MemoryConfig.Builder builder, int maxPoolSizeRes) {
    Resources res = ctx.getApplicationContext().getResources();
    int maxPoolSize = res.getInteger(maxPoolSizeRes);

    // Keeps the download pool's ratio to the bitmap pool: a cap of 8 MB with a 16 MB bitmap pool
    // and a 4 MB download pool gives 2 MB; the float cast stops the ratio from truncating to 0 in
    // integer division, and the bitmap pool size itself is left unchanged.
    if (builder.getBitmapPoolSize() > maxPoolSize) {
      int newDownloadPoolSize = Math.round(
          (float) maxPoolSize / builder.getBitmapPoolSize() * builder.getDownloadPoolSize());
      builder.setDownloadPoolSize(newDownloadPoolSize);
    }
  }
}
