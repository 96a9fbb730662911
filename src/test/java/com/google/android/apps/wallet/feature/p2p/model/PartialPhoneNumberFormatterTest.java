/*
 * Checks phone number formatting as digits are typed, and which strings PhoneNumber accepts.
 */
package com.google.android.apps.wallet.feature.p2p.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartialPhoneNumberFormatterTest {

  @Test
  public void formatsUsNumberAsItIsTyped() {
    String digits = "6502530000";
    String[] expected = {"6", "65", "650", "650-2", "650-25", "650-253", "650-2530",
        "(650) 253-00", "(650) 253-000", "(650) 253-0000"};
    // Each prefix of length i is compared with expected[i - 1]. Up to seven digits give the local
    // form, such as 650-2530; from eight digits on, the area code is split off, as in (650)
    // 253-00.
    for (int i = 1; i <= digits.length(); i++) {
      assertEquals(expected[i - 1], PartialPhoneNumberFormatter.format(digits.substring(0, i)));
    }
    assertEquals("", PartialPhoneNumberFormatter.format(""));
  }

  @Test
  public void phoneNumberRefusesInvalidAndForeignNumbers() throws Exception {
    assertEquals("+1 650-253-0000", new PhoneNumber("(650) 253-0000").toInternationalFormatString());
    // Too few digits, a number outside +1, and non-digits all throw InvalidPhoneNumberException
    // from the constructor.
    assertThrows(InvalidPhoneNumberException.class, () -> new PhoneNumber("123"));
    assertThrows(InvalidPhoneNumberException.class, () -> new PhoneNumber("+44 20 7031 3000"));
    assertThrows(InvalidPhoneNumberException.class, () -> new PhoneNumber("not a number"));
  }
}
