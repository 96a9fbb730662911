/*
 * Person holds the names, emails, phones, photos, in-app notification targets, metadata and
 * optional extended data of one person, with the lists supplied through abstract getters. Each
 * public array getter converts its list to an array on its first call, stores it in a cache field
 * and returns that same array on later calls. The nested Builder collects every property and its
 * build method checks them before constructing an AutoValue_Person.
 */
package com.google.social.graph.autocomplete.client;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.Name;
import com.google.social.graph.autocomplete.client.common.PersonExtendedData;
import com.google.social.graph.autocomplete.client.common.Phone;
import com.google.social.graph.autocomplete.client.common.Photo;

/**
 * Immutable Person data used to pass data for all relevant autocompletion elements. They contains
 * basic information about the person such as names, emails, phones.
 */
abstract public class Person {

  /**
   * Each cache stays null until its array getter runs for the first time, so null means the list
   * has not been converted yet.
   */
  private Name[] cachedNames = null;
  private Email[] cachedEmails = null;
  private Phone[] cachedPhones = null;
  private Photo[] cachedPhotos = null;

  /**
   * Same lazy cache as the fields above, for the notification targets.
   */
  private InAppNotificationTarget[] iants = null;

  protected Person() {}

  abstract public PersonMetadata getMetadata();
  abstract ImmutableList<Name> getNamesList();
  abstract ImmutableList<Email> getEmailsList();
  abstract ImmutableList<Phone> getPhonesList();
  abstract ImmutableList<Photo> getPhotosList();
  abstract ImmutableList<InAppNotificationTarget> getInAppNotificationTargetsList();
  public abstract PersonExtendedData getExtendedData();

  public Name[] getNames() {
    if (cachedNames == null) {
      // The cached array itself is returned, so every caller shares one array and a change one
      // caller makes to it is seen by later callers.
      cachedNames = getNamesList().toArray(new Name[]{});
    }
    return cachedNames;
  }

  public Email[] getEmails() {
    if (cachedEmails == null) {
      cachedEmails = getEmailsList().toArray(new Email[]{});
    }
    return cachedEmails;
  }

  public Phone[] getPhones() {
    if (cachedPhones == null) {
      cachedPhones = getPhonesList().toArray(new Phone[]{});
    }
    return cachedPhones;
  }

  public Photo[] getPhotos() {
    if (cachedPhotos == null) {
      cachedPhotos = getPhotosList().toArray(new Photo[]{});
    }
    return cachedPhotos;
  }

  public InAppNotificationTarget[] getInAppNotificationTargets() {
    if (iants == null) {
      iants = getInAppNotificationTargetsList().toArray(new InAppNotificationTarget[]{});
    }
    return iants;
  }

  String getDisplayName() {
    // An empty names list gives ""; otherwise only the first name counts, so for names [A, B] the
    // result is A's display name as a String.
    return getNamesList().isEmpty() ? "" : getNamesList().get(0).getDisplayName().toString();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder for Person
   */
  public static class Builder {
    private ImmutableList<Email> emailsList;
    private PersonExtendedData extendedData;
    private ImmutableList<InAppNotificationTarget> inAppNotificationTargetsList;
    private PersonMetadata metadata;
    private ImmutableList<Name> namesList;
    private ImmutableList<Phone> phonesList;
    private ImmutableList<Photo> photosList;

    protected Builder() {}

    public Builder setMetadata(PersonMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Builder setNamesList(ImmutableList<Name> namesList) {
      this.namesList = namesList;
      return this;
    }

    public Builder setEmailsList(ImmutableList<Email> emailsList) {
      this.emailsList = emailsList;
      return this;
    }

    public Builder setPhonesList(ImmutableList<Phone> phonesList) {
      this.phonesList = phonesList;
      return this;
    }

    public Builder setPhotosList(ImmutableList<Photo> photoList) {
      this.photosList = photoList;
      return this;
    }

    public Builder setInAppNotificationTargetsList(
      ImmutableList<InAppNotificationTarget> iantList) {
      this.inAppNotificationTargetsList = iantList;
      return this;
    }

    public Builder setExtendedData(PersonExtendedData extendedData) {
      this.extendedData = extendedData;
      return this;
    }

    public Person build() {
      // Every property except the extended data is required.
      String missing = "";
      // Each null property appends its name with a leading space, so if metadata and photosList
      // are null the message is "Missing required properties: metadata photosList".
      if (metadata == null) {
        missing += " metadata";
      }
      if (namesList == null) {
        missing += " namesList";
      }
      if (emailsList == null) {
        missing += " emailsList";
      }
      if (phonesList == null) {
        missing += " phonesList";
      }
      if (photosList == null) {
        missing += " photosList";
      }
      if (inAppNotificationTargetsList == null) {
        missing += " inAppNotificationTargetsList";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // extendedData is never checked and is passed on even when null.
      return new AutoValue_Person(metadata, namesList, emailsList, phonesList, photosList,
          inAppNotificationTargetsList, extendedData);
    }
  }
}
