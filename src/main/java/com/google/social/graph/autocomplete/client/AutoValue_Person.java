/*
 * Holds one person as an immutable value. Metadata and five lists (names, emails, phones, photos
 * and in-app notification targets) are required, and extended data is optional. Instances are made
 * through the package-access constructor, which checks the required values in order and throws on
 * the first null. extendedData may be null, and equals and hashCode handle that case. The list
 * getters have package access, while metadata and extended data are read through public getters.
 */
package com.google.social.graph.autocomplete.client;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.Name;
import com.google.social.graph.autocomplete.client.common.PersonExtendedData;
import com.google.social.graph.autocomplete.client.common.Phone;
import com.google.social.graph.autocomplete.client.common.Photo;

final class AutoValue_Person extends Person {

  private final PersonMetadata metadata;

  private final ImmutableList<Name> namesList;

  private final ImmutableList<Email> emailsList;

  private final ImmutableList<Phone> phonesList;

  private final ImmutableList<Photo> photosList;

  private final ImmutableList<InAppNotificationTarget> inAppNotificationTargetsList;

  private final PersonExtendedData extendedData;

  AutoValue_Person(
      PersonMetadata metadata,
      ImmutableList<Name> namesList,
      ImmutableList<Email> emailsList,
      ImmutableList<Phone> phonesList,
      ImmutableList<Photo> photosList,
      ImmutableList<InAppNotificationTarget> inAppNotificationTargetsList,
      PersonExtendedData extendedData) {
    // Checks run in declaration order, so a call with both emailsList and photosList null fails
    // with "Null emailsList".
    if (metadata == null) {
      throw new NullPointerException("Null metadata");
    }
    this.metadata = metadata;
    if (namesList == null) {
      throw new NullPointerException("Null namesList");
    }
    this.namesList = namesList;
    if (emailsList == null) {
      throw new NullPointerException("Null emailsList");
    }
    this.emailsList = emailsList;
    if (phonesList == null) {
      throw new NullPointerException("Null phonesList");
    }
    this.phonesList = phonesList;
    if (photosList == null) {
      throw new NullPointerException("Null photosList");
    }
    this.photosList = photosList;
    if (inAppNotificationTargetsList == null) {
      throw new NullPointerException("Null inAppNotificationTargetsList");
    }
    this.inAppNotificationTargetsList = inAppNotificationTargetsList;
    // extendedData is the only field stored without a check, so getExtendedData may return null.
    this.extendedData = extendedData;
  }

  @Override
  public PersonMetadata getMetadata() {
    return metadata;
  }

  @Override
  ImmutableList<Name> getNamesList() {
    return namesList;
  }

  @Override
  ImmutableList<Email> getEmailsList() {
    return emailsList;
  }

  @Override
  ImmutableList<Phone> getPhonesList() {
    return phonesList;
  }

  @Override
  ImmutableList<Photo> getPhotosList() {
    return photosList;
  }

  @Override
  ImmutableList<InAppNotificationTarget> getInAppNotificationTargetsList() {
    return inAppNotificationTargetsList;
  }

  @Override
  public PersonExtendedData getExtendedData() {
    return extendedData;
  }

  @Override
  public String toString() {
    return "Person{"
        + "metadata=" + metadata + ", "
        + "namesList=" + namesList + ", "
        + "emailsList=" + emailsList + ", "
        + "phonesList=" + phonesList + ", "
        + "photosList=" + photosList + ", "
        + "inAppNotificationTargetsList=" + inAppNotificationTargetsList + ", "
        + "extendedData=" + extendedData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Person) {
      Person that = (Person) o;
      // Compares all seven values through the other side's getters, so any Person qualifies.
      // extendedData is compared null-safely, where two nulls count as equal.
      return (this.metadata.equals(that.getMetadata()))
          && (this.namesList.equals(that.getNamesList()))
          && (this.emailsList.equals(that.getEmailsList()))
          && (this.phonesList.equals(that.getPhonesList()))
          && (this.photosList.equals(that.getPhotosList()))
          && (this.inAppNotificationTargetsList.equals(that.getInAppNotificationTargetsList()))
          && ((this.extendedData == null) ? (that.getExtendedData() == null) : this.extendedData.equals(that.getExtendedData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the seven fields with six multiplications by 1000003. A null extendedData contributes
    // 0 in the last step.
    int h = 1000003;
    h ^= metadata.hashCode();
    h *= 1000003;
    h ^= namesList.hashCode();
    h *= 1000003;
    h ^= emailsList.hashCode();
    h *= 1000003;
    h ^= phonesList.hashCode();
    h *= 1000003;
    h ^= photosList.hashCode();
    h *= 1000003;
    h ^= inAppNotificationTargetsList.hashCode();
    h *= 1000003;
    h ^= (extendedData == null) ? 0 : extendedData.hashCode();
    return h;
  }

}
