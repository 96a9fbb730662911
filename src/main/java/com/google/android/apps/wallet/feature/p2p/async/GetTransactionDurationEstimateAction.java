/*
 * Produces a transfer-duration estimate as a Callable, to be run on whatever executor the caller
 * chooses. call switches on the bundle's transfer type. Only a send-money transfer builds a
 * Transaction through buildSendTransaction and issues the getTransactionDurationEstimate RPC.
 * Every other type returns a shared empty response with no network call. A response that carries a
 * callError is rethrown as a FundsTransferException instead of being returned.
 */
package com.google.android.apps.wallet.feature.p2p.async;

import com.google.android.apps.wallet.feature.transfer.api.TransferBundle;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.common.base.Preconditions;
import com.google.internal.wallet.type.nano.InstrumentIdentifier;
import com.google.internal.wallet.type.nano.Transaction;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.GetTransactionDurationEstimateRequest;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.GetTransactionDurationEstimateResponse;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.concurrent.Callable;

public final class GetTransactionDurationEstimateAction
    implements Callable<GetTransactionDurationEstimateResponse> {

  /**
   * Returned for all non-send transfer types; it is a fresh proto with no fields set.
   */
  private static final GetTransactionDurationEstimateResponse INSTANT_RESPONSE =
      new GetTransactionDurationEstimateResponse();

  private final RpcCaller rpcCaller;
  private final TransferBundle transferBundle;

  public GetTransactionDurationEstimateAction(RpcCaller rpcCaller, TransferBundle transferBundle) {
    this.rpcCaller = rpcCaller;
    this.transferBundle = transferBundle;
  }

  @Override
  public GetTransactionDurationEstimateResponse call() throws Exception {
    GetTransactionDurationEstimateRequest request = new GetTransactionDurationEstimateRequest();

    switch (transferBundle.transferType) {
      case TYPE_SEND_MONEY:
        request.transaction = buildSendTransaction(transferBundle);
        GetTransactionDurationEstimateResponse response =
            rpcCaller.call("b/fundstransferv2/getTransactionDurationEstimate", request,
                new GetTransactionDurationEstimateResponse());
        // Server-side failures arrive in the callError field, so checking it here keeps an errored
        // response from reaching callers as an estimate.
        if (response.callError != null) {
          throw new FundsTransferException(response.callError);
        }
        return response;
      default:
        return INSTANT_RESPONSE;
    }
  }

  /**
   * Each checkArgument throws IllegalArgumentException when the bundle lacks a source instrument,
   * an amount or a third party. It also throws when the instrument id's proto is not an
   * InstrumentIdentifier, and that instanceof check is what makes the cast below succeed. The memo
   * is optional and is left null when absent.
   */
  private static Transaction buildSendTransaction(TransferBundle transferBundle)
      throws InvalidProtocolBufferNanoException {
    Preconditions.checkArgument(transferBundle.maybeSourceInstrument.isPresent());
    Preconditions.checkArgument(
        transferBundle.maybeSourceInstrument.get().getId().toProto()
            instanceof InstrumentIdentifier);
    Preconditions.checkArgument(transferBundle.maybeAmount.isPresent());
    Preconditions.checkArgument(transferBundle.maybeThirdParty.isPresent());

    Transaction transaction = new Transaction();
    transaction.sourceInstrumentIdentifier = (InstrumentIdentifier) transferBundle
        .maybeSourceInstrument.get().getId().toProto();
    transaction.amount = transferBundle.maybeAmount.get();
    transaction.memo = transferBundle.maybeMemo.orNull();

    transaction.destinationPartyIdentifier =
        transferBundle.maybeThirdParty.get().toPartyIdentifier();

    return transaction;
  }
}
