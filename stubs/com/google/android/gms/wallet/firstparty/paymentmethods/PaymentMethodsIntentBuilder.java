// Stand-in for Play Services' PaymentMethodsIntentBuilder (com.google.android.gms.wallet.firstparty
// .paymentmethods): a real Intent to the Play Services payment-methods screen, which is not on this
// device, holding what the builder is given (see FirstPartyIntentBuilder). The action mapping is
// two parallel extras: the action ids and the PendingIntent each id starts.
package com.google.android.gms.wallet.firstparty.paymentmethods;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.wallet.firstparty.FirstPartyIntentBuilder;

public class PaymentMethodsIntentBuilder extends FirstPartyIntentBuilder {
  public static final String ACTION =
      "com.google.android.gms.wallet.firstparty.paymentmethods.PAYMENT_METHODS";
  public static final String EXTRA_PAYMENT_METHODS_PARAMETERS = "payment_methods_parameters";
  public static final String EXTRA_ACTION_IDS = "action_ids";
  public static final String EXTRA_ACTION_PENDING_INTENTS = "action_pending_intents";

  public PaymentMethodsIntentBuilder(Context context) {
    super(context, ACTION);
  }

  public PaymentMethodsIntentBuilder setPaymentMethodsParameters(byte[] parameters) {
    intent.putExtra(EXTRA_PAYMENT_METHODS_PARAMETERS, parameters);
    return this;
  }

  public PaymentMethodsIntentBuilder addActionMapping(String[] actionIds,
      PendingIntent[] pendingIntents) {
    intent.putExtra(EXTRA_ACTION_IDS, actionIds);
    intent.putExtra(EXTRA_ACTION_PENDING_INTENTS, pendingIntents);
    return this;
  }
}
