/*
 * Rejects an incoming request transaction by sending its identifier over the
 * rejectRequestTransaction RPC. On success call yields null, because the response is used only to
 * look for a callError, which is rethrown as a FundsTransferException.
 */
package com.google.android.apps.wallet.feature.p2p.async;

import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.common.base.Preconditions;
import com.google.internal.wallet.type.nano.NanoTransactionProto.TransactionIdentifier;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectRequestTransactionRequest;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectRequestTransactionResponse;

import java.util.concurrent.Callable;

public final class RejectRequestTransactionAction implements Callable<Void> {

  private final RpcCaller rpcCaller;
  private final TransactionIdentifier transactionIdentifier;

  public RejectRequestTransactionAction(
      RpcCaller rpcCaller,
      TransactionIdentifier transactionIdentifier) {
    this.rpcCaller = rpcCaller;
    this.transactionIdentifier = transactionIdentifier;
  }

  @Override
  public Void call() throws Exception {
    // The null check runs when the action executes, not when it is built, so a null identifier
    // surfaces as a NullPointerException from call on the executing thread.
    Preconditions.checkNotNull(transactionIdentifier);
    RejectRequestTransactionRequest request = new RejectRequestTransactionRequest();
    request.transactionIdentifier = transactionIdentifier;
    RejectRequestTransactionResponse response = rpcCaller.call(
          "b/fundstransferv2/rejectRequestTransaction", request,
          new RejectRequestTransactionResponse());
    if (response.callError != null) {
      throw new FundsTransferException(response.callError);
    }
    return null;
  }
}
