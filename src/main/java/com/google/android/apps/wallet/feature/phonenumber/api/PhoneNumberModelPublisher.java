package com.google.android.apps.wallet.feature.phonenumber.api;

import com.google.android.apps.wallet.feature.p2p.model.LinkablePhoneNumber;
import com.google.android.apps.wallet.feature.p2p.model.PhoneNumber;
import com.google.android.apps.wallet.feature.p2p.model.PhoneNumberModel;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Publishes the account's {@link PhoneNumberModel}: the numbers the server offers for linking and
 * the linked number. The actions call the server, so they run through the ActionExecutor.
 */
public interface PhoneNumberModelPublisher {

  /**
   * Loads the linkable numbers from the server, less the dismissed ones.
   */
  Callable<PhoneNumberModel> loadPhoneNumberModelAction();

  /**
   * Links the number on the server. The response's callError is set when it was not linked.
   */
  Callable<NanoWalletPhoneNumber.LinkPhoneNumberResponse> linkPhoneNumberAction(
      PhoneNumber phoneNumber);

  /**
   * Stops offering these numbers for linking.
   */
  void dismissLinkablePhoneNumbers(List<LinkablePhoneNumber> linkablePhoneNumbers);
}
