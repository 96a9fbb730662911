package com.google.android.apps.wallet.widgets.money;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a text field hold only a plain amount: digits, at most one decimal separator, and no more
 * whole or fraction digits than given. An edit that would break this is refused whole.
 */
public class MoneyValueInputFilter implements InputFilter {

  private final Pattern allowedAmount;

  public MoneyValueInputFilter(String decimalSeparator, int maxWholeDigits,
      int maxFractionDigits) {
    String fraction = maxFractionDigits > 0
        ? "(" + Pattern.quote(decimalSeparator) + "[0-9]{0," + maxFractionDigits + "})?"
        : "";
    allowedAmount = Pattern.compile("[0-9]{0," + maxWholeDigits + "}" + fraction);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {
    String result = new StringBuilder()
        .append(dest, 0, dstart)
        .append(source, start, end)
        .append(dest, dend, dest.length())
        .toString();
    // null keeps the edit; the replaced text itself keeps the field as it was.
    return allowedAmount.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
  }
}
