package com.google.android.apps.wallet.widgets.money;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.wallet.feature.money.api.CurrencySymbolPosition;

import java.util.Currency;
import java.util.Locale;

/**
 * Shows an amount as it is typed, in large digits, with the currency symbol before or after it.
 * An empty amount shows as "0".
 */
public class FancyMoneyLayout extends LinearLayout {

  private static final float AMOUNT_TEXT_SIZE_SP = 56;
  private static final float SYMBOL_TEXT_SIZE_SP = 28;
  private static final float JIGGLE_DISTANCE_DP = 6;

  private final TextView symbolView;
  private final TextView amountView;
  private boolean jiggleEnabled;

  public FancyMoneyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    symbolView = new TextView(context);
    symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SYMBOL_TEXT_SIZE_SP);
    amountView = new TextView(context);
    amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AMOUNT_TEXT_SIZE_SP);
    addView(symbolView);
    addView(amountView);
    setDisplayedAmountDecimalString("");
  }

  /** Sets the symbol shown and its side of the amount. */
  public void initialize(Currency currency, CurrencySymbolPosition currencySymbolPosition) {
    symbolView.setText(currency.getSymbol(Locale.getDefault()));
    removeView(symbolView);
    addView(symbolView, currencySymbolPosition == CurrencySymbolPosition.PRECEDE_AMOUNT ? 0 : 1);
  }

  /** Shows the amount text as given, "0" when it is empty. */
  public void setDisplayedAmountDecimalString(String amount) {
    amountView.setText(amount.isEmpty() ? "0" : amount);
  }

  /** Lets the next {@link #jiggle} run; each change of the amount arms it again. */
  public void setJiggleEnabled() {
    jiggleEnabled = true;
  }

  /** Shakes the amount sideways once, if armed, to show where typing goes. */
  public void jiggle() {
    if (!jiggleEnabled) {
      return;
    }
    jiggleEnabled = false;
    float distance = JIGGLE_DISTANCE_DP * getResources().getDisplayMetrics().density;
    ObjectAnimator.ofFloat(this, "translationX", 0, distance, -distance, distance, 0).start();
  }
}
