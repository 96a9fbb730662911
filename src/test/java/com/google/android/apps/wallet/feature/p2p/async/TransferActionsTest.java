/*
 * Runs the transfer actions through the injected ActionExecutor against the server of
 * AppServerRule, reading each run through Outcome. Rejecting a pending request or send succeeds on
 * the first call and fails with FundsTransferException afterwards. It also fails that way for an
 * unknown id or the wrong kind of transaction. The duration estimate for a send comes from the
 * server, which answers for a known instrument and returns a call error for an unknown one. A
 * request still gets an estimate with the server stopped.
 */
package com.google.android.apps.wallet.feature.p2p.async;

import static com.google.android.apps.wallet.feature.instrument.TestInstruments.instrument;
import static com.google.android.apps.wallet.feature.instrument.TestInstruments.usd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.wallet.AppServerRule;
import com.google.android.apps.wallet.Outcome;
import com.google.android.apps.wallet.TestModule;
import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.feature.p2p.model.Contact;
import com.google.android.apps.wallet.feature.transfer.api.TransferBundle;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.internal.wallet.type.nano.NanoTransactionProto.TransactionIdentifier;
import com.google.internal.wallet.v2.fundstransfer.v1.nano.GetTransactionDurationEstimateResponse;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferActionsTest {

  @Inject ActionExecutor actionExecutor;
  @Inject RpcCaller rpcCaller;

  @Rule public final AppServerRule appServer = new AppServerRule();

  @Before
  public void setUp() {
    TestModule.inject(this);
  }

  @Test
  public void pendingTransactionsAreRejectedOnceAndUnknownOnesFail() throws Exception {
    // These succeed only if the server's data holds a pending request request-1 and a pending send
    // send-1.
    assertNull(execute(new RejectRequestTransactionAction(rpcCaller, id("request-1"))).failure);
    assertNull(execute(new RejectSendTransactionAction(rpcCaller, id("send-1"))).failure);

    // Rejected transactions are pending no more; a send is no request and the other way round.
    assertFundsTransferFailure(new RejectRequestTransactionAction(rpcCaller, id("request-1")));
    assertFundsTransferFailure(new RejectSendTransactionAction(rpcCaller, id("send-1")));
    assertFundsTransferFailure(new RejectRequestTransactionAction(rpcCaller, id("unknown")));
    assertFundsTransferFailure(new RejectSendTransactionAction(rpcCaller, id("request-1")));
  }

  @Test
  public void sendEstimateComesFromServerAndOtherTypesNeedNoCall() throws Exception {
    // A send of 5 USD to an email contact, funded by an instrument the server is expected to know.
    TransferBundle send = new TransferBundle(TransferTypeMode.TYPE_SEND_MONEY)
        .withAmount(usd(5000000))
        .withThirdParty(Contact.fromEmailAddress("alice@example.com"))
        .withFundingInstrument(instrument("instrument-1"));
    Outcome<GetTransactionDurationEstimateResponse> estimate =
        execute(new GetTransactionDurationEstimateAction(rpcCaller, send));
    assertNull(estimate.failure);
    assertNull(estimate.result.callError);

    // The server checks the transfer: an instrument it does not know gets a call error.
    assertFundsTransferFailure(new GetTransactionDurationEstimateAction(rpcCaller,
        send.withFundingInstrument(instrument("instrument-unknown"))));

    // With the server stopped any server call would fail, so a result without a failure shows the
    // request estimate needs no call.
    appServer.getServer().stop();
    Outcome<GetTransactionDurationEstimateResponse> request =
        execute(new GetTransactionDurationEstimateAction(rpcCaller,
            new TransferBundle(TransferTypeMode.TYPE_REQUEST).withAmount(usd(5000000))));
    assertNull(request.failure);
    assertNotNull(request.result);
    assertNull(request.result.callError);
  }

  private void assertFundsTransferFailure(Callable<?> action) throws InterruptedException {
    Exception failure = execute(action).failure;
    // The assertion message is the failure's string, or the text null when the action succeeded,
    // so a wrong outcome shows what happened.
    assertTrue(String.valueOf(failure), failure instanceof FundsTransferException);
    // The FundsTransferException must carry a call error that has a message.
    assertNotNull(((FundsTransferException) failure).getCallError().errorMessage);
  }

  private <T> Outcome<T> execute(Callable<T> action) throws InterruptedException {
    return Outcome.execute(actionExecutor, action);
  }

  private static TransactionIdentifier id(String opaqueRepresentation) {
    TransactionIdentifier id = new TransactionIdentifier();
    id.opaqueRepresentation = opaqueRepresentation;
    return id;
  }
}
