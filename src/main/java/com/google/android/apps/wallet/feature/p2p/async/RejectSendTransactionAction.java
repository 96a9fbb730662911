/*
 * Rejects a send transaction by putting its identifier into a RejectSendTransactionRequest and
 * issuing the rejectSendTransaction RPC. Unlike the request-rejecting action, call hands back the
 * full response on success. A non-null callError is rethrown as a FundsTransferException that
 * carries no instrument.
 */
package com.google.android.apps.wallet.feature.p2p.async;

import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.common.base.Preconditions;
import com.google.internal.wallet.type.nano.NanoTransactionProto.TransactionIdentifier;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectSendTransactionRequest;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectSendTransactionResponse;

import java.util.concurrent.Callable;

/**
 * Rejects a send transaction.
 */
public final class RejectSendTransactionAction
    implements Callable<RejectSendTransactionResponse> {
  private final RpcCaller rpcCaller;
  private final TransactionIdentifier transactionIdentifier;

  /**
   * @param rpcCaller a rpcCaller to use for rpcs.
   * @param transactionIdentifier the id of the transaction to reject.
   */
  public RejectSendTransactionAction(
      RpcCaller rpcCaller,
      TransactionIdentifier transactionIdentifier) {
    this.rpcCaller = rpcCaller;
    this.transactionIdentifier = transactionIdentifier;
  }

  @Override
  public RejectSendTransactionResponse call() throws Exception {
    // Checked at call time rather than in the constructor, so constructing with null succeeds and
    // the failure appears only as a NullPointerException when the Callable runs.
    Preconditions.checkNotNull(transactionIdentifier);
    RejectSendTransactionRequest request = new RejectSendTransactionRequest();
    request.transactionIdentifier = transactionIdentifier;
    RejectSendTransactionResponse response =
        rpcCaller.call(
            "b/fundstransferv2/rejectSendTransaction",
            request,
            new RejectSendTransactionResponse());
    if (response.callError != null) {
      throw new FundsTransferException(response.callError);
    }
    return response;
  }
}
