package com.google.android.apps.wallet.feature.money.api;

/**
 * Where an amount's currency symbol is shown: before the amount ("$5") or after it ("5 €").
 */
public enum CurrencySymbolPosition {
  PRECEDE_AMOUNT,
  FOLLOW_AMOUNT
}
