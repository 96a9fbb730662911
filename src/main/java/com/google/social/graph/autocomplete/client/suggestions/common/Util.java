package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.base.Joiner;
import com.google.common.collect.Ordering;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.MetadataField;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** Helpers shared by the suggestion classes. */
public final class Util {
  private static final Joiner KEY_JOINER = Joiner.on(';');

  /** Highest merged affinity first. */
  public static final Comparator<MetadataField> METADATA_FIELD_AFFINITY_DESCENDING_COMPARATOR =
      new Comparator<MetadataField>() {
        @Override
        public int compare(MetadataField field1, MetadataField field2) {
          return Double.compare(field2.getMetadata().getMergedAffinity(),
              field1.getMetadata().getMergedAffinity());
        }
      };

  /** Highest merged affinity first, then by key, so that distinct contact methods never tie. */
  public static final Comparator<ContactMethodField> CONTACT_METHOD_FIELD_COMPARATOR =
      new Comparator<ContactMethodField>() {
        @Override
        public int compare(ContactMethodField field1, ContactMethodField field2) {
          int byAffinity = METADATA_FIELD_AFFINITY_DESCENDING_COMPARATOR.compare(field1, field2);
          return byAffinity != 0 ? byAffinity : field1.getKey().compareTo(field2.getKey());
        }
      };

  private Util() {}

  /** Returns the constant with the given ordinal, or the first constant when there is none. */
  public static <E extends Enum<E>> E ordinalToEnum(int ordinal, Class<E> enumClass) {
    E[] constants = enumClass.getEnumConstants();
    return ordinal >= 0 && ordinal < constants.length ? constants[ordinal] : constants[0];
  }

  /** The key of a group result: its profile ids, in their order. */
  public static String getGroupKey(List<String> profileIds) {
    return KEY_JOINER.join(profileIds);
  }

  /** Joins the keys in sorted order, so that equal sets give equal keys. */
  public static String getJoinedKey(Set<String> keys) {
    return KEY_JOINER.join(Ordering.natural().sortedCopy(keys));
  }

  public static int compare(int first, int second) {
    return Integer.compare(first, second);
  }
}
