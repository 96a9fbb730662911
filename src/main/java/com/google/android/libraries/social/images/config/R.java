package com.google.android.libraries.social.images.config;

public final class R {

  public static final class integer {
    public static final int heap_48_bitmap_pool_max_bytes;
    public static final int heap_48_image_cache_max_bytes;
    public static final int heap_64_bitmap_pool_max_bytes;
    public static final int heap_64_image_cache_max_bytes;
    public static final int large_heap_download_pool_full_screens;
    public static final int large_heap_image_cache_max_full_screens;
    public static final int large_heap_max_direct_to_disk_download_size;
    public static final int large_heap_max_download_size;
    public static final int large_heap_pool_max_full_screens;
    public static final int small_heap_bitmap_pool_max_bytes;
    public static final int small_heap_download_pool_bytes;
    public static final int small_heap_image_cache_max_bytes;
    public static final int small_heap_max_download_size;

    static {
      heap_48_bitmap_pool_max_bytes = 2131492874;
      heap_48_image_cache_max_bytes = 2131492875;
      heap_64_bitmap_pool_max_bytes = 2131492876;
      heap_64_image_cache_max_bytes = 2131492877;
      large_heap_download_pool_full_screens = 2131492878;
      large_heap_image_cache_max_full_screens = 2131492879;
      large_heap_max_direct_to_disk_download_size = 2131492880;
      large_heap_max_download_size = 2131492881;
      large_heap_pool_max_full_screens = 2131492882;
      small_heap_bitmap_pool_max_bytes = 2131492886;
      small_heap_download_pool_bytes = 2131492887;
      small_heap_image_cache_max_bytes = 2131492888;
      small_heap_max_download_size = 2131492889;
    }
  }
}
