package com.google.android.apps.wallet.feature.money;

import com.google.android.apps.wallet.util.proto.Protos;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.internal.wallet.type.nano.Money;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Money messages hold an amount in micros (millionths) of a currency. These helpers make, compare
 * and print them; an unset micros counts as zero.
 */
public final class MoneyUtil {

  private static final int MICROS_SCALE = 6;

  private MoneyUtil() {}

  public static Money zeroMoney(Currency currency) {
    return fromBigDecimal(BigDecimal.ZERO, currency);
  }

  /**
   * The amount in micros of the currency; digits past the micros are rounded half up.
   */
  public static Money fromBigDecimal(BigDecimal amount, Currency currency) {
    Money money = new Money();
    money.micros = amount.setScale(MICROS_SCALE, RoundingMode.HALF_UP).unscaledValue().longValue();
    money.currencyCode = currency.getCurrencyCode();
    return money;
  }

  public static boolean equals(Money first, Money second) {
    return Objects.equal(first.currencyCode, second.currencyCode)
        && micros(first) == micros(second);
  }

  /**
   * Compares two amounts of one currency; amounts of different currencies throw
   * IllegalArgumentException.
   */
  public static boolean lessThanOrEqual(Money first, Money second) {
    Preconditions.checkArgument(Objects.equal(first.currencyCode, second.currencyCode),
        "Cannot compare %s with %s", first.currencyCode, second.currencyCode);
    return micros(first) <= micros(second);
  }

  /**
   * The amount with no currency symbol and no grouping, in the device locale, as it is typed:
   * whole amounts without decimals ("12"), others with the currency's digits ("12.50").
   */
  public static String toShortStringWithoutUnit(Money money) {
    BigDecimal amount = toBigDecimal(money);
    DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
    format.setGroupingUsed(false);
    int fractionDigits = amount.stripTrailingZeros().scale() <= 0
        ? 0 : Currency.getInstance(money.currencyCode).getDefaultFractionDigits();
    format.setMinimumFractionDigits(fractionDigits);
    format.setMaximumFractionDigits(fractionDigits);
    return format.format(amount);
  }

  /**
   * The short amount with the currency's symbol in front, such as "$12.50".
   */
  public static String toShortStringWithUnit(Money money) {
    return Currency.getInstance(money.currencyCode).getSymbol(Locale.getDefault())
        + toShortStringWithoutUnit(money);
  }

  private static BigDecimal toBigDecimal(Money money) {
    return BigDecimal.valueOf(micros(money), MICROS_SCALE);
  }

  private static long micros(Money money) {
    return Protos.valueWithDefault(money.micros, 0L);
  }
}
