package com.google.android.libraries.social.sendkit.utils;

import com.google.android.libraries.social.sendkit.proto.nano.SendTarget;
import com.google.social.graph.autocomplete.client.common.ClientId;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.Phone;

/**
 * Utility class for Yenta.
 */
public final class YentaUtil {

  /**
   * Any value other than 2, 7, 8 or 9 maps to SAMPLE.
   */
  public static ClientId getYentaClientId(int clientId) {
    switch (clientId) {
      case 2:
        return ClientId.PHOTOS;
      case 9:
        return ClientId.SPACES;
      case 8:
        return ClientId.WALLET_SEND;
      case 7:
        return ClientId.WALLET_REQUEST;
      default:
        return ClientId.SAMPLE;
    }
  }

  /**
   * Converts a {@link SendTarget} to a {@link ContactMethodField}.
   *
   * @param target The {@link SendTarget} to convert.
   * @return A {@link ContactMethodField} contains the value of {@code target}
   */
  public static ContactMethodField getContactMethodField(SendTarget target) {
    // Here 1 is email, 2 profile id, 3 in-app phone, and 4 phone, as in
    // YentaSession.createSession. Other types return null, which callers must handle.
    switch (target.type) {
      case 1:
        return Email.createFromValue(target.value);
      case 2:
        return InAppNotificationTarget.createFromValue(
            InAppNotificationTarget.TargetType.PROFILE_ID, target.value);
      case 3:
        return InAppNotificationTarget.createFromValue(
            InAppNotificationTarget.TargetType.PHONE, target.value);
      case 4:
        return Phone.createFromValue(target.value);
      default:
        return null;
    }
  }
}
