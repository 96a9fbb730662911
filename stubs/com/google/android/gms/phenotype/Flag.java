// Stand-in for Play Services' phenotype Flag (com.google.android.gms.phenotype): one served flag
// value. Play Services is not on this device, so no flag is ever served; PhenotypeFlag reads the
// typed getters of a Flag it is handed.
package com.google.android.gms.phenotype;

public final class Flag {
  public final String name;
  private final Object value;

  public Flag(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  public boolean getBoolean() {
    return (Boolean) value;
  }

  public long getLong() {
    return ((Number) value).longValue();
  }

  public double getDouble() {
    return ((Number) value).doubleValue();
  }

  public String getString() {
    return (String) value;
  }
}
