/*
 * Turns one internal person or group result into the public autocompletion object. The static
 * create builds a short-lived factory that holds the config, query and session id, and build then
 * dispatches on the result type. For a person, createPerson rebuilds each email, phone and in-app
 * target with metadata stamped with the query and session id, and collects those whose match infos
 * are non-empty. For a group, createGroup turns each snippet member into a person without
 * collecting matches. Names are ordered with matched names first, photos with non-default ones
 * first, and both then fall back to the config's metadata field ordering.
 */
package com.google.social.graph.autocomplete.client;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.MetadataField;
import com.google.social.graph.autocomplete.client.common.Name;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.Phone;
import com.google.social.graph.autocomplete.client.common.Photo;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultDisplayName;

/** Creates the autocompletions result object that is returns to the library clients. */
public final class AutocompletionFactory {
  /**
   * Supplies the metadata field ordering convention used as the tie-breaker when sorting names and
   * photos.
   */
  private final ClientConfigInternal clientConfigInternal;
  /**
   * Together with querySessionId, written into the metadata of every in-app target and every field
   * so each returned contact method carries the query it came from.
   */
  private final String query;
  private final long querySessionId;

  /**
   * Private, so instances exist only inside create and each one serves a single result.
   */
  private AutocompletionFactory(
      ClientConfigInternal clientConfigInternal, String query, long querySessionId) {
    this.clientConfigInternal = clientConfigInternal;
    this.query = query;
    this.querySessionId = querySessionId;
  }

  /**
   * Sorts {@code names} by {@code metadataFieldsOrdering}, by prioritizing the names that have
   * matched the user query.
   */
  static ImmutableList<Name> sortNames(
      FluentIterable<Name> names, Ordering<MetadataField> metadataFieldsOrdering) {
    // A name counts as matched only when its metadata is non-null and has at least one match info,
    // so null metadata sorts as unmatched instead of failing.
    Function<MetadataField, Boolean> matchInfosNotEmpty =
        new Function<MetadataField, Boolean>() {
          @Override
          public Boolean apply(MetadataField metadataField) {
            return metadataField.getMetadata() != null
                && !metadataField.getMetadata().getMatchInfos().isEmpty();
          }
        };

    // explicit(true, false) puts true before false, so matched names come first and the metadata
    // ordering only breaks ties; e.g. unmatched A and matched B sort to B, A whatever their
    // metadata order.
    Ordering<Boolean> booleanOrdering = Ordering.explicit(true, false);
    return names.toSortedList(
        booleanOrdering.onResultOf(matchInfosNotEmpty).compound(metadataFieldsOrdering));
  }

  private Person createPerson(
      InternalResult internalResult, ImmutableList.Builder<ContactMethodField> matchesListBuilder) {
    // Fails fast with NullPointerException before any field is read when the result has no field
    // list.
    Preconditions.checkNotNull(internalResult.getFields());
    // The first profile id becomes the owner id, and it stays null for a result with no profile
    // ids.
    String ownerId =
        !internalResult.getProfileIds().isEmpty() ? internalResult.getProfileIds().get(0) : null;
    // Left null rather than holding an empty list when the result has no source identities.
    IdentityInfo identityInfo = null;
    if (!internalResult.getSourceIdentities().isEmpty()) {
      identityInfo =
          IdentityInfo.builder().setSourceIdsList(internalResult.getSourceIdentities()).build();
    }
    ImmutableList<Name> names = convertAndSortNames(internalResult);

    ImmutableList.Builder<InAppNotificationTarget> inAppNotificationTargetsList =
        ImmutableList.builder();
    // Each target is rebuilt before addIfMatches sees it, so the match check and the returned list
    // both use the merged metadata that carries the query.
    for (InAppNotificationTarget target : internalResult.getInAppNotificationTargets()) {
      // Overrides the field metadata object with one that contains the query information.
      PersonFieldMetadata personFieldMetadata =
          PersonFieldMetadata.builder()
              .mergeFrom(target.getMetadata())
              .setQuery(query)
              .setQuerySessionId(querySessionId)
              .build();

      target = target.toBuilder().setMetadata(personFieldMetadata).build();
      inAppNotificationTargetsList.add(target);
      addIfMatches(matchesListBuilder, target);
    }

    ImmutableList.Builder<Email> emailImmutableList = ImmutableList.builder();
    ImmutableList.Builder<Phone> phoneImmutableList = ImmutableList.builder();
    // Emails and phones keep their input order here; only fields of those two types are kept, and
    // the empty default drops every other type.
    for (Field field : internalResult.getFields()) {
      PersonFieldMetadata personFieldMetadata =
          PersonFieldMetadata.builder()
              .mergeFrom(field.getMetadata())
              .setQuery(query)
              .setQuerySessionId(querySessionId)
              .build();

      switch (field.getFieldType()) {
        case EMAIL:
          Email email =
              Email.builder()
                  .setValue(field.getValue())
                  .setMetadata(personFieldMetadata)
                  .setExtendedData(field.getEmailExtendedData())
                  .build();
          emailImmutableList.add(email);
          addIfMatches(matchesListBuilder, email);
          break;
        case PHONE_NUMBER:
          Phone phone =
              Phone.builder().setValue(field.getValue()).setMetadata(personFieldMetadata).build();
          phoneImmutableList.add(phone);
          addIfMatches(matchesListBuilder, phone);
          break;
        default:
      }
    }

    // Photos are sorted the same way for persons and groups, through copyAndSortPhotos.
    ImmutableList<Photo> photos = copyAndSortPhotos(internalResult);

    return Person.builder()
        .setMetadata(
            PersonMetadata.builder().setOwnerId(ownerId).setIdentityInfo(identityInfo).build())
        .setNamesList(names)
        .setEmailsList(emailImmutableList.build())
        .setPhonesList(phoneImmutableList.build())
        .setPhotosList(photos)
        .setInAppNotificationTargetsList(inAppNotificationTargetsList.build())
        .setExtendedData(internalResult.getPersonExtendedData())
        .build();
  }

  /**
   * Unlike createPerson, this never collects matches, and a missing first profile id becomes an
   * empty group id instead of null.
   */
  private Group createGroup(InternalResult internalResult) {
    String groupId =
        !internalResult.getProfileIds().isEmpty() ? internalResult.getProfileIds().get(0) : null;
    ImmutableList<Name> names = convertAndSortNames(internalResult);
    ImmutableList<Photo> photos = copyAndSortPhotos(internalResult);
    ImmutableList.Builder<GroupMember> membersSnippet = ImmutableList.builder();
    // Members are built with a null matches builder, so their matching fields are not added to any
    // matches list.
    for (InternalResult member : internalResult.getGroupMembersSnippet()) {
      membersSnippet.add(
          GroupMember.builder()
              .setMemberType(GroupMemberType.PERSON)
              .setPerson(createPerson(member, null))
              .build());
    }

    // Depends only on whether the snippet has at least one member, not on the reported group size;
    // calling build on the builder twice is allowed, and the list is built again for the group
    // below.
    boolean canExpandMembers = !membersSnippet.build().isEmpty();
    return Group.builder()
        .setMetadata(
            GroupMetadata.builder()
                .setSize(internalResult.getGroupSize())
                .setCanExpandMembers(canExpandMembers)
                .build())
        .setGroupId(Strings.nullToEmpty(groupId))
        .setNames(names)
        .setPhotos(photos)
        .setMembersSnippet(membersSnippet.build())
        .build();
  }

  /**
   * explicit(false, true) on getIsDefault puts non-default photos first; e.g. a default photo D
   * and a custom photo C sort to C, D, and the config ordering breaks ties.
   */
  private ImmutableList<Photo> copyAndSortPhotos(InternalResult internalResult) {
    return FluentIterable.from(internalResult.getPhotos())
        .toSortedList(
            Ordering.explicit(false, true)
                .onResultOf((Function<Photo, Boolean>) Photo::getIsDefault)
                .compound(clientConfigInternal.getMetadataFieldOrderingConvention().getOrdering()));
  }

  /**
   * The transform is lazy, so each display name is turned into a Name, with its value, label and
   * metadata copied, only when sortNames sorts the list.
   */
  private ImmutableList<Name> convertAndSortNames(InternalResult internalResult) {
    FluentIterable<InternalResultDisplayName> internalResultDisplayNameFluentIterable =
        FluentIterable.from(internalResult.getDisplayNames());
    FluentIterable<Name> namesFluentIterable =
        internalResultDisplayNameFluentIterable.transform(
            new Function<InternalResultDisplayName, Name>() {
              @Override
              public Name apply(InternalResultDisplayName namesFromInternalResultDisplayNames) {
                return Name.builder()
                    .setDisplayName(namesFromInternalResultDisplayNames.getValue())
                    .setLabel(namesFromInternalResultDisplayNames.getLabel())
                    .setMetadata(namesFromInternalResultDisplayNames.getMetadata())
                    .build();
              }
            });

    return sortNames(
        namesFluentIterable,
        clientConfigInternal.getMetadataFieldOrderingConvention().getOrdering());
  }

  /**
   * A null builder turns collection off, as for group members. The field's metadata is
   * dereferenced, so it must be non-null, which createPerson always ensures.
   */
  private static void addIfMatches(
      ImmutableList.Builder<ContactMethodField> matchesListBuilder,
      ContactMethodField contactMethodField) {
    if (matchesListBuilder != null
        && !contactMethodField.getMetadata().getMatchInfos().isEmpty()) {
      matchesListBuilder.add(contactMethodField);
    }
  }

  /**
   * PERSON results get their collected matches, GROUP results an explicitly empty matches list,
   * and any other type throws IllegalStateException.
   */
  private Autocompletion build(InternalResult internalResult) {
    Autocompletion autocompletion;
    switch (internalResult.getResultType()) {
      case PERSON:
        ImmutableList.Builder<ContactMethodField> matchesListBuilder = ImmutableList.builder();
        // Java evaluates setPerson's argument before setMatchesList's, so createPerson has filled
        // matchesListBuilder by the time it is built.
        autocompletion =
            AutocompletionImpl.builder()
                .setPerson(createPerson(internalResult, matchesListBuilder))
                .setMatchesList(matchesListBuilder.build())
                .build();
        break;
      case GROUP:
        autocompletion =
            AutocompletionImpl.builder()
                .setGroup(createGroup(internalResult))
                .setMatchesList(ImmutableList.<ContactMethodField>of())
                .build();
        break;
      default:
        throw new IllegalStateException("Unknown result type: " + internalResult.getResultType());
    }

    return autocompletion;
  }

  /**
   * Generates the autocompletion results representation for the library clients.
   *
   * @param internalResult The internal representation of a person or group.
   * @param query The query looked for in the index to get {@code internalResult}.
   * @param querySessionId A unique identifier for this usage.
   * @return The autocompletion information ready for library clients.
   */
  public static Autocompletion create(
      ClientConfigInternal clientConfigInternal,
      InternalResult internalResult,
      String query,
      long querySessionId) {
    // The factory is thrown away after one build, so the query and session id never leak into
    // another result.
    return new AutocompletionFactory(clientConfigInternal, query, querySessionId)
        .build(internalResult);
  }
}
