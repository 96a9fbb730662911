package com.google.android.libraries.social.sendkit.ui.autocomplete;

import android.text.TextUtils;

import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.Person;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * Data representing an autocomplete entry in the autocomplete dropdown.
 */
public final class AutocompleteEntry {

    /**
     * Plain int constants, stored in the type field and switched on elsewhere; the constructor
     * does not check that a given int is one of them.
     */
    public static final class Type {
        public static final int UNKNOWN = 0;
        public static final int EMAIL = 1;
        public static final int PHONE = 2;
        public static final int IN_APP_NOTIFICATION_BY_PROFILE_ID = 3;
        public static final int IN_APP_NOTIFICATION_BY_PHONE_NUMBER = 4;

        /**
         * Maps to the corresponding autocomplete entry type based on the given ContactMethodField.
         */
        public static int fromContactMethodField(ContactMethodField contactMethodField) {
            int type;
            // Unlike the factory, this never throws: anything other than phone, email or the two
            // in-app target kinds maps to UNKNOWN.
            switch (contactMethodField.getType()) {
                case PHONE:
                    type = PHONE;
                    break;
                case EMAIL:
                    type = EMAIL;
                    break;
                case IN_APP_NOTIFICATION_TARGET:
                    InAppNotificationTarget inAppNotificationTarget =
                            contactMethodField.asInAppNotificationTarget();
                    InAppNotificationTarget.TargetType targetType = inAppNotificationTarget.getTargetType();
                    if (targetType == InAppNotificationTarget.TargetType.PHONE) {
                        type = IN_APP_NOTIFICATION_BY_PHONE_NUMBER;
                        break;
                    } else if (targetType == InAppNotificationTarget.TargetType.PROFILE_ID) {
                        type = IN_APP_NOTIFICATION_BY_PROFILE_ID;
                        break;
                    }
                // Also reached by fall-through from an in-app target whose target type is neither
                // PHONE nor PROFILE_ID, which therefore yields UNKNOWN.
                default:
                    type = Type.UNKNOWN;
            }

            return type;
        }
    }

    // The type of contact method that this entry contains, one of the Type values
    private int type;
    // Data that should appear on the first row of the dropdown entry
    private String displayName;
    // The contact method that the entry represents. This is shown in the second row of the
    // dropdown entry, and the associated data is added to the chip after the entry is selected.
    private String destination;
    private String photoUrl;
    private String monogram;
    private boolean nameHidden;

    // Data about the parent autocompletion, if an autocompletion is available.
    private Autocompletion autocompletion;

    // The first originating field of the in-app notification target, shown when the name is
    // hidden.
    private String originatingField;
    // 1 for email, 2 for phone number, 0 otherwise.
    private int originatingFieldType;

    // Text displayed as the destination for in-app notification targets.
    private String inAppDisplayText;

    /**
     * All contact method fields for this autocomplete entry.
     */
    private ContactMethodField[] contactMethodFields;

    private String obfuscatedGaiaId;

    // True if this entry is associated with a profile name.
    private boolean hasProfileName;

    /**
     * AutocompleteEntry with an associated autocompletion.
     *
     * @param type The autocompletion type, one of the Type values
     * @param autocompletion The autocompletion that this entry represents, if one is available
     * @param displayName String name that should appear on the first row of the autocomplete
     *     dropdown entry
     * @param destination String destination for this autocomplete entry. This is displayed on the
     *     second row of the autocomplete dropdown
     * @param photoUrl Url to the photo of the person if applicable
     * @param inAppDisplayText The displayed contact method for in-app notifications
     * @param monogram The string to be displayed if there's no valid photo for this autocompletion
     * @param contactMethodFields (Optional) All contact method fields, used when there is no
     *     autocompletion.
     * @param hasProfileName True if this entry is associated with a profile name.
     */
    public AutocompleteEntry(
            int type,
            Autocompletion autocompletion,
            String displayName,
            String destination,
            String photoUrl,
            String inAppDisplayText,
            String monogram,
            ContactMethodField[] contactMethodFields,
            boolean hasProfileName) {
        this.type = type;
        this.displayName = displayName;
        this.destination = destination;
        this.photoUrl = photoUrl;
        this.autocompletion = autocompletion;
        this.inAppDisplayText = inAppDisplayText;
        this.monogram = monogram;
        // An autocompletion's sorted contact methods win over the passed array, which is then
        // ignored; with neither, an empty array is stored so toString and getAllMethodEntries can
        // iterate without a null check.
        this.contactMethodFields =
                autocompletion != null
                        ? autocompletion.getSortedContactMethods()
                        : (contactMethodFields != null ? contactMethodFields
                                : new ContactMethodField[0]);
        this.hasProfileName = hasProfileName;

        if (autocompletion != null && autocompletion.getPerson() != null) {
            this.obfuscatedGaiaId = autocompletion.getPerson().getMetadata().getOwnerId();
            // Only the first in-app notification target of the person is read, and only its first
            // originating field; with no originating fields, originatingField stays null and
            // originatingFieldType stays 0.
            if (type == Type.IN_APP_NOTIFICATION_BY_PROFILE_ID) {
                List<ContactMethodField> originatingFields =
                        autocompletion.getPerson().getInAppNotificationTargets()[0]
                                .getOriginatingFields();
                if (originatingFields.size() > 0) {
                    ContactMethodField contactMethodField = originatingFields.get(0);
                    this.originatingField = contactMethodField.getValue().toString();
                    // The 1/2/0 codes match the originatingFieldType field comment; callers read
                    // them through getOriginatingFieldType.
                    if (contactMethodField.getType() == ContactMethodField.ContactMethodType.EMAIL) {
                        this.originatingFieldType = 1;
                    } else if (contactMethodField.getType() == ContactMethodField.ContactMethodType.PHONE) {
                        this.originatingFieldType = 2;
                    } else {
                        this.originatingFieldType = 0;
                    }
                }
            }
        }
    }

    /**
     * Sets the destination and type of this AutocompleteEntry from the given ContactMethodField.
     *
     * @param selectedMethod The method to use as the contact method of this AutocompleteEntry
     */
    public void setDestination(ContactMethodField selectedMethod) {
        // Destination and type are overwritten together so they stay consistent; displayName,
        // originatingField and the stored contact method fields are left as they were.
        this.destination = selectedMethod.getValue().toString();
        this.type = Type.fromContactMethodField(selectedMethod);
    }

    public void setNameHidden(boolean nameHidden) {
        this.nameHidden = nameHidden;
    }

    public void setHasProfileName(boolean hasProfileName) {
        this.hasProfileName = hasProfileName;
    }

    public void setOriginatingField(String originatingField) {
        this.originatingField = originatingField;
    }

    public void setOriginatingFieldType(int originatingFieldType) {
        this.originatingFieldType = originatingFieldType;
    }

    public void setObfuscatedGaiaId(String obfuscatedGaiaId) {
        this.obfuscatedGaiaId = obfuscatedGaiaId;
    }

    public void setAllContactMethodFields(ContactMethodField[] contactMethodFields) {
        this.contactMethodFields = contactMethodFields;
    }

    public ContactMethodField[] getAllContactMethodFields() {
        return this.contactMethodFields;
    }

    public int getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDestination() {
        return destination;
    }

    public boolean isNameHidden() {
        return nameHidden;
    }

    public String getMonogram() {
        return monogram;
    }

    public String getObfuscatedGaiaId() {
        return obfuscatedGaiaId;
    }

    /**
     * Returns the actual value to be displayed as destination. For in-app notification targets
     * this is the in-app display text, or "in-app" if there is none.
     *
     * @return The displayable version of this AutocompleteEntry's destination.
     */
    public String getDisplayableDestination() {
        // Example: an in-app profile-id entry with inAppDisplayText "" shows "in-app"; an email
        // entry shows its destination as is, even when that is empty or null.
        return (type == Type.IN_APP_NOTIFICATION_BY_PROFILE_ID
                || type == Type.IN_APP_NOTIFICATION_BY_PHONE_NUMBER)
                ? (TextUtils.isEmpty(inAppDisplayText) ? "in-app" : inAppDisplayText)
                : destination;
    }

    /**
     * Returns whether the name of this entry may be hidden.
     */
    public boolean isHideableName() {
        return !((hasProfileName
                        && (type == Type.IN_APP_NOTIFICATION_BY_PROFILE_ID
                                || type == Type.IN_APP_NOTIFICATION_BY_PHONE_NUMBER))
                || "#".equals(monogram)
                || TextUtils.equals(destination, displayName)
                || TextUtils.isEmpty(displayName));
    }

    /**
     * Returns if the high level autocompletion represented by this AutocompleteEntry has a profile
     * type name.
     */
    public boolean hasProfileName() {
        return hasProfileName;
    }

    /**
     * Return the name of the entry which should be displayed if the name is hidden. It specially
     * accommodates in-app notification cases: for profile id targets the originating field is used
     * if available, for phone number targets the destination.
     *
     * @return The name that should be shown on this entry if the name is hidden.
     */
    public String getDisplayNameForHiddenName() {
        String displayNameForHiddenName = getDisplayableDestination();
        // For in-app types getDisplayableDestination is never empty because it falls back to
        // "in-app", so only other types with an empty or null destination reach the branch that
        // returns "".
        if (!TextUtils.isEmpty(displayNameForHiddenName)) {
            // A profile-id entry without an originating field keeps the displayable destination,
            // that is the in-app text or "in-app"; a phone-number entry shows the raw destination
            // instead of the in-app text.
            if (type == Type.IN_APP_NOTIFICATION_BY_PROFILE_ID && originatingField != null) {
                displayNameForHiddenName = originatingField;
            } else if (type == Type.IN_APP_NOTIFICATION_BY_PHONE_NUMBER) {
                displayNameForHiddenName = destination;
            }
        } else {
            displayNameForHiddenName = "";
        }

        return displayNameForHiddenName;
    }

    public String getOriginatingField() {
        return originatingField;
    }

    public int getOriginatingFieldType() {
        return originatingFieldType;
    }

    public Autocompletion getAutocompletion() {
        return this.autocompletion;
    }

    public boolean isSameTarget(AutocompleteEntry entry) {
        // Photo, monogram, autocompletion and hidden state are ignored; TextUtils.equals treats
        // two nulls as equal, so entries with null names and destinations and the same type match.
        return entry != null
                && TextUtils.equals(displayName, entry.displayName)
                && TextUtils.equals(destination, entry.destination)
                && type == entry.getType();
    }

    /**
     * @return A list of all AutocompleteEntries representing this person via each of the
     *     contact methods offered.
     */
    public List<AutocompleteEntry> getAllMethodEntries() {
        ContactMethodField[] contactMethods;

        // With an autocompletion the sorted methods are read again from it, so fields given to
        // setAllContactMethodFields are only used when there is no autocompletion.
        if (this.autocompletion != null) {
            contactMethods = autocompletion.getSortedContactMethods();
        } else {
            contactMethods = this.contactMethodFields;
        }
        List<AutocompleteEntry> entries = new ArrayList<>();
        for (ContactMethodField contactMethod : contactMethods) {
            String destination = null;
            // Method types not handled below, and in-app targets of another target type, produce
            // an entry with a null destination and type UNKNOWN.
            int type = Type.UNKNOWN;

            switch (contactMethod.getType()) {
                case EMAIL:
                    destination = contactMethod.asEmail().getValue().toString();
                    type = Type.EMAIL;
                    break;
                case IN_APP_NOTIFICATION_TARGET:
                    InAppNotificationTarget target = contactMethod.asInAppNotificationTarget();
                    destination = target.getValue().toString();
                    if (target.getTargetType() == InAppNotificationTarget.TargetType.PHONE) {
                        type = Type.IN_APP_NOTIFICATION_BY_PHONE_NUMBER;
                    } else if (target.getTargetType()
                            == InAppNotificationTarget.TargetType.PROFILE_ID) {
                        type = Type.IN_APP_NOTIFICATION_BY_PROFILE_ID;
                    }
                    break;
                case PHONE:
                    destination = contactMethod.asPhone().getValue().toString();
                    type = Type.PHONE;
                    break;
            }
            // Passing null fields makes each new entry take its fields from the autocompletion, or
            // an empty array without one; the name-hidden state and values set through setters are
            // not carried over, though the constructor recomputes the owner id and originating
            // field from the autocompletion.
            entries.add(
                    new AutocompleteEntry(
                            type,
                            autocompletion,
                            displayName,
                            destination,
                            photoUrl,
                            inAppDisplayText,
                            monogram,
                            null,
                            hasProfileName));
        }
        return entries;
    }

    /** Get the ContactMethodField on the Autocompletion that matches this entry. */
    public ContactMethodField getContactMethodField() {
        ContactMethodField matchingContactMethod = null;
        // Without an autocompletion a new field is built from destination and type; for UNKNOWN
        // that is null.
        if (autocompletion == null) {
            matchingContactMethod = createContactMethodField();
        } else {
            Person person = autocompletion.getPerson();
            // Searches the person's fields of the matching kind by value; the loops do not break,
            // so the last equal field wins, and UNKNOWN or no equal value returns null.
            // destination must be non-null on these paths.
            switch (type) {
                case Type.EMAIL:
                    Email[] emails = person.getEmails();
                    matchingContactMethod = null;
                    for (int i = 0; i < emails.length; i++) {
                        if (destination.equals(emails[i].getValue())) {
                            matchingContactMethod = emails[i];
                        }
                    }
                    break;
                case Type.IN_APP_NOTIFICATION_BY_PHONE_NUMBER:
                    InAppNotificationTarget[] targetByPhones = person.getInAppNotificationTargets();
                    matchingContactMethod = null;
                    for (int i = 0; i < targetByPhones.length; i++) {
                        if (targetByPhones[i].getTargetType() == InAppNotificationTarget.TargetType.PHONE) {
                            if (destination.equals(targetByPhones[i].getValue())) {
                                matchingContactMethod = targetByPhones[i];
                            }
                        }
                    }
                    break;
                case Type.PHONE:
                    Phone[] phones = person.getPhones();
                    matchingContactMethod = null;
                    for (int i = 0; i < phones.length; i++) {
                        if (destination.equals(phones[i].getValue())) {
                            matchingContactMethod = phones[i];
                        }
                    }
                    break;
                case Type.IN_APP_NOTIFICATION_BY_PROFILE_ID:
                    InAppNotificationTarget[] targetByIds = person.getInAppNotificationTargets();
                    matchingContactMethod = null;
                    for (int i = 0; i < targetByIds.length; i++) {
                        if (targetByIds[i].getTargetType()
                                == InAppNotificationTarget.TargetType.PROFILE_ID) {
                            if (destination.equals(targetByIds[i].getValue())) {
                                matchingContactMethod = targetByIds[i];
                            }
                        }
                    }
                    break;
            }
        }
        return matchingContactMethod;
    }

    /** Creates a ContactMethodField that represents the same information as this entry. */
    private ContactMethodField createContactMethodField() {
        // Stays null for UNKNOWN or any int outside the four types.
        ContactMethodField contactMethodField = null;
        switch (type) {
            case Type.EMAIL:
                contactMethodField = Email.createFromValue(destination);
                break;
            case Type.PHONE:
                contactMethodField = Phone.createFromValue(destination);
                break;
            case Type.IN_APP_NOTIFICATION_BY_PROFILE_ID:
                contactMethodField =
                        InAppNotificationTarget.createFromValue(
                                InAppNotificationTarget.TargetType.PROFILE_ID, destination);
                break;
            case Type.IN_APP_NOTIFICATION_BY_PHONE_NUMBER:
                contactMethodField =
                        InAppNotificationTarget.createFromValue(
                                InAppNotificationTarget.TargetType.PHONE, destination);
                break;
        }
        return contactMethodField;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append(displayName).append(" ").append(destination).append(" ").append(type)
                .append(" ").append(photoUrl).append(" ")
                .append(monogram).append(" ")
                .append(originatingField).append(" ")
                .append(originatingFieldType).append(" ");
        s.append(">>>");
        // Field values are concatenated with no separator between them.
        for (ContactMethodField f : contactMethodFields) {
            s.append(f.getValue().toString());
        }
        s.append("<<<");
        return s.toString();
    }
}
