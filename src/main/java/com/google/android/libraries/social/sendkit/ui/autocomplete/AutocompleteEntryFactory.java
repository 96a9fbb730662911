package com.google.android.libraries.social.sendkit.ui.autocomplete;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.android.libraries.social.sendkit.ui.PreviouslyInvitedPeople;
import com.google.android.libraries.social.sendkit.utils.PhoneNumbers;
import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.ObjectType;
import com.google.social.graph.autocomplete.client.Person;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.Name;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.Phone;

import java.util.List;

/**
 * Factory that generates the AutocompleteEntry
 */
public final class AutocompleteEntryFactory {

    // Shared instance, so the in-app display text applies to all entries it creates.
    private static final AutocompleteEntryFactory instance = new AutocompleteEntryFactory();

    /**
     * Private constructor: the shared instance is the only one, so the in-app display text set on
     * it reaches every entry it creates.
     */
    private AutocompleteEntryFactory() {}

    public static AutocompleteEntryFactory getInstance() {
        return instance;
    }

    private String inAppDisplayText;

    /**
     * Read when each entry is created, so a change applies only to entries created afterwards.
     */
    public void setDisplayTextForInAppNotifications(String inAppDisplayText) {
        this.inAppDisplayText = inAppDisplayText;
    }

    /**
     * Must list the same four containers as getPreferredName, so that true means the preferred
     * name came from one of them. An empty names array gives false.
     */
    private boolean hasProfileName(Autocompletion autocompletion) {
        Name[] names = autocompletion.getPerson().getNames();
        if (names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                Name name = names[i];
                PersonFieldMetadata.Container container = name.getMetadata().getContainer();
                if (container == PersonFieldMetadata.Container.PROFILE
                        || container == PersonFieldMetadata.Container.PLACE
                        || container == PersonFieldMetadata.Container.ACCOUNT
                        || container == PersonFieldMetadata.Container.DOMAIN_PROFILE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method that determines the name for autocomplete entry based on a few cases:
     * 1)  If there are names, the display name of the first one from a profile, place, account or
     * domain profile container, otherwise the display name of the first name
     * 2)  If the name is missing, the value of the first sorted contact method, or for an in-app
     * notification target the value of its first originating field
     * 3)  Otherwise the default No Name string
     *
     * @param autocompletion The object we need to create name for
     * @param resources Resources object used by context to get sendkit specific string
     * @return the name for the entry
     */
    private String getPreferredName(Autocompletion autocompletion, Resources resources) {
        // If the object is a person and has names, use the name.
        Name[] names = autocompletion.getPerson().getNames();
        // Precedence: the first name from a qualifying container, then the first name of any
        // container, then the first sorted contact method, then the no-name string.
        if (names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                Name name = names[i];
                PersonFieldMetadata.Container container = name.getMetadata().getContainer();
                if (container == PersonFieldMetadata.Container.PROFILE
                        || container == PersonFieldMetadata.Container.PLACE
                        || container == PersonFieldMetadata.Container.ACCOUNT
                        || container == PersonFieldMetadata.Container.DOMAIN_PROFILE) {
                    return names[i].getDisplayName().toString();
                }
            }
            return names[0].getDisplayName().toString();
        } else if (autocompletion.getSortedContactMethods().length > 0) {
            // If the name is missing, use the contact methods if there are any.
            ContactMethodField contactMethodField = autocompletion.getSortedContactMethods()[0];
            // For an in-app target the first originating field is shown rather than the target
            // value; with no originating fields, or for any other method type, the no-name string
            // is returned.
            switch (contactMethodField.getType()) {
                case PHONE:
                case EMAIL:
                    return contactMethodField.getValue().toString();
                case IN_APP_NOTIFICATION_TARGET:
                    List<ContactMethodField> originatingFields =
                            contactMethodField.asInAppNotificationTarget().getOriginatingFields();
                    return originatingFields.isEmpty()
                            ? resources.getString(R.string.autocomplete_no_name_text)
                            : originatingFields.get(0).getValue().toString();
            }
        }
        return resources.getString(R.string.autocomplete_no_name_text);
    }

    /**
     * Creates an autocomplete entry from a flattened suggestion, using the first match as
     * destination, or for person autocompletions without matches the first sorted contact method.
     *
     * @param autocompletion                  results (values) returned by the autocomplete
     *                                        service
     * @param resources                       Resources object used by context to get
     *                                        sendkit specific string
     * @return The autocomplete entry that can directly be used to show results in the
     * dropdown
     */
    public AutocompleteEntry createAutocompleteEntryFromFlattened(
            Autocompletion autocompletion,
            Resources resources) {
        // A null invite history makes the fallback the first sorted contact method.
        return createAutocompleteEntryFromFlattened(autocompletion, resources, null);
    }

    /**
     * Creates an autocomplete entry from a flattened suggestion, using the first match as
     * destination. For person autocompletions without matches, the first sorted contact method
     * that has not been invited yet is used.
     *
     * @param autocompletion                  results (values) returned by the autocomplete
     *                                        service
     * @param resources                       Resources object used by context to get sendkit
     *                                        specific string
     * @param previouslyInvitedPeople         (Optional) the people invited before
     * @return The autocomplete entry that can directly be used to show results in the
     * dropdown
     */
    public AutocompleteEntry createAutocompleteEntryFromFlattened(
            Autocompletion autocompletion,
            Resources resources,
            PreviouslyInvitedPeople previouslyInvitedPeople) {

        Person person = autocompletion.getPerson();

        // Only the first photo is used; null when there are none.
        String profilePhotoUrl =
                (person.getPhotos().length > 0) ? person.getPhotos()[0].getValue() : null;
        String preferredName = getPreferredName(autocompletion, resources);

        ContactMethodField primaryContactMethod = null;

        // Use the primary field as the destination, if one exists.
        if (autocompletion.getMatches().length > 0) {
            primaryContactMethod = autocompletion.getMatches()[0];
        } else if (autocompletion.getObjectType() == ObjectType.PERSON
                && autocompletion.getSortedContactMethods().length > 0) {
            // Without matches, use the first uninvited contact method, or the first one if
            // there's no invite history.
            ContactMethodField[] methods = autocompletion.getSortedContactMethods();
            if (previouslyInvitedPeople != null) {
                // The result is used as is; a null result leads to an UNKNOWN entry with an empty
                // destination.
                primaryContactMethod = previouslyInvitedPeople.getFirstUninvitedMethod(methods);
            } else {
                primaryContactMethod = methods[0];
            }
        }

        // Empty rather than null, so UNKNOWN entries built here carry "" as destination.
        String destination = "";
        int t = AutocompleteEntry.Type.UNKNOWN;

        if (primaryContactMethod == null) {
            // No contact method to use as destination.
            t = AutocompleteEntry.Type.UNKNOWN;
        } else {
            // Unlike AutocompleteEntry.Type.fromContactMethodField, which maps unexpected kinds to
            // UNKNOWN, this throws AssertionError for an unknown field type or in-app target type.
            switch (primaryContactMethod.getType()) {
                case EMAIL:
                    Email email = primaryContactMethod.asEmail();
                    destination = email.getValue().toString();
                    t = AutocompleteEntry.Type.EMAIL;
                    break;
                case IN_APP_NOTIFICATION_TARGET:
                    InAppNotificationTarget target = primaryContactMethod.asInAppNotificationTarget();
                    destination = target.getValue().toString();
                    if (target.getTargetType() == InAppNotificationTarget.TargetType.PHONE) {
                        t = AutocompleteEntry.Type.IN_APP_NOTIFICATION_BY_PHONE_NUMBER;
                    } else if (target.getTargetType() == InAppNotificationTarget.TargetType.PROFILE_ID) {
                        t = AutocompleteEntry.Type.IN_APP_NOTIFICATION_BY_PROFILE_ID;
                    } else {
                        throw new AssertionError("Unknown InAppNotificationTarget Type.");
                    }
                    break;
                case PHONE:
                    Phone phone = primaryContactMethod.asPhone();
                    destination = phone.getValue().toString();
                    t = AutocompleteEntry.Type.PHONE;
                    break;
                default:
                    throw new AssertionError("Unknown ContactMethodFieldType.");
            }
        }

        // Taken from the first name's label rather than the preferred name, so it may not match
        // the shown name; "" when there are no names. The coalesced path uses the first character
        // of the preferred name instead.
        String monogram = person.getNames().length > 0 ? person.getNames()[0].getLabel().toString()
                : "";

        // Null fields let the constructor take them from the autocompletion's sorted contact
        // methods.
        return new AutocompleteEntry(
                t,
                autocompletion,
                preferredName,
                destination,
                profilePhotoUrl,
                inAppDisplayText,
                monogram,
                null,
                hasProfileName(autocompletion));
    }

    /**
     * Creates an autocomplete entry from a coalesced autocompletion using the given destination.
     *
     * @param autocompletion results (values) returned by the autocomplete
     *         service
     * @param destination String destination for this autocomplete entry
     * @param type The type of the destination
     * @param resources Resources object used by context to get sendkit specific string
     * @return The autocomplete entry that can directly be used to show results in the dropdown
     */
    public AutocompleteEntry createAutocompleteEntryFromCoalesced(
            Autocompletion autocompletion,
            String destination,
            int type,
            Resources resources) {
        Person person = autocompletion.getPerson();
        String profilePhotoUrl =
                (person.getPhotos().length > 0) ? person.getPhotos()[0].getValue() : null;
        String preferredName = getPreferredName(autocompletion, resources);
        // Example: preferred name "Ann" gives monogram "A"; an empty preferred name gives "".
        String monogram = !TextUtils.isEmpty(preferredName) ? preferredName.substring(0, 1) : "";
        return new AutocompleteEntry(
                type,
                autocompletion,
                preferredName,
                destination,
                profilePhotoUrl,
                inAppDisplayText,
                monogram,
                null,
                hasProfileName(autocompletion));
    }

    /**
     * This method is used to create a non-autocompletion-based entry.
     *
     * @param name String name that should appear on the first row of the autocomplete dropdown entry
     * @param value String value to appear on the second row of the autocomplete dropdown entry
     * @param type The type of the value, or UNKNOWN to guess it
     * @param photoUrl Url to the photo of the person if applicable
     * @param monogram The string to be displayed if there's no valid photo for this autocompletion
     * @param context Context to determine whether or not the phone number is valid
     * @param usePhoneFormat Passed on to PhoneNumbers for validation and formatting
     * @return the newly created AutocompleteEntry object
     */
    public AutocompleteEntry createAutocompleteEntry(
            String name,
            String value,
            int type,
            String photoUrl,
            String monogram,
            Context context,
            boolean usePhoneFormat) {
        // Defaults to no contact method fields and no profile name.
        return createAutocompleteEntry(
                name,
                value,
                type,
                photoUrl,
                monogram,
                null,
                false,
                context,
                usePhoneFormat);
    }

    /**
     * This method is used to create a non-autocompletion-based entry.
     *
     * @param name String name that should appear on the first row of the autocomplete dropdown entry
     * @param value String value to appear on the second row of the autocomplete dropdown entry
     * @param type The type of the value, or UNKNOWN to guess it
     * @param photoUrl Url to the photo of the person if applicable
     * @param monogram The string to be displayed if there's no valid photo for this autocompletion
     * @param allMethods (Optional) All contact method fields for this entry if there are any.
     * @param hasProfileName True if this entry is associated with a profile name.
     * @param context Context to determine whether or not the phone number is valid
     * @param usePhoneFormat Passed on to PhoneNumbers for validation and formatting
     * @return the newly created AutocompleteEntry object
     */
    public AutocompleteEntry createAutocompleteEntry(
            String name,
            String value,
            int type,
            String photoUrl,
            String monogram,
            ContactMethodField[] allMethods,
            boolean hasProfileName,
            Context context,
            boolean usePhoneFormat) {
        // Try to guess which type (email or phone) an untyped value is of; typed values are used
        // as is.
        String destination;
        int entryType = type;
        String displayName;
        // Guessing applies only to a non-empty value typed UNKNOWN; the email pattern is tried
        // before the phone check, so a value matching both becomes EMAIL.
        if (!TextUtils.isEmpty(value) && type == AutocompleteEntry.Type.UNKNOWN) {
            if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                entryType = AutocompleteEntry.Type.EMAIL;
                destination = value;
                displayName = name;
            } else if (PhoneNumbers.isValidNumber(value, context, usePhoneFormat)) {
                // If name equals value, show the name in its display format too.
                boolean nameEqualsValue = name.equals(value);
                // The stored destination is the display format, so it may differ from value.
                destination = PhoneNumbers.toDisplayFormat(value, context, usePhoneFormat);
                entryType = AutocompleteEntry.Type.PHONE;
                displayName = nameEqualsValue ? destination : name;
            } else {
                // Default to showing the name if the destination is not a perfectly formatted email
                // address or valid phone number.
                destination = value;
                // Still UNKNOWN here; the value becomes the destination unchanged.
                entryType = type;
                displayName = name;
            }
        } else {
            // Use the destination and type as is.
            destination = value;
            displayName = name;
        }
        // Without an autocompletion the entry keeps allMethods as its fields, or an empty array
        // when that is null, and no owner id or originating field is set.
        return new AutocompleteEntry(
                entryType,
                null,
                displayName,
                destination,
                photoUrl,
                inAppDisplayText,
                monogram,
                allMethods,
                hasProfileName);
    }
}
