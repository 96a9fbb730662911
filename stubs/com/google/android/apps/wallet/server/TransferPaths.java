// Part of the stand-in for the app's backend (see AppServer): the funds-transfer paths, answered
// from the "pending_transaction" records (fields "id" and "type", request or send) and the
// "instrument" / "stored_value" records (the instruments a transfer may come from) of the data.
package com.google.android.apps.wallet.server;

import com.google.common.base.Predicate;
import com.google.internal.wallet.type.nano.NanoTransactionProto.TransactionIdentifier;
import com.google.internal.wallet.type.nano.Transaction;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.GetTransactionDurationEstimateRequest;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.GetTransactionDurationEstimateResponse;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectRequestTransactionRequest;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectRequestTransactionResponse;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectSendTransactionRequest;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.RejectSendTransactionResponse;
import com.google.protobuf.nano.MessageNano;
import com.google.wallet.proto.nano.WalletError;
import java.io.IOException;
import java.util.Map;

final class TransferPaths {
  static final String GET_TRANSACTION_DURATION_ESTIMATE =
      "b/fundstransferv2/getTransactionDurationEstimate";
  static final String REJECT_REQUEST_TRANSACTION = "b/fundstransferv2/rejectRequestTransaction";
  static final String REJECT_SEND_TRANSACTION = "b/fundstransferv2/rejectSendTransaction";

  private TransferPaths() {}

  /**
   * Estimates a send: one from a known instrument, of a positive amount, to a party, gets the
   * empty answer (the send is instant); any other gets a call error.
   */
  static final class GetTransactionDurationEstimate implements AppServer.PathHandler {
    @Override
    public MessageNano answer(AppData data, byte[] requestBytes) throws IOException {
      Transaction transaction = MessageNano.mergeFrom(
          new GetTransactionDurationEstimateRequest(), requestBytes).transaction;
      GetTransactionDurationEstimateResponse response =
          new GetTransactionDurationEstimateResponse();
      String problem = problemOf(data, transaction);
      if (problem != null) {
        response.callError = callError(problem);
      }
      return response;
    }

    private static String problemOf(AppData data, Transaction transaction) {
      if (transaction == null || transaction.sourceInstrumentIdentifier == null
          || !isInstrument(data, transaction.sourceInstrumentIdentifier.opaqueRepresentation)) {
        return "Unknown source instrument";
      }
      if (transaction.amount == null || transaction.amount.micros == null
          || transaction.amount.micros <= 0) {
        return "Amount must be positive";
      }
      if (transaction.destinationPartyIdentifier == null
          || (transaction.destinationPartyIdentifier.emailAddress == null
              && transaction.destinationPartyIdentifier.phoneNumber == null)) {
        return "No recipient";
      }
      return null;
    }

    private static boolean isInstrument(AppData data, String id) {
      return id != null
          && (data.find("instrument", fieldEquals("id", id)) != null
              || data.find("stored_value", fieldEquals("instrument", id)) != null);
    }
  }

  /** Rejects a pending request for money; see {@link #reject}. */
  static final class RejectRequestTransaction implements AppServer.PathHandler {
    @Override
    public MessageNano answer(AppData data, byte[] requestBytes) throws IOException {
      RejectRequestTransactionResponse response = new RejectRequestTransactionResponse();
      response.callError = reject(data, "request", MessageNano.mergeFrom(
          new RejectRequestTransactionRequest(), requestBytes).transactionIdentifier);
      return response;
    }
  }

  /** Rejects a pending incoming send; see {@link #reject}. */
  static final class RejectSendTransaction implements AppServer.PathHandler {
    @Override
    public MessageNano answer(AppData data, byte[] requestBytes) throws IOException {
      RejectSendTransactionResponse response = new RejectSendTransactionResponse();
      response.callError = reject(data, "send", MessageNano.mergeFrom(
          new RejectSendTransactionRequest(), requestBytes).transactionIdentifier);
      return response;
    }
  }

  /**
   * Moves the pending transaction of the type with the identifier to the rejected ones, so it is
   * pending no more. Returns null when done, else the call error to answer with.
   */
  private static WalletError.CallError reject(AppData data, final String type,
      TransactionIdentifier identifier) {
    final String id = identifier == null ? null : identifier.opaqueRepresentation;
    Map<String, String> pending = data.find("pending_transaction",
        new Predicate<Map<String, String>>() {
          @Override
          public boolean apply(Map<String, String> record) {
            return id != null && id.equals(record.get("id")) && type.equals(record.get("type"));
          }
        });
    if (pending == null || !data.remove("pending_transaction", pending)) {
      return callError("No pending " + type + " transaction: " + id);
    }
    data.add("rejected_transaction", pending);
    return null;
  }

  private static Predicate<Map<String, String>> fieldEquals(final String field,
      final String value) {
    return new Predicate<Map<String, String>>() {
      @Override
      public boolean apply(Map<String, String> record) {
        return value.equals(record.get(field));
      }
    };
  }

  private static WalletError.CallError callError(String message) {
    WalletError.CallError callError = new WalletError.CallError();
    callError.errorMessage = message;
    return callError;
  }
}
