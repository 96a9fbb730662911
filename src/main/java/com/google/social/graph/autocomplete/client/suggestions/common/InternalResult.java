/*
 * Represents one autocomplete suggestion and merges other suggestions of the same result type into
 * it. Instances start with the immutable lists InternalResultBuilder hands over; afterwards
 * mergeFrom, mergeFields and the setters replace those lists whole rather than editing them. The
 * key and the key sets of fields, display names and in-app targets are built lazily and cached.
 * setFields, setInAppNotificationTargets and mergeFrom clear the matching cache and the key under
 * cachedValueLock when they replace a list. Per-key winners are picked by mergeAndSort (lowest
 * priority-comparator value), mergeContactMethods and getMergedFieldsAffinity (highest merged
 * affinity).
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.social.graph.autocomplete.client.common.FieldWithKey;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.MatchInfo;
import com.google.social.graph.autocomplete.client.common.MetadataField;
import com.google.social.graph.autocomplete.client.common.PeopleApiAffinity;
import com.google.social.graph.autocomplete.client.common.PersonExtendedData;
import com.google.social.graph.autocomplete.client.common.Photo;
import com.google.social.graph.autocomplete.client.common.SourceIdentity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InternalResult {
  
  public enum InternalResultSource {
    NONE,
    DEVICE,
    PEOPLE_API,
    MERGED_CACHE,
    TOP_N_PEOPLE,
    TOP_N_TARGETS,
  }

  private final ResultType resultType;

  /**
   * Orders photos by ascending source number, so when mergeAndSort drops duplicates the photo from
   * the lowest-numbered source is the one kept.
   */
  private static final Comparator<Photo> PHOTO_COMPARATOR =
      new Comparator<Photo>() {
        @Override
        public int compare(Photo photo1, Photo photo2) {
          return Integer.compare(photo1.getSource(), photo2.getSource());
        }
      };

  /**
   * Dedup key for photos: two photos with the same value collapse into one whatever their sources.
   */
  private static final Function<Photo, String> PHOTO_STRING_TRANSFORMER =
      new Function<Photo, String>() {
        @Override
        public String apply(Photo input) {
          return input.getValue();
        }
      };

  /**
   * Orders display names by the declaration order of their source enum; the earliest-declared
   * source wins when mergeAndSort drops duplicates.
   */
  private static final Comparator<InternalResultDisplayName> DISPLAYNAME_COMPARATOR =
      new Comparator<InternalResultDisplayName>() {

        @Override
        public int compare(
            InternalResultDisplayName displayName1, InternalResultDisplayName displayName2) {
          return Integer.compare(
              displayName1.getSource().ordinal(), displayName2.getSource().ordinal());
        }
      };

  /**
   * Dedup key joins container and value with a colon, so one value under two different containers
   * gives two keys and both names survive a merge.
   */
  private static final Function<InternalResultDisplayName, String> DISPLAYNAME_STRING_TRANSFORMER =
      new Function<InternalResultDisplayName, String>() {
        @Override
        public String apply(InternalResultDisplayName input) {
          String container = String.valueOf(input.getMetadata().getContainer().toString());
          String value = String.valueOf(input.getValue());
          return new StringBuilder(1 + container.length() + value.length())
              .append(container)
              .append(":")
              .append(value)
              .toString();
        }
      };

  /**
   * Guards the lists that can be replaced after construction, the key sets derived from them and
   * the cached key.
   */
  private final Object cachedValueLock = new Object();

  /**
   * Replaced by setFields, mergeFields and mergeFrom; fieldsKeySet caches its keys and must be
   * nulled whenever the set of keys can change.
   */
  private ImmutableList<Field> fields;
  private Set<String> fieldsKeySet;

  private ImmutableList<SourceIdentity> sourceIdentities;

  private double mergedAffinity;
  private ImmutableList<InternalResultDisplayName> displayNames;
  private Set<String> displayNameSet;
  private ImmutableList<InAppNotificationTarget> inAppNotificationTargets;
  private Set<String> inAppNotificationTargetSet;
  private PeopleApiAffinity peopleApiAffinity;
  private ImmutableList<Photo> photos;
  private final Integer affinityVersion;
  private final String personLoggingId;
  private final boolean hasCloudData;
  private final boolean hasDeviceData;
  private final PersonExtendedData personExtendedData;
  private final ImmutableList<String> profileIds;

  private boolean hasMatchInfos;

  /**
   * Built lazily by getKey; null means it must be recomputed, so it is reset whenever fields or
   * in-app targets are replaced.
   */
  private String key = null;

  /**
   * Filled from another result in mergeFrom only while this group's snippet is empty.
   */
  private int groupSize;
  private ImmutableList<InternalResult> groupMembersSnippet;

  /**
   * Stores each argument as given; InternalResultBuilder.build passes fresh immutable copies, and
   * later changes swap in new lists instead of mutating these.
   */
  public InternalResult(
      ResultType resultType,
      PeopleApiAffinity peopleApiAffinity,
      double mergedAffinity,
      ImmutableList<InternalResultDisplayName> displayNames,
      ImmutableList<Photo> photos,
      ImmutableList<InAppNotificationTarget> inAppNotificationTargets,
      boolean hasCloudData,
      boolean hasDeviceData,
      Integer affinityVersion,
      String personLoggingId,
      ImmutableList<Field> fields,
      boolean hasMatchInfos,
      ImmutableList<String> profileIds,
      PersonExtendedData personExtendedData,
      ImmutableList<SourceIdentity> sourceIdentities,
      int groupSize,
      ImmutableList<InternalResult> groupMembersSnippet) {
    this.resultType = resultType;
    this.peopleApiAffinity = peopleApiAffinity;
    this.mergedAffinity = mergedAffinity;
    this.displayNames = displayNames;
    this.photos = photos;
    this.inAppNotificationTargets = inAppNotificationTargets;
    this.hasCloudData = hasCloudData;
    this.hasDeviceData = hasDeviceData;
    this.affinityVersion = affinityVersion;
    this.personLoggingId = personLoggingId;
    this.fields = fields;
    this.profileIds = profileIds;
    this.hasMatchInfos = hasMatchInfos;
    this.personExtendedData = personExtendedData;
    this.sourceIdentities = sourceIdentities;
    this.groupSize = groupSize;
    this.groupMembersSnippet = groupMembersSnippet;
  }
  

  public ResultType getResultType() {
    return resultType;
  }


  public ImmutableList<Field> getFields() {
    synchronized (cachedValueLock) {
      return fields;
    }
  }


  /**
   * The key set and key are cleared in the same locked block as the new list is stored, so no
   * reader sees new fields paired with a stale key.
   */
  public void setFields(ImmutableList<Field> fields) {
    synchronized (cachedValueLock) {
      
      this.fieldsKeySet = null;
      this.key = null;
      this.fields = fields;
    }
  }
  

  public ImmutableList<SourceIdentity> getSourceIdentities() {
    synchronized (cachedValueLock) {
      return sourceIdentities;
    }
  }


  public ImmutableList<InternalResultDisplayName> getDisplayNames() {
    synchronized (cachedValueLock) {
      return displayNames;
    }
  }


  /**
   * Mutates the display name at index in place, throwing IndexOutOfBoundsException when index is
   * outside the list; neither the key nor displayNameSet reads match infos, so no cache is
   * cleared.
   */
  public void setNameMatchInfos(int index, ImmutableList<MatchInfo> matchInfos) {
    synchronized (cachedValueLock) {
      Preconditions.checkElementIndex(index, displayNames.size());
      displayNames.get(index).setMatchInfos(matchInfos);
    }
  }


  public Integer getAffinityVersion() {
    return affinityVersion;
  }


  public String getPersonLoggingId() {
    return personLoggingId;
  }


  public boolean hasCloudData() {
    return hasCloudData;
  }

  public boolean hasDeviceData() {
    return hasDeviceData;
  }


  public ImmutableList<Photo> getPhotos() {
    return photos;
  }


  public PeopleApiAffinity getPeopleApiAffinity() {
    return peopleApiAffinity;
  }


  public ImmutableList<String> getProfileIds() {
    return profileIds;
  }


  public double getMergedAffinity() {
    return mergedAffinity;
  }


  public boolean getHasMatchInfos() {
    return hasMatchInfos;
  }


  public void setHasMatchInfos(boolean hasMatchInfos) {
    this.hasMatchInfos = hasMatchInfos;
  }


  public void setInAppNotificationTargets(
      ImmutableList<InAppNotificationTarget> inAppNotificationTargets) {
    synchronized (cachedValueLock) {
      
      this.inAppNotificationTargetSet = null;
      this.key = null;
      this.inAppNotificationTargets = inAppNotificationTargets;
    }
  }


  public ImmutableList<InAppNotificationTarget> getInAppNotificationTargets() {
    synchronized (cachedValueLock) {
      return inAppNotificationTargets;
    }
  }


  /**
   * Groups are keyed by profile ids alone; other results by their joined field keys and in-app
   * target keys. Both parts come from the cached sets, so the key changes only after a setter or
   * merge clears it.
   */
  public String getKey() {
    synchronized (cachedValueLock) {
      if (this.key == null) {
        if (this.resultType == ResultType.GROUP) {
          key = Util.getGroupKey(getProfileIds());
        } else {
          String fieldsKey = Util.getJoinedKey(getFieldsKeySet());
          String inAppNotificationKey = Util.getJoinedKey(getInAppNotificationTargetSet());
          // The separator appears only when both parts are non-empty: a fields key F with no
          // targets gives F, and both present give F;T.
          String keyConcat =
              ((fieldsKey.length() > 0) && (inAppNotificationKey.length() > 0)) ? ";" : "";
          int length =
              String.valueOf(fieldsKey).length()
                  + String.valueOf(keyConcat).length()
                  + inAppNotificationKey.length();

          key =
              new StringBuilder(length)
                  .append(fieldsKey)
                  .append(keyConcat)
                  .append(inAppNotificationKey)
                  .toString();
        }
      }
      return key;
    }
  }


  public Set<String> getFieldsKeySet() {
    synchronized (cachedValueLock) {
      if (fieldsKeySet == null) {
        // Collects field keys into an immutable set, so duplicate keys count once; getKey and
        // compareResultData both read this set.
        fieldsKeySet =
            FluentIterable.from(fields)
                .transform(
                    new Function<Field, String>() {
                      @Override
                      public String apply(Field input) {
                        return input == null ? null : input.getKey();
                      }
                    })
                .toSet();
      }
      return fieldsKeySet;
    }
  }


  public Set<String> getDisplayNameSet() {
    synchronized (cachedValueLock) {
      if (displayNameSet == null) {
        // Only display values go in, nulls removed; unlike DISPLAYNAME_STRING_TRANSFORMER the
        // container is ignored, so the same name from two containers counts once.
        displayNameSet =
            FluentIterable.from(displayNames)
                .transform(
                    new Function<InternalResultDisplayName, String>() {
                      @Override
                      public String apply(InternalResultDisplayName input) {
                        return input == null ? null : input.getValue();
                      }
                    })
                .filter(Predicates.notNull())
                .toSet();
      }

      return displayNameSet;
    }
  }


  public Set<String> getInAppNotificationTargetSet() {
    synchronized (cachedValueLock) {
      if (inAppNotificationTargetSet == null) {
        inAppNotificationTargetSet =
            FluentIterable.from(inAppNotificationTargets)
                .transform(
                    new Function<InAppNotificationTarget, String>() {
                      @Override
                      public String apply(InAppNotificationTarget input) {
                        return input == null ? null : input.getKey();
                      }
                    })
                .toSet();
      }
      return inAppNotificationTargetSet;
    }
  }


  public PersonExtendedData getPersonExtendedData() {
    return personExtendedData;
  }


  public int getGroupSize() {
    return groupSize;
  }


  public ImmutableList<InternalResult> getGroupMembersSnippet() {
    return groupMembersSnippet;
  }


  /**
   * Equal keys return EQUAL before the type is checked; otherwise different types are
   * NOT_COMPARABLE, and SetComparison folds together the comparisons of field keys, display names
   * and in-app targets in that order.
   */
  public SetComparison compareResultData(InternalResult internalResult) {
    if (this.getKey().equals(internalResult.getKey())) {
      return SetComparison.EQUAL;
    }

    if (this.getResultType() != internalResult.getResultType()) {
      return SetComparison.NOT_COMPARABLE;
    }

    return SetComparison.compare(this.getFieldsKeySet(), internalResult.getFieldsKeySet())
        .combinedCompare(this.getDisplayNameSet(), internalResult.getDisplayNameSet())
        .combinedCompare(
            this.getInAppNotificationTargetSet(), internalResult.getInAppNotificationTargetSet());
  }


  /**
   * Keeps whichever People API affinity has the larger value, with ties keeping this one, and the
   * larger merged affinity.
   */
  private void mergePersonAffinity(InternalResult mergingResult) {
    if (this.peopleApiAffinity.getValue() < mergingResult.getPeopleApiAffinity().getValue()) {
      this.peopleApiAffinity = mergingResult.getPeopleApiAffinity();
    }

    this.mergedAffinity = Math.max(this.getMergedAffinity(), mergingResult.getMergedAffinity());
  }

  /**
   * Keeps this result's field order and count; a field is swapped for the other result's field of
   * the same key only when that one's merged affinity is strictly higher. Keys present only in the
   * other result are not added.
   */
  private static ImmutableList<Field> getMergedFieldsAffinity(
      ImmutableList<Field> fields, final Map<String, Field> otherFieldsMap) {
    return ImmutableList.copyOf(
        Lists.transform(
            fields,
            new Function<Field, Field>() {

              @Override
              public Field apply(Field field) {
                if (field == null) {
                  return null;
                }
                Field otherField = otherFieldsMap.get(field.getKey());
                if (otherField != null) {
                  if (field.getMetadata().getMergedAffinity()
                      < otherField.getMetadata().getMergedAffinity()) {
                    return otherField;
                  }
                }
                return field;
              }
            }));
  }

  /**
   * Removes duplicate keys within this result's own fields. The first pass picks, per key, the
   * field with the highest merged affinity, ties keeping the earliest; the second keeps that
   * winner at its own position. Example: [A(k,0.2), B(k,0.5), C(j,0.1)] becomes [B, C]. The set of
   * keys stays the same, so the caches need not be cleared.
   */
  public void mergeFields() {
    synchronized (cachedValueLock) {
      Map<String, Field> fieldsMap = new HashMap<String, Field>();

      for (Field field : this.fields) {
        String fieldKey = field.getKey();
        Field otherField = fieldsMap.get(fieldKey);
        if (otherField != null) {
          if (field.getMetadata().getMergedAffinity() > otherField.getMetadata().getMergedAffinity()) {
            fieldsMap.put(fieldKey, field);
          }
        } else {
          fieldsMap.put(fieldKey, field);
        }
      }

      ImmutableList.Builder<Field> mergedFieldsBuilder = new ImmutableList.Builder<Field>();

      for (Field field : this.fields) {
        String key = field.getKey();
        Field affinityField = fieldsMap.get(key);
        // Identity comparison lets only the winning instance through and drops every other field
        // sharing its key.
        if (affinityField == field) {
          mergedFieldsBuilder.add(field);
        }
      }

      this.fields = mergedFieldsBuilder.build();
    }
  }

  // Keeps the highest-affinity entry per key, in the order keys are first seen.
  static <FieldWithKeyAndMetadata extends FieldWithKey & MetadataField> ImmutableList<FieldWithKeyAndMetadata> mergeContactMethods(
      ImmutableList<FieldWithKeyAndMetadata> oldContactMethodList,
      ImmutableList<FieldWithKeyAndMetadata> newContactMethodList) {
    ImmutableList<FieldWithKeyAndMetadata> result;
    // When either list is empty the other is returned as is, with no dedup inside it.
    if (!oldContactMethodList.isEmpty()) {
      if (newContactMethodList.isEmpty()) {
        result = oldContactMethodList;
      } else {
        Map<String, FieldWithKeyAndMetadata> contactMethodsMap =
            new HashMap<String, FieldWithKeyAndMetadata>();
        ArrayList<String> contactMethodsKeysOrdered = new ArrayList<String>();

        for (FieldWithKeyAndMetadata fieldWithKeyAndMetadata :
            Iterables.concat(oldContactMethodList, newContactMethodList)) {

          String fieldKey = fieldWithKeyAndMetadata.getKey();
          FieldWithKeyAndMetadata otherFieldWithKeyAndMetadata = contactMethodsMap.get(fieldKey);

          if (otherFieldWithKeyAndMetadata == null
              || fieldWithKeyAndMetadata.getMetadata().getMergedAffinity()
                  > otherFieldWithKeyAndMetadata.getMetadata().getMergedAffinity()) {
            contactMethodsMap.put(fieldKey, fieldWithKeyAndMetadata);
          }

          // A key's position is fixed when it first appears, so a higher-affinity replacement from
          // the new list takes the old entry's slot.
          if (otherFieldWithKeyAndMetadata == null) {
            contactMethodsKeysOrdered.add(fieldKey);
          }
        }

        ImmutableList.Builder<FieldWithKeyAndMetadata> mergedContactMethodsBuilder =
            ImmutableList.builder();
        for (String key : contactMethodsKeysOrdered) {
          mergedContactMethodsBuilder.add(contactMethodsMap.get(key));
        }

        result = mergedContactMethodsBuilder.build();
      }
    } else {
      result = newContactMethodList;
    }
    return result;
  }

  /**
   * The returned predicate is stateful: it accepts an item only the first time its key is seen.
   * Each call makes a fresh set, so one predicate serves a single pass.
   */
  private static <T> Predicate<T> uniqueItemsPredicate(final Function<T, String> keyTransformer) {
    final Set<String> elements = Sets.newHashSet();
    return new Predicate<T>() {
      @Override
      public boolean apply(T t) {
        String key = keyTransformer.apply(t);
        return elements.add(key);
      }
    };
  }

  /**
   * Sorts the combined items by priority, then keeps the first item per key, so the duplicate that
   * sorts lowest wins and the output stays in priority order. Example: photos of value v from
   * sources 2 and 1 yield only the source-1 photo.
   */
  static <T> ImmutableList<T> mergeAndSort(
      Iterable<T> oldItems,
      Iterable<T> newItems,
      Function<T, String> keyTransformer,
      Comparator<T> priorityComparator) {
    List<T> list =
        FluentIterable.concat(oldItems, newItems).toSortedList(priorityComparator);
    return FluentIterable.from(list).filter(uniqueItemsPredicate(keyTransformer)).toList();
  }

  private void mergePhotos(InternalResult mergingResult) {
    this.photos =
        mergeAndSort(
            this.getPhotos(), mergingResult.getPhotos(), PHOTO_STRING_TRANSFORMER, PHOTO_COMPARATOR);
  }

  private ImmutableList<InternalResultDisplayName> getMergedDisplayNames(
      ImmutableList<InternalResultDisplayName> otherDisplayNames) {
    return mergeAndSort(
        this.getDisplayNames(),
        otherDisplayNames,
        DISPLAYNAME_STRING_TRANSFORMER,
        DISPLAYNAME_COMPARATOR);
  }


  /**
   * Plain concatenation: duplicates are kept and this result's identities come first.
   */
  private static ImmutableList<SourceIdentity> getMergedSourceIdentities(
      ImmutableList<SourceIdentity> oldSourceIdentities,
      ImmutableList<SourceIdentity> otherSourceIdentities) {
    return ImmutableList.<SourceIdentity>builder()
        .addAll(oldSourceIdentities)
        .addAll(otherSourceIdentities)
        .build();
  }

  /**
   * Requires the same result type and throws IllegalStateException otherwise. Photos and
   * affinities are merged first, outside the lock; the locked lists are then replaced together,
   * and each derived cache and the key cleared so later reads recompute. Profile ids, logging id,
   * data flags and extended data are final and stay as they were.
   */
  public void mergeFrom(final InternalResult mergingResult) {
    Preconditions.checkState(this.getResultType() == mergingResult.getResultType());
    this.mergePhotos(mergingResult);
    this.mergePersonAffinity(mergingResult);


    // If the other result holds several fields with one key, the last one put wins.
    Map<String, Field> otherFieldsMap = Maps.newHashMap();
    for (Field otherField : mergingResult.getFields()) {
      otherFieldsMap.put(otherField.getKey(), otherField);
    }

    // The other result's lists are read before taking this result's lock, so the two locks are
    // never held together.
    ImmutableList<SourceIdentity> otherSourceIdentities = mergingResult.getSourceIdentities();
    ImmutableList<InternalResultDisplayName> otherDisplayNames = mergingResult.getDisplayNames();
    ImmutableList<InAppNotificationTarget> otherInAppNotificationTargets =
        mergingResult.getInAppNotificationTargets();

    synchronized (cachedValueLock) {
      this.sourceIdentities =
          getMergedSourceIdentities(this.sourceIdentities, otherSourceIdentities);

      this.displayNames = getMergedDisplayNames(otherDisplayNames);
      this.displayNameSet = null;

      this.inAppNotificationTargets =
          mergeContactMethods(this.inAppNotificationTargets, otherInAppNotificationTargets);
      this.inAppNotificationTargetSet = null;

      this.fields = getMergedFieldsAffinity(this.fields, otherFieldsMap);
      this.fieldsKeySet = null;

      this.key = null;
    }

    // A group takes the other's size and snippet only while its own snippet is empty; once a
    // non-empty snippet arrives, later merges keep it.
    if (this.resultType == ResultType.GROUP && groupMembersSnippet.isEmpty()) {
      this.groupSize = mergingResult.getGroupSize();
      this.groupMembersSnippet = mergingResult.getGroupMembersSnippet();
    }
  }
}
