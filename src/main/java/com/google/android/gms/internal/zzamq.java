/*
 * Returns a fresh random UUID in its standard text form.
 */
package com.google.android.gms.internal;

import java.util.UUID;

public final class zzamq
{
  public static String z()
  {
    return UUID.randomUUID().toString();
  }
}
