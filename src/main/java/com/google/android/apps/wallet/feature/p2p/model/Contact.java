/*
 * Models a payment counterparty as an avatar URI, display name, email, phone and circles label,
 * and passes between Android components as a Parcelable. Instances come from the constructors,
 * from a server contact proto via fromProto, from a Parcel, or from a single email or phone. Email
 * takes precedence over phone both for display (getDisplayIdentifier) and for addressing in RPCs
 * (toPartyIdentifier). getPreferredHumanIdentifier prefers the real name over either.
 */
package com.google.android.apps.wallet.feature.p2p.model;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import com.google.android.apps.wallet.logging.WLog;
import com.google.android.apps.wallet.util.proto.Protos;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.i18n.phonenumbers.nano.Phonenumber;
import com.google.internal.wallet.type.nano.PartyIdentifier;
import com.google.wallet.proto.nano.NanoWalletEntities;

import java.util.Locale;

public class Contact implements Parcelable {
  /**
   * Placeholder with every string empty and Uri.EMPTY, so each identifier getter yields an empty
   * string and toPartyIdentifier yields a proto with neither field set.
   */
  public static final Contact EMPTY =
      new Contact(Uri.EMPTY, /* realName= */ "", /* emailAddress= */ "", /* phoneNumber= */ "",
          /* circles= */ "");
  private static final String TAG = Contact.class.getSimpleName();

  private final Uri avatarUri;
  private final String emailAddress;
  private final String phoneNumber;
  private final String realName;
  private final String circles;

  public Contact(
    Uri avatarUri,
    String realName,
    String emailAddress,
    String phoneNumber,
    String circles) {
    // If parties are null, blow up immediately--it is always a programmer error.
    Preconditions.checkNotNull(realName);
    Preconditions.checkNotNull(avatarUri);
    Preconditions.checkNotNull(circles);
    Preconditions.checkNotNull(emailAddress);
    Preconditions.checkNotNull(phoneNumber);

    this.avatarUri = avatarUri;
    this.emailAddress = emailAddress;
    this.phoneNumber = phoneNumber;
    // A name that only repeats the email or phone is stored as an empty string, so
    // getPreferredHumanIdentifier falls through to the formatted identifier. For example, if
    // realName and emailAddress are the same string, realName becomes "".
    this.realName = realName.equals(emailAddress) || realName.equals(phoneNumber) ? "" : realName;
    this.circles = circles;
  }

  public Contact(
    Long contactId,
    String realName,
    String emailAddress,
    String phoneNumber,
    String circles) {
    // Builds a contacts-provider content URI by appending the contact id to
    // ContactsContract.Contacts.CONTENT_URI, and uses it as the avatar URI.
    this(
      ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
      realName,
      emailAddress,
      phoneNumber,
      circles);
  }

  public static Contact fromProto(NanoWalletEntities.Contact contactProto) {
    // Name tokens are concatenated with no separator, so any spacing must already be in the tokens
    // themselves. A null token contributes nothing because it defaults to the empty string.
    StringBuilder nameStringBuilder = new StringBuilder();
    for (NanoWalletEntities.Contact.NameToken borqProto : contactProto.nameTokens) {
      nameStringBuilder.append(Protos.valueWithDefault(borqProto.token, ""));
    }
    String realName = nameStringBuilder.toString();

    // Email and phone are searched separately, each taking the first non-empty value in identifier
    // order. The two may therefore come from different account identifiers, and both stay empty
    // when none is found.
    String emailAddress = "";
    for (NanoWalletEntities.AccountIdentifier accountIdentifierProto:
        contactProto.accountIdentifier) {
      if (!Strings.isNullOrEmpty(accountIdentifierProto.emailAddress)) {
        emailAddress = accountIdentifierProto.emailAddress;
        break;
      }
    }

    String phoneNumber = "";
    for (NanoWalletEntities.AccountIdentifier accountIdentifierProto:
        contactProto.accountIdentifier) {
      if (!Strings.isNullOrEmpty(accountIdentifierProto.phoneNumber)) {
        phoneNumber = accountIdentifierProto.phoneNumber;
        break;
      }
    }

    String circles = "";
    if (!Strings.isNullOrEmpty(contactProto.relationshipLabel)) {
      circles = contactProto.relationshipLabel;
      WLog.vfmt(TAG, "Circles for %s: %s",
          realName,
          circles);
    }

    // An absent or empty photo URL maps to Uri.EMPTY, which keeps avatarUri non-null for the
    // constructor's check.
    Uri avatarUri = Strings.isNullOrEmpty(contactProto.userPhotoUrl)
        ? Uri.EMPTY
        : Uri.parse(contactProto.userPhotoUrl);
    return new Contact(avatarUri, realName, emailAddress, phoneNumber, circles);
  }

  public Uri getAvatarUri() {
    return avatarUri;
  }

  public String getRealName() {
    return realName;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getDisplayIdentifier() {
    // Email wins over phone. A phone number goes through PartialPhoneNumberFormatter for display,
    // and an empty string results when neither is set.
    return !emailAddress.isEmpty() ? emailAddress
        : (!phoneNumber.isEmpty() ? PartialPhoneNumberFormatter.format(phoneNumber) : "");
  }

  public PartyIdentifier toPartyIdentifier() {
    PartyIdentifier proto = new PartyIdentifier();
    // Only one field of the proto is set, with email taking precedence. A phone-only contact gets
    // its number parsed, and a contact with neither yields an empty PartyIdentifier.
    if (!emailAddress.isEmpty()) {
      proto.emailAddress = emailAddress;
    } else if (!phoneNumber.isEmpty()) {
      proto.phoneNumber = parsePhoneNumber(phoneNumber);
    }
    return proto;
  }

  /**
   * Parses with US as the default region and copies each field of the library's number into the
   * nano proto, keeping the original string as rawInput. countryCodeSource is stored as the enum's
   * ordinal. A NumberParseException escapes wrapped in an unchecked RuntimeException, so
   * toPartyIdentifier can throw for an unparseable phone string.
   */
  private static Phonenumber.PhoneNumber parsePhoneNumber(String rawInput) {
    try {
      Phonenumber.PhoneNumber parsedPhoneNumber = new Phonenumber.PhoneNumber();
      com.google.i18n.phonenumbers.Phonenumber.PhoneNumber libphonePhoneNumber =
          PhoneNumberUtil.getInstance().parse(rawInput, Locale.US.getCountry());
      parsedPhoneNumber.countryCode = libphonePhoneNumber.getCountryCode();
      parsedPhoneNumber.nationalNumber = libphonePhoneNumber.getNationalNumber();
      parsedPhoneNumber.extension = libphonePhoneNumber.getExtension();
      parsedPhoneNumber.italianLeadingZero = libphonePhoneNumber.isItalianLeadingZero();
      parsedPhoneNumber.numberOfLeadingZeros = libphonePhoneNumber.getNumberOfLeadingZeros();
      parsedPhoneNumber.countryCodeSource = libphonePhoneNumber.getCountryCodeSource().ordinal();
      parsedPhoneNumber.preferredDomesticCarrierCode =
          libphonePhoneNumber.getPreferredDomesticCarrierCode();
      parsedPhoneNumber.rawInput = rawInput;
      return parsedPhoneNumber;
    } catch (NumberParseException e) {
      throw new RuntimeException(e);
    }
  }

  public String getPreferredHumanIdentifier() {
    return Strings.isNullOrEmpty(realName) ? getDisplayIdentifier() : realName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the read order in CREATOR exactly: avatar, name, email,
    // phone, circles.
    dest.writeString(avatarUri.toString());
    dest.writeString(realName);
    dest.writeString(emailAddress);
    dest.writeString(phoneNumber);
    dest.writeString(circles);
  }

  public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
    @Override
    public Contact createFromParcel(Parcel in) {
      Uri avatarUri = Uri.parse(in.readString());
      String realName = in.readString();
      String emailAddress = in.readString();
      String phoneNumber = in.readString();
      String circles = in.readString();

      // Rebuilding goes through the main constructor, so the null checks and the name-blanking
      // rule apply again to parcelled data.
      return new Contact(avatarUri, realName, emailAddress, phoneNumber, circles);
    }

    @Override
    public Contact[] newArray(int size) {
      return new Contact[size];
    }
  };

  public static Contact fromEmailAddress(String emailAddress) {
    return new Contact(Uri.EMPTY, /* realName= */ "", emailAddress, /* phoneNumber= */ "",
        /* circles= */ "");
  }

  public static Contact fromPhoneNumber(String phoneNumber) {
    return new Contact(Uri.EMPTY, /* realName= */ "", /* emailAddress= */ "", phoneNumber,
        /* circles= */ "");
  }
}
