/*
 * Exposes one PhoneNumberModelPublisherImpl both as the PhoneNumberModelPublisher binding and as a
 * member of the set of InitializedEventPublishers.
 */
package com.google.android.apps.wallet.feature.phonenumber.publisher;

import com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher;
import com.google.android.apps.wallet.infrastructure.eventbus.InitializedEventPublisher;

import dagger.Provides;

@dagger.Module(complete = false, library = true, injects = PhoneNumberModelPublisher.class)
public class PhoneNumberModule {

  @Provides
  PhoneNumberModelPublisher getPhoneNumberModelPublisher(PhoneNumberModelPublisherImpl impl) {
    return impl;
  }

  /**
   * SET type adds the returned impl to the shared set rather than binding it alone.
   */
  @Provides(type = Provides.Type.SET)
  InitializedEventPublisher getInitializedEventPublishers(PhoneNumberModelPublisherImpl impl) {
    return impl;
  }

}
