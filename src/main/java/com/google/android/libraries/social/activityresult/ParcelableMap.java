/*
 * Groups Parcelables into lists keyed by int, so several values under one key survive a Bundle
 * round trip. add appends to the key's list, creating the list on first use, and remove takes the
 * whole list out. Parceling writes the item class name first, so the reading constructor can load
 * that class and its class loader before reading any items.
 */
package com.google.android.libraries.social.activityresult;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map from integer keys to lists of values. The objects stored in the values must implement
 * {@link Parcelable}.
 *
 * @param <T> Type of objects in the lists of the values. The type is a subtype of {@link
 *     Parcelable}.
 */
public final class ParcelableMap<T extends Parcelable> implements Parcelable {

  @SuppressLint("UseSparseArrays")
  private final Map<Integer, List<T>> map = new HashMap<>();

  private final Class<?> itemClass;

  public ParcelableMap(Class<?> itemClass) {
    this.itemClass = itemClass;
  }

  @SuppressWarnings("unchecked")
  public ParcelableMap(Parcel parcel) {
    itemClass = getItemClass(parcel.readString());
    ClassLoader classLoader = itemClass.getClassLoader();

    // The layout read here and written by writeToParcel is: class name, key count, then for each
    // key the key, the list size and the items. For {5: [a, b]} that is name, 1, 5, 2, a, b.
    int keysSize = parcel.readInt();
    for (int i = 0; i < keysSize; i++) {
      int key = parcel.readInt();
      int valuesSize = parcel.readInt();
      List values = new ArrayList<>(valuesSize);
      for (int j = 0; j < valuesSize; j++) {
        values.add(parcel.readParcelable(classLoader));
      }
      map.put(key, values);
    }
  }

  private static Class<?> getItemClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an unchecked RuntimeException, so unparceling fails instead of
      // returning a partial map.
      throw new RuntimeException(e);
    }
  }

  public void add(Integer requestCode, T activityResult) {
    List<T> activityResultsList = map.get(requestCode);
    if (activityResultsList == null) {
      activityResultsList = new ArrayList<>();
      map.put(requestCode, activityResultsList);
    }
    activityResultsList.add(activityResult);
  }

  public List<T> remove(Integer requestCode) {
    // Returns null rather than an empty list when the key is absent, so callers must check.
    return map.remove(requestCode);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(itemClass.getName());
    parcel.writeInt(map.size());
    for (Integer key : map.keySet()) {
      parcel.writeInt(key);
      List<? extends Parcelable> values = map.get(key);
      parcel.writeInt(values.size());
      for (Parcelable value : values) {
        parcel.writeParcelable(value, flags);
      }
    }
  }

  /**
   * Rebuilds through the Parcel constructor; the element type is known only at runtime, hence the
   * wildcard.
   */
  public static final Creator<ParcelableMap<?>> CREATOR =
      new Creator<ParcelableMap<?>>() {

        @Override
        public ParcelableMap<?> createFromParcel(Parcel source) {
          return new ParcelableMap<>(source);
        }

        @Override
        public ParcelableMap<?>[] newArray(int size) {
          return new ParcelableMap<?>[size];
        }
      };
}
