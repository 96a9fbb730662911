package com.google.android.libraries.social.sendkit.flags;

/**
 * Feature switches supplied by the host. The locator may provide no instance at all.
 */
public interface SendKitFlags {
  /**
   * Returns whether SendKit on Nearby devices should be enabled or not.
   */
  boolean isNearbyEnabled();
}
