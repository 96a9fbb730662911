// Stand-in for Play Services' AddInstrumentIntentBuilder (com.google.android.gms.wallet.firstparty
// .im): a real Intent to the Play Services screen that adds a payment instrument, which is not on
// this device, holding what the builder is given (see FirstPartyIntentBuilder).
package com.google.android.gms.wallet.firstparty.im;

import android.content.Context;

import com.google.android.gms.wallet.firstparty.FirstPartyIntentBuilder;

public class AddInstrumentIntentBuilder extends FirstPartyIntentBuilder {
  public static final String ACTION = "com.google.android.gms.wallet.firstparty.im.ADD_INSTRUMENT";

  public AddInstrumentIntentBuilder(Context context) {
    super(context, ACTION);
  }
}
