// Stand-in for Play Services' Preconditions helper (com.google.android.gms.common.internal.zzac):
// a state check that throws IllegalStateException with the given message when it fails.
package com.google.android.gms.common.internal;

public final class zzac {
  private zzac() {}

  public static void zza(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }
}
