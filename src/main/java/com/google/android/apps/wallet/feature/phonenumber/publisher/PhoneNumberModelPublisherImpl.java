/*
 * Serves the phone-number feature's model and link actions and records local choices between
 * server calls. loadPhoneNumberModelAction and linkPhoneNumberAction only build Callables; the RPC
 * happens when a Callable is run, usually on ActionExecutor's pool threads. Those threads and
 * dismissLinkablePhoneNumbers share the dismissed set and the linked number, so every touch of
 * them holds this instance's monitor. A successful link makes later loads report that number as
 * linked, and dismissals keep numbers out of later loads.
 */
package com.google.android.apps.wallet.feature.phonenumber.publisher;

import android.util.Log;

import com.google.android.apps.wallet.feature.p2p.model.InvalidPhoneNumberException;
import com.google.android.apps.wallet.feature.p2p.model.LinkablePhoneNumber;
import com.google.android.apps.wallet.feature.p2p.model.PhoneNumber;
import com.google.android.apps.wallet.feature.p2p.model.PhoneNumberModel;
import com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher;
import com.google.android.apps.wallet.infrastructure.eventbus.InitializedEventPublisher;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.GetLinkablePhoneNumbersRequest;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.GetLinkablePhoneNumbersResponse;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberRequest;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber.LinkPhoneNumberResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the dismissed numbers and the number linked in this session, and asks the server for the
 * rest. One instance serves as publisher and as InitializedEventPublisher.
 */
@Singleton
public class PhoneNumberModelPublisherImpl
    implements PhoneNumberModelPublisher, InitializedEventPublisher {

  private static final String TAG = PhoneNumberModelPublisherImpl.class.getSimpleName();
  /**
   * Paths passed to RpcCaller.call for the two requests.
   */
  static final String GET_LINKABLE_PHONE_NUMBERS_PATH = "b/phonenumber/getLinkablePhoneNumbers";
  static final String LINK_PHONE_NUMBER_PATH = "b/phonenumber/linkPhoneNumber";

  private final RpcCaller rpcCaller;
  /**
   * Kept only in memory, for the life of this singleton. Guarded by this instance's monitor.
   */
  private final Set<LinkablePhoneNumber> dismissedPhoneNumbers = new HashSet<>();
  /**
   * Absent until a link through this instance succeeds; the load action does not fill it from the
   * server.
   */
  private Optional<PhoneNumber> maybeLinkedPhoneNumber = Optional.absent();

  @Inject
  public PhoneNumberModelPublisherImpl(RpcCaller rpcCaller) {
    this.rpcCaller = rpcCaller;
  }

  @Override
  public Callable<PhoneNumberModel> loadPhoneNumberModelAction() {
    return new Callable<PhoneNumberModel>() {
      @Override
      public PhoneNumberModel call() throws Exception {
        // The RPC runs before the lock is taken, so a slow call does not hold up dismissals or a
        // parallel link. An RPC exception leaves the Callable and reaches the callback's
        // onFailure.
        GetLinkablePhoneNumbersResponse response = rpcCaller.call(GET_LINKABLE_PHONE_NUMBERS_PATH,
            new GetLinkablePhoneNumbersRequest(), new GetLinkablePhoneNumbersResponse());
        ImmutableList.Builder<LinkablePhoneNumber> linkable = ImmutableList.builder();
        // The filter and the linked number are read under one lock, so the model reflects a single
        // state of both.
        synchronized (PhoneNumberModelPublisherImpl.this) {
          for (GetLinkablePhoneNumbersResponse.LinkablePhoneNumberInfo info
              : response.linkablePhoneNumberInfo) {
            try {
              LinkablePhoneNumber linkablePhoneNumber = new LinkablePhoneNumber(info);
              // Filtering depends on how LinkablePhoneNumber defines equality and hashing.
              if (!dismissedPhoneNumbers.contains(linkablePhoneNumber)) {
                linkable.add(linkablePhoneNumber);
              }
            } catch (InvalidPhoneNumberException e) {
              // Only the failing number is skipped; the rest of the list is still built.
              Log.w(TAG, "Server offered a number that is not valid for the U.S.", e);
            }
          }
          return new PhoneNumberModel(linkable.build(), maybeLinkedPhoneNumber);
        }
      }
    };
  }

  @Override
  public Callable<LinkPhoneNumberResponse> linkPhoneNumberAction(final PhoneNumber phoneNumber) {
    return new Callable<LinkPhoneNumberResponse>() {
      @Override
      public LinkPhoneNumberResponse call() throws Exception {
        LinkPhoneNumberRequest request = new LinkPhoneNumberRequest();
        request.phoneNumber = phoneNumber.toInternationalFormatString();
        LinkPhoneNumberResponse response =
            rpcCaller.call(LINK_PHONE_NUMBER_PATH, request, new LinkPhoneNumberResponse());
        // A call error, or an exception thrown by the RPC, leaves the linked number unchanged.
        if (response.callError == null) {
          synchronized (PhoneNumberModelPublisherImpl.this) {
            maybeLinkedPhoneNumber = Optional.of(phoneNumber);
          }
        }
        return response;
      }
    };
  }

  @Override
  public synchronized void dismissLinkablePhoneNumbers(
      List<LinkablePhoneNumber> linkablePhoneNumbers) {
    // Numbers dismissed twice are stored once, because the set ignores duplicates.
    dismissedPhoneNumbers.addAll(linkablePhoneNumbers);
  }
}
