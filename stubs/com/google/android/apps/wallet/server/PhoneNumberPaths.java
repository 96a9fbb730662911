// Part of the stand-in for the app's backend (see AppServer): the phone-number paths, answered
// from the "linkable_phone_number" records (field "number", in international form) and the
// "linked_phone_number" records of the server's data.
package com.google.android.apps.wallet.server;

import com.google.common.base.Predicate;
import com.google.protobuf.nano.MessageNano;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.GetLinkablePhoneNumbersResponse;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.GetLinkablePhoneNumbersResponse.LinkablePhoneNumberInfo;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberRequest;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberResponse;
import com.google.wallet.proto.nano.WalletError;
import java.io.IOException;
import java.util.List;
import java.util.Map;

final class PhoneNumberPaths {
  static final String GET_LINKABLE_PHONE_NUMBERS = "b/phonenumber/getLinkablePhoneNumbers";
  static final String LINK_PHONE_NUMBER = "b/phonenumber/linkPhoneNumber";

  private PhoneNumberPaths() {}

  /** Answers with the linkable numbers and their timestamps; the request has no fields. */
  static final class GetLinkablePhoneNumbers implements AppServer.PathHandler {
    @Override
    public MessageNano answer(AppData data, byte[] requestBytes) {
      List<Map<String, String>> records = data.all("linkable_phone_number");
      GetLinkablePhoneNumbersResponse response = new GetLinkablePhoneNumbersResponse();
      response.linkablePhoneNumberInfo = new LinkablePhoneNumberInfo[records.size()];
      for (int i = 0; i < records.size(); i++) {
        LinkablePhoneNumberInfo info = new LinkablePhoneNumberInfo();
        info.phoneNumber = records.get(i).get("number");
        info.timestampMillis = Long.parseLong(records.get(i).get("timestamp_millis"));
        response.linkablePhoneNumberInfo[i] = info;
      }
      return response;
    }
  }

  /**
   * Links a linkable number: it moves from the linkable numbers to the linked ones. A number that
   * is not linkable gets a call error.
   */
  static final class LinkPhoneNumber implements AppServer.PathHandler {
    @Override
    public MessageNano answer(AppData data, byte[] requestBytes) throws IOException {
      LinkPhoneNumberRequest request = MessageNano.mergeFrom(new LinkPhoneNumberRequest(), requestBytes);
      final String digits = digitsOf(request.phoneNumber);
      LinkPhoneNumberResponse response = new LinkPhoneNumberResponse();
      Map<String, String> linkable = data.find("linkable_phone_number",
          new Predicate<Map<String, String>>() {
            @Override
            public boolean apply(Map<String, String> record) {
              return !digits.isEmpty() && digits.equals(digitsOf(record.get("number")));
            }
          });
      if (linkable == null || !data.remove("linkable_phone_number", linkable)) {
        response.callError = new WalletError.CallError();
        response.callError.errorMessage = "Phone number is not linkable: " + request.phoneNumber;
      } else {
        data.add("linked_phone_number", linkable);
      }
      return response;
    }
  }

  /** The digits of a phone number, so that "+1 201-555-0123" and "+12015550123" match. */
  static String digitsOf(String phoneNumber) {
    return phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
  }
}
