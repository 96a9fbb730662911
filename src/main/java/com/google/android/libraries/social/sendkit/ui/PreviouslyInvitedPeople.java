package com.google.android.libraries.social.sendkit.ui;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.android.libraries.social.sendkit.proto.nano.SelectedSendTargetGroups;
import com.google.android.libraries.social.sendkit.proto.nano.SelectedSendTargets;
import com.google.android.libraries.social.sendkit.proto.nano.SendTarget;
import com.google.android.libraries.social.sendkit.utils.PhoneNumbers;
import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.Name;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart storage for people who have previously been added to a share and tools to analyze if a
 * given suggestion is a match for them.
 */
public final class PreviouslyInvitedPeople {
  public static final int DEFAULT_STATUS_RESOURCE_ID = R.string.sendkit_ui_shared;
  public static final int DEFAULT_TAP_MESSAGE_RESOURCE_ID = R.string.autocomplete_already_shared;

  /**
   * All three maps share keys built by getKeyForContactMethodField. Lookups compare them with
   * ContactMethodField.getKey, so both formats must agree.
   */
  private ArrayMap<String, List<String>> nameToMethods = new ArrayMap<>();
  private ArrayMap<String, String> methodToStatus = new ArrayMap<>();
  private ArrayMap<String, String> methodToTapMessage = new ArrayMap<>();

  /*
   * Initialize distinct collections of data for analyzing previous invite lists.
   */
  public PreviouslyInvitedPeople(
      SelectedSendTargetGroups selectedSendTargetGroups,
      Context context,
      boolean useRegionCodeHintForSendTargets) {
    // Null groups leave the store empty, and size() returns 0.
    if (selectedSendTargetGroups != null) {
      for (SelectedSendTargets targets : selectedSendTargetGroups.targets) {
        for (SendTarget target : targets.target) {
          String name = target.metadata.displayName;
          String key = getKeyForContactMethodField(target.value, target.type, context,
              useRegionCodeHintForSendTargets);
          // Targets without a display name, or of an unknown type, are skipped and never count as
          // invited.
          if (name == null || key == null) {
            continue;
          }

          // Cache the name to contact key match
          if (!nameToMethods.containsKey(name)) {
            nameToMethods.put(name, new ArrayList<String>());
          }
          // The same key can be added twice under one name; contains() is unaffected.
          nameToMethods.get(name).add(key);

          // Cache the status label and the message to display when the user taps on a suggestion.
          methodToStatus.put(key, TextUtils.isEmpty(targets.displayLabel)
              ? context.getString(DEFAULT_STATUS_RESOURCE_ID) : targets.displayLabel);
          methodToTapMessage.put(key, TextUtils.isEmpty(targets.tapMessage)
              ? context.getString(DEFAULT_TAP_MESSAGE_RESOURCE_ID) : targets.tapMessage);
        }
      }
    }
  }

  /**
   * Check if the given suggestion is a match for a previously selected name and any of the
   * suggestion's send methods.
   */
  public boolean hasMatchForNameAndMethod(Autocompletion suggestion) {
    // A match needs both an exact display-name match and one of that name's recorded method keys.
    ContactMethodField[] fieldsOnSuggestion = suggestion.getSortedContactMethods();
    Name[] namesOnSuggestion = suggestion.getPerson().getNames();
    // Loop names
    for (Name candidateName : namesOnSuggestion) {
      String name = candidateName.getDisplayName().toString();
      // Compare with list of known name-method relationships
      if (nameToMethods.containsKey(name)) {
        List<String> known = nameToMethods.get(name);
        for (ContactMethodField field : fieldsOnSuggestion) {
          if (known.contains(field.getKey())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Check if all methods on a given person's suggestion have been previously invited.
   */
  public boolean hasMatchForAllMethods(Autocompletion suggestion) {
    // A suggestion with no contact methods returns true.
    for (ContactMethodField field : suggestion.getSortedContactMethods()) {
      if (!methodToStatus.containsKey(field.getKey())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Search the provided methods to see if one of them has been previously invited.  If one of them
   * has, return the status string for that method.
   */
  public String getInvitedStatus(ContactMethodField[] fields) {
    // The first invited field in array order decides the status.
    for (ContactMethodField field : fields) {
      if (methodToStatus.containsKey(field.getKey())) {
        return getInvitedStatus(field);
      }
    }
    return null;
  }

  /**
   * Get the status string for a previously invited method.
   */
  public String getInvitedStatus(ContactMethodField field) {
    return methodToStatus.get(field.getKey());
  }

  /**
   * Get the tap message for a previously invited method.
   */
  public String getTapMessage(ContactMethodField field) {
    return methodToTapMessage.get(field.getKey());
  }

  /**
   * Find the first method in a list of methods that has not been previously invited.
   */
  public ContactMethodField getFirstUninvitedMethod(ContactMethodField [] fields) {
    // Returns null when every field is invited or the array is empty.
    for (ContactMethodField field : fields) {
      if (!methodToStatus.containsKey(field.getKey())) {
        return field;
      }
    }
    return null;
  }

  /**
   * Take a SendTarget and create a string which represents its contact info.  Used to look up
   * the SendTarget in the previously selected methods map.
   */
  private String getKeyForContactMethodField(String value, int type, Context context,
      boolean useRegionCodeHintForSendTargets) {
    // Phone values pass through PhoneNumbers.toDisplayFormat before keying, so differently written
    // numbers match only if they format alike.
    switch (type) {
      case 1:
        return ContactMethodField.createKey(InternalFieldType.EMAIL, value);
      case 4:
        return ContactMethodField.createKey(InternalFieldType.PHONE_NUMBER,
            PhoneNumbers.toDisplayFormat(value, context, useRegionCodeHintForSendTargets));
      case 2:
        return InAppNotificationTarget.createKey(
            InAppNotificationTarget.TargetType.PROFILE_ID, value);
      case 3:
        return InAppNotificationTarget.createKey(InAppNotificationTarget.TargetType.PHONE,
            PhoneNumbers.toDisplayFormat(value, context, useRegionCodeHintForSendTargets));
      default:
        return null;
    }
  }

  /**
   * Counts distinct names, not contact methods.
   */
  public int size() {
    return nameToMethods.size();
  }
}
