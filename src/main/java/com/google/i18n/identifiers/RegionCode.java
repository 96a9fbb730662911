package com.google.i18n.identifiers;

import java.util.Locale;

/**
 * A region as its two-letter CLDR code, such as "US". Text that is no such code gives
 * {@link #UNKNOWN} ("ZZ").
 */
public final class RegionCode {

  public static final RegionCode UNKNOWN = new RegionCode("ZZ");

  private final String code;

  private RegionCode(String code) {
    this.code = code;
  }

  public static RegionCode forStringOrUnknown(String text) {
    if (text == null || !text.matches("[A-Za-z]{2}")) {
      return UNKNOWN;
    }
    return new RegionCode(text.toUpperCase(Locale.US));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RegionCode && code.equals(((RegionCode) o).code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }

  @Override
  public String toString() {
    return code;
  }
}
