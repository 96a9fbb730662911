/*
 * Checks how the authenticator answers account lookups. An account registered with the shadow
 * AccountManager resolves as logged in, with the id GoogleAuthUtil gives for it. A
 * pre-authenticated AccountData is returned as the same object, and a call on the main thread
 * throws. The lookups therefore run on a one-thread pool, which is shut down in finally so that a
 * failing assertion does not leave it running.
 */
package com.google.social.graph.autocomplete.client.dependencies.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.social.graph.autocomplete.client.common.AccountData;
import com.google.social.graph.autocomplete.client.common.AccountData.AccountStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BinderAuthenticatorTest {

  @Test
  public void accountDataComesFromTheBoundAuthUtilOffTheMainThread() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The account is registered under type com.google before the authenticator is built.
    shadowOf(AccountManager.get(context))
        .addAccount(new Account("payer@example.com", "com.google"));
    BinderAuthenticator authenticator = new BinderAuthenticator(context);
    AccountData known =
        AccountData.create("known@example.com", AccountStatus.SUCCESS_LOGGED_IN, "42");
    authenticator.addPreAuthenticatedAccount(known);

    ExecutorService pool = Executors.newSingleThreadExecutor();
    try {
      AccountData payer =
          pool.submit(() -> authenticator.getAccountData("payer@example.com")).get();
      assertEquals(AccountStatus.SUCCESS_LOGGED_IN, payer.getAccountStatus());
      assertEquals(GoogleAuthUtil.getAccountId(context, "payer@example.com"), payer.getGaiaId());
      assertSame(known, pool.submit(() -> authenticator.getAccountData("known@example.com")).get());
    } finally {
      pool.shutdown();
    }
    // The lookup blocks, so the main thread is refused.
    assertThrows(IllegalStateException.class,
        () -> authenticator.getAccountData("payer@example.com"));
  }
}
