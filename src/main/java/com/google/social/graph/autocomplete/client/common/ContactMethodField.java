package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.CharMatcher;

import java.util.Locale;

/**
 * Object that contains a contact method {@link String} and attached {@link PersonFieldMetadata}.
 *
 * <p>Each subclass represents a field that can be used to connect the user to a particular
 * person.
 */
public abstract class ContactMethodField implements FieldWithKey, MetadataField {
  // Supported ContactMethodTypes. Clients should handle fields on a case-by-case basis with
  // instanceof, and then down-cast.
  public enum ContactMethodType {
    EMAIL,
    PHONE,
    IN_APP_NOTIFICATION_TARGET,
    PROFILE_ID,
  }

  /** Returns the {@link ContactMethodField}, cast to its specific subtype. */
  public Email asEmail() {
    // These casts return null instead of throwing when the subtype differs, so callers must check
    // for null.
    return this instanceof Email ? (Email) this : null;
  }

  /** Returns the {@link ContactMethodField}, cast to its specific subtype. */
  public Phone asPhone() {
    return this instanceof Phone ? (Phone) this : null;
  }

  /** Returns the {@link ContactMethodField}, cast to its specific subtype. */
  public InAppNotificationTarget asInAppNotificationTarget() {
    return this instanceof InAppNotificationTarget ? (InAppNotificationTarget) this : null;
  }

  /** Identifies this contact method field within a given container. */
  @Override
  public abstract String getKey();

  @Override
  public abstract PersonFieldMetadata getMetadata();

  /** Type of {@link ContactMethodField}. */
  public abstract ContactMethodType getType();

  /** The data for this {@link ContactMethodField}. Its format depends on the field type. */
  public abstract CharSequence getValue();

  public static String createKey(InternalFieldType contactMethodType, String value) {
    if (contactMethodType == InternalFieldType.EMAIL) {
      value = canonicalizeEmailForKey(value);
    }
    return value + "," + contactMethodType.toString();
  }

  /**
   * A null value throws NullPointerException.
   */
  private static String canonicalizeEmailForKey(String value) {
    // Return lowercased canonical value for @gmail.com, @googlemail.com addresses, and the
    // lowercased original for other domains.
    value = value.toLowerCase(Locale.ROOT).trim();
    if (value.endsWith("@gmail.com") || value.endsWith("@googlemail.com")) {
      // An '@' is always present here because the suffix check just matched.
      String localPart = value.substring(0, value.lastIndexOf('@'));
      return DOT.removeFrom(localPart) + "@gmail.com";
    }
    return value;
  }

  private static final CharMatcher DOT = CharMatcher.is('.');

  protected ContactMethodField() {}
}
