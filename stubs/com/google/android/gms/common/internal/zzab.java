// Stand-in for Play Services' Objects helper (com.google.android.gms.common.internal.zzab):
// null-safe equality and a hash over several values.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class zzab {
  private zzab() {}

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public static int hashCode(Object... values) {
    return Arrays.hashCode(values);
  }
}
