/*
 * Converts People API person protos, or autocomplete group results reshaped into them, into
 * PeopleApiLoaderItem results, and parses the affinity context and scoring parameters that come
 * with a response. The PersonLite entry point builds one PhoneNumberFormatCache per call. It
 * converts emails and phones first and takes the highest of their affinities. Only then does it
 * build in-app notification targets, which reuse both the cache and that maximum. Every
 * field-level proto metadata passes through toPersonFieldMetadata, and each enum is mapped by a
 * linear search over the client enum's People API ordinals, with a fallback value when nothing
 * matches.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.apps.people.oz.apiary.ext.proto.nano.Affinity;
import com.google.apps.people.oz.apiary.ext.proto.nano.EdgeKeyInfo;
import com.google.apps.people.oz.apiary.ext.proto.nano.Email;
import com.google.apps.people.oz.apiary.ext.proto.nano.Name;
import com.google.apps.people.oz.apiary.ext.proto.nano.PersonMetadata;
import com.google.apps.people.oz.apiary.ext.proto.nano.Phone;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompleteGoogleGroupLite;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.AffinityMetadata;
import com.google.social.graph.autocomplete.client.common.AffinityType;
import com.google.social.graph.autocomplete.client.common.ContainerType;
import com.google.social.graph.autocomplete.client.common.DynamiteExtendedData;
import com.google.social.graph.autocomplete.client.common.Emails;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.PeopleApiAffinity;
import com.google.social.graph.autocomplete.client.common.PersonExtendedData;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.Photo;
import com.google.social.graph.autocomplete.client.common.RankingFeatureScoringParam;
import com.google.social.graph.wire.people.lite.proto.nano.PersonLite;
import com.google.social.graph.wire.proto.peopleapi.nano.AffinityResponseContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility methods for converting {@link AutocompleteGoogleGroupLite} and {@link
 * PersonLite} to {@link PeopleApiLoaderItem}.
 */
public class AndroidPeopleApiParser {
  /**
   * Handed to Util.ordinalToEnum so that a target's integer type can be turned into a TargetType.
   */
  private static final Class<InAppNotificationTarget.TargetType> iantTargetTypeClass =
      InAppNotificationTarget.TargetType.class;
  /**
   * One shared validator, used by emailsToLoaderFields for every email of every converted person.
   */
  private static final EmailValidationUtil EMAIL_VALIDATION_UTIL = new EmailValidationUtil();

  /** Converts {@link AutocompleteGoogleGroupLite} to {@link PeopleApiLoaderItem}. */
  public static PeopleApiLoaderItem toPeopleApiLoaderItem(
      AutocompleteGoogleGroupLite source,
      InAppNotificationTarget.AppType targetApp,
      PhoneNumbers phoneNumbers,
      AffinityType affinityTypeToUseForSorting) {
    // Only emails, names and the person id carry over from the group; every other PersonLite field
    // keeps whatever a freshly constructed instance holds.
    PersonLite convertedSource = new PersonLite();
    convertedSource.email = source.emails;
    convertedSource.name = source.names;
    convertedSource.personId = source.personId;
    return toPeopleApiLoaderItem(convertedSource, targetApp, phoneNumbers, 
        affinityTypeToUseForSorting);
  }

  /** Converts {@link PersonLite} to {@link PeopleApiLoaderItem}. */
  public static PeopleApiLoaderItem toPeopleApiLoaderItem(
      PersonLite source,
      InAppNotificationTarget.AppType targetApp,
      PhoneNumbers phoneNumbers,
      AffinityType affinityTypeToUseForSorting) {
    // A new cache per call, so formatted numbers are shared between this person's phones and
    // notification targets but never across persons.
    PhoneNumberFormatCache phoneNumberFormatCache = new PhoneNumberFormatCache(phoneNumbers);
    PeopleApiAffinity peopleApiAffinity = createPersonAffinity(source, affinityTypeToUseForSorting);
    ImmutableList<PeopleApiLoaderItem.Name> displayNames = getDisplayNames(source);
    ImmutableList<String> profileIds = getProfileIds(source);
    ImmutableList<Photo> photos = getPhotos(source);
    ImmutableList<LoaderField> orderedEmails = emailsToLoaderFields(source);
    ImmutableList<LoaderField> orderedPhones =
        phonesToLoaderFields(source, phoneNumberFormatCache);
    // Must come after the phone list is built: phonesToLoaderFields seeds the E.164 cache with
    // each phone's proto canonical form, and later lookups of the same raw number for targets then
    // return that form instead of reformatting. The affinity passed in is the maximum over the two
    // lists built just above.
    ImmutableList<InAppNotificationTarget> orderedIants =
        createInAppNotificationTargetInfo(
            source, targetApp, phoneNumberFormatCache, getHighestAffinity(orderedEmails, 
                orderedPhones));

    // Extended data stays null when the proto has none, and a null tlsIsPlaceholder counts as
    // false.
    return PeopleApiLoaderItem.builder()
        .setResultType(ResultType.PERSON)
        .setDisplayNames(displayNames)
        .setOrderedEmails(orderedEmails)
        .setOrderedPhones(orderedPhones)
        .setOrderedIants(orderedIants)
        .setPhotos(photos)
        .setPeopleApiAffinity(peopleApiAffinity)
        .setProfileIds(profileIds)
        .setInternalResultSource(InternalResult.InternalResultSource.TOP_N_PEOPLE)
        .setExtendedData(
            source.extendedData == null
                ? null
                : PersonExtendedData.create(
                    Boolean.TRUE.equals(source.extendedData.tlsIsPlaceholder),
                    toDynamiteExtendedData(source.extendedData.dynamiteExtendedData)))
        .build();
  }

  private static DynamiteExtendedData toDynamiteExtendedData(
      com.google.apps.people.oz.apiary.ext.proto.nano.DynamiteExtendedData nano) {
    // A null proto gives null, so callers can pass the nested field without checking it first.
    return nano == null ? null : DynamiteExtendedData.create(toPresence(nano.presence));
  }

  /**
   * Linear search over Presence for the matching People API ordinal; an unknown ordinal maps to
   * UNDEFINED_PRESENCE instead of failing.
   */
  private static DynamiteExtendedData.Presence toPresence(int peopleApiOrdinal) {
    for (DynamiteExtendedData.Presence p : DynamiteExtendedData.Presence.values()) {
      if (p.getPeopleApiOrdinal() == peopleApiOrdinal) {
        return p;
      }
    }
    return DynamiteExtendedData.Presence.UNDEFINED_PRESENCE;
  }

  /**
   * Returns an {@link ImmutableList} of {@link LoaderField} representing the emails associated with
   * the {@link PersonLite} object.
   */
  private static ImmutableList<LoaderField> emailsToLoaderFields(PersonLite person) {
    ImmutableList.Builder<LoaderField> orderedEmails = ImmutableList.builder();
    // Adds exactly one entry per source email and uses EMPTY_FIELD for values that fail
    // validation, so positions in the result line up with positions in person.email.
    for (Email email : person.email) {
      String value = email.value;
      if (EMAIL_VALIDATION_UTIL.isValidLongEmail(value) && value != null) {
        // The display value keeps the original string, while the canonical value comes from
        // Emails.canonicalize.
        orderedEmails.add(
            LoaderField.builder()
                .setFieldType(InternalFieldType.EMAIL)
                .setValue(value)
                .setMetadata(toPersonFieldMetadata(email.metadata))
                .setCanonicalValue(Emails.canonicalize(value))
                .setEmailExtendedData(
                    email.extendedData == null
                        ? null
                        : com.google.social.graph.autocomplete.client.common.Email.ExtendedData
                            .create(email.extendedData.smtpServerSupportsTls))
                .build());
      } else {
        orderedEmails.add(PeopleApiLoaderItem.EMPTY_FIELD);
      }
    }
    return orderedEmails.build();
  }

  private static ImmutableList<LoaderField> phonesToLoaderFields(
      PersonLite person, PhoneNumberFormatCache phoneNumberFormatCache) {
    ImmutableList.Builder<LoaderField> orderedPhones = ImmutableList.builder();
    // One entry per source phone: a number the formatter returns null for becomes EMPTY_FIELD,
    // keeping indexes aligned with person.phone. The canonical value prefers the proto's own
    // canonicalized form over a freshly computed one.
    for (Phone phone : person.phone) {
      String formattedPhone = phoneNumberFormatCache.getFormattedNumber(phone.value);
      if (formattedPhone != null) {
        orderedPhones.add(
            LoaderField.builder()
                .setFieldType(InternalFieldType.PHONE_NUMBER)
                .setValue(formattedPhone)
                .setCanonicalValue(phoneNumberFormatCache.getE164Number(phone))
                .setMetadata(toPersonFieldMetadata(phone.metadata))
                .build());
      } else {
        orderedPhones.add(PeopleApiLoaderItem.EMPTY_FIELD);
      }
    }
    return orderedPhones.build();
  }

  /**
   * Starts from 0, so the result is never negative. Example: emails with affinities 0.4 and 0.7
   * and a phone at 0.5 give 0.7; if every field is at 0 or below, the result is 0 and no target
   * affinity is raised.
   */
  private static double getHighestAffinity(
      ImmutableList<LoaderField> orderedEmails, ImmutableList<LoaderField> orderedPhones) {
    double maxAffinity = 0;
    for (LoaderField field : orderedEmails) {
      maxAffinity =
          Math.max(
              maxAffinity, field.getMetadata().getPeopleApiAffinity().getValue());
    }
    for (LoaderField field : orderedPhones) {
      maxAffinity =
          Math.max(
              maxAffinity, field.getMetadata().getPeopleApiAffinity().getValue());
    }
    return maxAffinity;
  }

  /**
   * Returns an {@link ImmutableList} of {@link PeopleApiLoaderItem.Name} objects representing the displayName
   * associated with the {@link PersonLite} object.
   */
  private static ImmutableList<PeopleApiLoaderItem.Name> getDisplayNames(PersonLite person) {
    ImmutableList.Builder<PeopleApiLoaderItem.Name> names = ImmutableList.builder();
    // A null name array yields an empty list; each name's container, encoded container id and
    // primary flag are taken from its converted metadata.
    if (person.name != null) {
      for (Name name : person.name) {
        PersonFieldMetadata metadata = toPersonFieldMetadata(name.metadata);
        names.add(PeopleApiLoaderItem.Name.builder()
                     .setDisplayName(name.displayName)
                     .setContainer(metadata.getContainer())
                     .setEncodedContainerId(metadata.getEncodedContainerId())
                     .setIsPrimary(metadata.getIsPrimary())
                     .build());
      }
    }
    return names.build();
  }

  /**
   * Same ordinal search as toPresence; an unmatched value gives Container.UNKNOWN.
   */
  private static PersonFieldMetadata.Container toContainer(int peopleApiOrdinal) {
    for (PersonFieldMetadata.Container c : PersonFieldMetadata.Container.values()) {
      if (c.getPeopleApiOrdinal() == peopleApiOrdinal) {
        return c;
      }
    }
    return PersonFieldMetadata.Container.UNKNOWN;
  }
  
  /**
   * Used for edge key infos; an unmatched value gives UNKNOWN_CONTAINER.
   */
  private static ContainerType toContainerType(int peopleApiOrdinal) {
    for (ContainerType containerType: ContainerType.values()) {
      if (containerType.getPeopleApiOrdinal() == peopleApiOrdinal) {
        return containerType;
      }
    }
    return ContainerType.UNKNOWN_CONTAINER;
  }

  /**
   * Returns an {@link ImmutableList} of String objects representing the profile ids associated with
   * the {@link PersonLite} object.
   */
  private static ImmutableList<String> getProfileIds(PersonLite person) {
    ImmutableList.Builder<String> profileIds = ImmutableList.builder();
    if (person.metadata != null) {
      PersonMetadata metadata = person.metadata;
      // Identity info takes precedence: when it is present the owner id is never consulted, even
      // if no source id qualifies and the list ends up empty.
      if (metadata.identityInfo != null) {
        for (int i = 0; i < metadata.identityInfo.sourceIds.length; i++) {
          // Container 0 marks a profile source id.
          if (metadata.identityInfo.sourceIds[i].container == 0) {
            profileIds.add(metadata.identityInfo.sourceIds[i].id);
          }
        }
      } else {
        // In some cases, identity info may not be present but the owner ID will be.
        // Include the owner ID if it is not "0" and not null or empty.
        if (metadata.ownerId != null && !metadata.ownerId.isEmpty()
            && !metadata.ownerId.equals("0")) {
          profileIds.add(metadata.ownerId);
        }
      }
    }
    return profileIds.build();
  }

  /**
   * Returns an {@link ImmutableList} of {@link Photo} objects representing the photos 
   * associated with the {@link PersonLite} object.
   */
  private static ImmutableList<Photo> getPhotos(PersonLite person) {
    ImmutableList.Builder<Photo> photos = ImmutableList.builder();
    if (person.photo != null) {
      for (com.google.apps.people.oz.apiary.ext.proto.nano.Photo photo : person.photo) {
        // Photos map one to one in source order, and a null isDefault counts as false.
        photos.add(
            Photo.builder()
                .setSource(5)
                .setValue(photo.url)
                .setMetadata(toPersonFieldMetadata(photo.metadata))
                .setIsDefault(photo.isDefault != null && photo.isDefault)
                .build());
      }
    }
    return photos.build();
  }

 /** 
  * Returns {@link PeopleApiAffinity} matching the {@link AffinityType} provided.
  * If no matches are found, {@link PeopleApiAffinity#DEFAULT_AFFINITY} is returned.
  */
  private static PeopleApiAffinity createPersonAffinity(
      PersonLite person, AffinityType affinityTypeToUseForSorting) {
    // Picks the first affinity whose type matches the requested sorting type. A match with a null
    // value still wins with value 0, unlike createPeopleApiAffinity, which falls back to the
    // default in that case. With no metadata or no match, the default affinity is returned.
    if (person.metadata != null) {
      for (Affinity affinity : person.metadata.affinity) {
        if (affinity.affinityType == affinityTypeToUseForSorting.getPeopleApiOrdinal()) {
          return PeopleApiAffinity.createWithAffinityMetadata(
              affinity.value == null ? 0 : affinity.value, affinity.loggingId,
              createAffinityMetadata(affinity));
        }
      }
    }
    return PeopleApiAffinity.DEFAULT_AFFINITY;
  }

  private static PeopleApiAffinity createPeopleApiAffinity(
      com.google.apps.people.oz.apiary.ext.proto.nano.PersonFieldMetadata metadata) {
    // Field-level affinity looks only at the first entry of the array, whatever its type; later
    // entries are ignored.
    if (metadata == null || metadata.affinity == null || metadata.affinity.length <= 0) {
      return PeopleApiAffinity.DEFAULT_AFFINITY;
    }
    Affinity affinity = metadata.affinity[0];
    if (affinity.value == null) {
      return PeopleApiAffinity.DEFAULT_AFFINITY;
    }
    return PeopleApiAffinity.createWithAffinityMetadata(
        affinity.value, affinity.loggingId, createAffinityMetadata(affinity));
  }

  private static AffinityMetadata createAffinityMetadata(Affinity affinity) {
    // If the Affinity field includes affinity_metadata, convert it into an
    // AffinityMetadata object.
    if (affinity.affinityMetadata == null) {
      return AffinityMetadata.createDefault();
    } else {
      // Defaults kept for any part of the metadata that the proto leaves unset.
      boolean isDeviceDataKnown = false;
      double deviceScore = 0.0;
      boolean isDirectClientInteraction = false;
      // Becomes true when any of three sources is present: device data info, a non-null
      // direct-interaction flag, or a cloud score. Example: a proto carrying only cloudScore 0.3
      // yields isPopulated true, cloudScore 0.3, and every other value at its default.
      boolean isPopulated = false;
      double cloudScore = 0.0;
      ImmutableList.Builder<RankingFeatureScoringParam> scoringParams = ImmutableList.builder();
      if (affinity.affinityMetadata.cloudDeviceDataInfo != null) {
        isPopulated = true;
        isDeviceDataKnown =
            affinity.affinityMetadata.cloudDeviceDataInfo.isDeviceDataKnown == null
                ? false
                : affinity.affinityMetadata.cloudDeviceDataInfo.isDeviceDataKnown;
        deviceScore =
            affinity.affinityMetadata.cloudDeviceDataInfo.deviceScore == null
                ? 0.0
                : affinity.affinityMetadata.cloudDeviceDataInfo.deviceScore;
        // Feature params with neither weight nor exponent set come back unpopulated and are
        // dropped, so the list holds only populated params.
        if (affinity.affinityMetadata.cloudDeviceDataInfo.feature != null) {
          for (com.google.social.graph.wire.proto.peopleapi.nano.AffinityMetadata
                  .DeviceFeatureScoringParam scoringParam :
              affinity.affinityMetadata.cloudDeviceDataInfo.feature) {
            RankingFeatureScoringParam convertedParam = createScoringParam(scoringParam);
            if (convertedParam.getIsPopulated()) {
              scoringParams.add(convertedParam);
            }
          }
        }
      }
      if (affinity.affinityMetadata.clientInteractionInfo != null) {
        // An interaction info message without the flag leaves the metadata unpopulated and the
        // flag false.
        if (affinity.affinityMetadata.clientInteractionInfo.isDirectClientInteraction != null) {
          isPopulated = true;
          isDirectClientInteraction =
              affinity.affinityMetadata.clientInteractionInfo.isDirectClientInteraction;
        }
      }
      if (affinity.affinityMetadata.cloudScore != null) {
        // The field was set to something.
        isPopulated = true;
        cloudScore = affinity.affinityMetadata.cloudScore;
      }

      return AffinityMetadata.builder()
          .setIsPopulated(isPopulated)
          .setIsDeviceDataKnown(isDeviceDataKnown)
          .setIsDirectClientInteraction(isDirectClientInteraction)
          .setCloudScore(cloudScore)
          .setDeviceScore(deviceScore)
          .setScoringParams(scoringParams.build())
          .build();
    }
  }

  private static RankingFeatureScoringParam createScoringParam(
      com.google.social.graph.wire.proto.peopleapi.nano
              .AffinityMetadata.DeviceFeatureScoringParam
          scoringParam) {
    double weight = 0.0;
    double exponent = 0.0;
    boolean isNormalizedBy = false;
    boolean isPopulated = false;
    // The proto's feature type is used as a position in the declaration order of the client
    // RankingFeatureType enum, not matched by People API ordinal as the other enums in this class
    // are.
    com.google.social.graph.autocomplete.client.common.RankingFeatureType rankingFeature =
        com.google.social.graph.autocomplete.client.common.RankingFeatureType.values()[
            scoringParam.featureType];

    // Weight and exponent each mark the param populated; a param carrying only the normalization
    // flag stays unpopulated.
    if (scoringParam.weight != null) {
      isPopulated = true;
      weight = scoringParam.weight;
    }

    if (scoringParam.exponent != null) {
      isPopulated = true;
      exponent = scoringParam.exponent;
    }
    // Any positive integer means normalize; 0 or a negative value means do not.
    isNormalizedBy = scoringParam.isNormalizedBy > 0;

    return RankingFeatureScoringParam.builder()
        .setIsPopulated(isPopulated)
        .setFeatureType(rankingFeature)
        .setWeight(weight)
        .setExponent(exponent)
        .setShouldNormalize(isNormalizedBy)
        .build();
  }

  /**
   * Returns an {@link ImmutableList} of {@link InAppNotificationTarget} objects representing the
   * information in an instance of {@link InAppNotificationTarget}.
   */
  private static ImmutableList<InAppNotificationTarget> createInAppNotificationTargetInfo(
      PersonLite person,
      InAppNotificationTarget.AppType targetApp,
      PhoneNumberFormatCache phoneNumberFormatCache,
      double highestAffinity) {
    ImmutableList.Builder<InAppNotificationTarget> orderedIants = ImmutableList.builder();
    for (com.google.apps.people.oz.apiary.ext.proto.nano.InAppNotificationTarget iant :
        person.inAppNotificationTarget) {
      // Targets that do not list the requested app's People API ordinal among their apps are
      // skipped entirely.
      if (Ints.contains(iant.app, targetApp.getPeopleApiOrdinal())) {
        // Type 1 is a phone target.
        String value =
            (iant.type == 1)
                ? phoneNumberFormatCache.getE164Number(iant.value)
                : iant.value;
        // Targets whose type maps to UNKNOWN_KEY_TYPE are dropped, after their value has already
        // been computed.
        InAppNotificationTarget.TargetType targetType =
            Util.ordinalToEnum(iant.type, iantTargetTypeClass);
        if (targetType != InAppNotificationTarget.TargetType.UNKNOWN_KEY_TYPE) {
          PersonFieldMetadata metadata = toPersonFieldMetadata(iant.metadata);
          // Set affinity to slightly higher than the highest of email or phone affinities if 0.
          if (Double.compare(metadata.getPeopleApiAffinity().getValue(), 0) == 0 && highestAffinity > 0) {
            // Example: a target with affinity exactly 0 and a highest email or phone affinity of
            // 0.7 gets 0.701, keeping its logging id, so it exceeds every email and phone affinity
            // of the person. A target with a nonzero affinity keeps its own value.
            metadata =
                PersonFieldMetadata.builder()
                    .mergeFrom(metadata)
                    .setPeopleApiAffinity(PeopleApiAffinity.create(highestAffinity + 0.001, 
                            metadata.getPeopleApiAffinity().getLoggingId()))
                    .build();
          }
          // A raw list that mixes client Email and Phone objects, in source order.
          ImmutableList originatingFields =
              getOriginatingFields(iant, phoneNumberFormatCache);
          InAppNotificationTarget inAppNotificationTarget =
              InAppNotificationTarget.builder()
                  .setTargetType(targetType)
                  .setValue(value)
                  .setOriginatingFields(originatingFields)
                  .setMetadata(metadata)
                  .build();
          orderedIants.add(inAppNotificationTarget);
        }
      }
    }
    return orderedIants.build();
  }

  private static ImmutableList getOriginatingFields(
      com.google.apps.people.oz.apiary.ext.proto.nano.InAppNotificationTarget iant,
      PhoneNumberFormatCache phoneNumberFormatCache) {
    ImmutableList.Builder originatingFields = ImmutableList.builder();
    for (com.google.apps.people.oz.apiary.ext.proto.nano.InAppNotificationTarget.OriginatingField
        originatingField : iant.originatingField) {
      // Field type 1 is a phone, 2 is an email.
      switch (originatingField.fieldType) {
        case 2:
          originatingFields.add(
              com.google.social.graph.autocomplete.client.common.Email.builder()
                  .setValue(originatingField.value)
                  .build());
          break;
        // Phone values are stored in E.164 form through the shared cache, which may return a
        // canonical form seeded earlier from the person's phones.
        case 1:
          originatingFields.add(
              com.google.social.graph.autocomplete.client.common.Phone.builder()
                  .setValue(phoneNumberFormatCache.getE164Number(originatingField.value))
                  .build());
          break;
        // Fields of any other type are skipped, so the result can be shorter than the source
        // array.
        default:
          break;
      }
    }
    return originatingFields.build();
  }

  public static AffinityContext toAffinityContext(AffinityResponseContext context) {
    // A missing context gives the default context. A present one copies the version as is and uses
    // the default threshold only when the proto's threshold is unset.
    if (context == null) {
      return AffinityContext.DEFAULT_AFFINITY_CONTEXT;
    } else {
      double affinityThreshold =
          AffinityContext.DEFAULT_AFFINITY_CONTEXT.getAffinityThreshold();
      if (context.affinityThreshold != null) {
        affinityThreshold = context.affinityThreshold;
      }

      return AffinityContext.builder()
          .setAffinityVersion(context.affinityVersion)
          .setAffinityThreshold(affinityThreshold)
          .build();
    }
  }

  public static ImmutableList<RankingScoringParam> parseScoringParams(
      AffinityResponseContext affinityContext) {
    ImmutableList.Builder<RankingScoringParam> scoringParams = ImmutableList.builder();
    // Handle a response that includes no affinity context.
    if (affinityContext != null && affinityContext.feature != null) {
      for (AffinityResponseContext.DeviceScoringParam param : affinityContext.feature) {
        // Feature types the client does not know map to UNKNOWN and are left out; an unset weight
        // or exponent becomes 0.
        RankingFeatureType featureType = RankingFeatureType.toEnum(param.featureType);
        if (featureType != RankingFeatureType.UNKNOWN) {
          RankingScoringParam scoringParam =
              RankingScoringParam.builder()
                  .setFeatureType(featureType)
                  .setWeight(param.weight == null ? 0 : param.weight)
                  .setExponent(param.exponent == null ? 0 : param.exponent)
                  .build();
          scoringParams.add(scoringParam);
        }
      }
    }
    return scoringParams.build();
  }

  /** Converts nano field metadata, which may be null, to {@link PersonFieldMetadata}. */
  private static PersonFieldMetadata toPersonFieldMetadata(
      com.google.apps.people.oz.apiary.ext.proto.nano.PersonFieldMetadata nanoMetadata) {
    // Always marks the field as cloud data without device data. A null proto yields an UNKNOWN
    // container, a null encoded id, no edge keys, not primary and the default affinity; a null
    // primary flag also counts as not primary.
    return PersonFieldMetadata.builder()
        .setHasCloudData(true)
        .setHasDeviceData(false)
        .setPeopleApiAffinity(createPeopleApiAffinity(nanoMetadata))
        .setContainer(
            nanoMetadata != null
                ? toContainer(nanoMetadata.container)
                : PersonFieldMetadata.Container.UNKNOWN)
        .setEncodedContainerId(nanoMetadata != null ? nanoMetadata.encodedContainerId : null)
        .setEdgeKeyInfos(
            nanoMetadata != null
                ? toEdgeKeyInfos(nanoMetadata.edgeKeyInfo)
                : ImmutableList.<com.google.social.graph.autocomplete.client.common.EdgeKeyInfo>of())
        .setIsPrimary(nanoMetadata != null && nanoMetadata.primary != null && nanoMetadata.primary)
        .build();
  }

  private static ImmutableList<com.google.social.graph.autocomplete.client.common.EdgeKeyInfo>
      toEdgeKeyInfos(EdgeKeyInfo[] nanoEdgeKeyInfo) {
    if (nanoEdgeKeyInfo == null) {
      return ImmutableList.of();
    }
    ImmutableList.Builder<com.google.social.graph.autocomplete.client.common.EdgeKeyInfo> edgeKeyInfos = ImmutableList.builder();
    for (EdgeKeyInfo edgeKeyInfo : nanoEdgeKeyInfo) {
      // A null container id becomes the empty string, and each container type goes through
      // toContainerType.
      edgeKeyInfos.add(com.google.social.graph.autocomplete.client.common.EdgeKeyInfo.create(
          edgeKeyInfo.containerId == null ? "" : edgeKeyInfo.containerId, 
          toContainerType(edgeKeyInfo.containerType)));
    }
    return edgeKeyInfos.build();
  }

  /** Caches previously computed phone number formats. */
  static class PhoneNumberFormatCache {
    /**
     * Both maps are keyed by the raw phone string as it appears in the proto, one for display
     * formatting and one for E.164 form.
     */
    private final Map<String, String> formattedNumbers = new HashMap<>();
    private final Map<String, String> e164Numbers = new HashMap<>();
    private final PhoneNumbers phoneNumbers;

    public PhoneNumberFormatCache(PhoneNumbers phoneNumbers) {
      this.phoneNumbers = phoneNumbers;
    }

    /**
     * Calls the formatter on a miss and stores its result under the raw value, so repeated numbers
     * are formatted once.
     */
    public String getFormattedNumber(String phoneValue) {
      String formattedNumber = formattedNumbers.get(phoneValue);
      if (formattedNumber == null) {
        formattedNumber = phoneNumbers.format(phoneValue);
        formattedNumbers.put(phoneValue, formattedNumber);
      }
      return formattedNumber;
    }

    /**
     * Shares its map with getE164Number(Phone), so this may return a canonical form the proto
     * supplied instead of one formatToE164 produced.
     */
    public String getE164Number(String phoneValue) {
      String e164Number = e164Numbers.get(phoneValue);
      if (e164Number == null) {
        e164Number = phoneNumbers.formatToE164(phoneValue);
        e164Numbers.put(phoneValue, e164Number);
      }
      return e164Number;
    }

    /*
     * Uses the E164 number from the proto field if present, otherwise falls back to calling
     * phoneNumbers.formatToE164.
     */
    public String getE164Number(Phone phone) {
      // When the proto has a canonical form, that form is returned directly even if the cache
      // already holds a different value for this raw number. It is written to the cache only when
      // the key is absent, so the first one seen is what later string lookups get.
      String canonizedValue = phone.canonicalizedForm;
      if (canonizedValue != null && !canonizedValue.isEmpty()) {
        if (!e164Numbers.containsKey(phone.value)) {
          e164Numbers.put(phone.value, phone.canonicalizedForm);
        }
      } else {
        canonizedValue = getE164Number(phone.value);
      }
      return canonizedValue;
    }
  }
}
