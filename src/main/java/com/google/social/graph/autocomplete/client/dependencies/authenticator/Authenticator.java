package com.google.social.graph.autocomplete.client.dependencies.authenticator;

import android.os.Looper;
import android.util.Log;

import com.google.android.libraries.gcoreclient.auth.GcoreGoogleAuthException;
import com.google.android.libraries.gcoreclient.auth.GcoreGoogleAuthUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.social.graph.autocomplete.client.common.AccountData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides a simple mechanism for getting an {@link AccountData} object given an accountName. This
 * class also keeps an internal {@link AccountData} cache for cases where the caller already has
 * the gaia id info.
 */
public abstract class Authenticator {

  /**
   * Used only as the log tag for auth failures.
   */
  private final String tag;

  /**
   * Keyed by account name. A later registration for the same name replaces the earlier one.
   */
  private final Map<String, AccountData> preAuthenticatedAccounts =
      new HashMap<String, AccountData>();

  /**
   * Package-private, so only subclasses in this package can be created.
   */
  Authenticator(String tag) {
    this.tag = tag;
  }

  /**
   * If you already have an AccountData object that's complete and you want to cache it so that it
   * can be returned quickly when requested by users of this class, you can use this method to
   * register it. Only logged-in accounts with a non-empty gaia id are cached.
   */
  public void addPreAuthenticatedAccount(AccountData accountData) {
    // Accounts that are not logged in, or that have no gaia id, are dropped silently, so
    // getAccountData will query the auth util for them.
    if (accountData.getAccountStatus() == AccountData.AccountStatus.SUCCESS_LOGGED_IN
        && !Strings.isNullOrEmpty(accountData.getGaiaId())) {
      preAuthenticatedAccounts.put(accountData.getAccountName(), accountData);
    }
  }

  /**
   * Obtains an {@link AccountData} object given an accountName. This is a blocking method and must
   * not be called on the UI thread.
   *
   * @param accountName The name of the account of which you need AccountData
   * @return An AccountData object corresponding to the requested accountName with the gaia id
   *         filled or the status field set to reflect failure.
   */
  public AccountData getAccountData(String accountName) {
    // Throws IllegalStateException on the main thread, because getAccountId below blocks.
    Preconditions.checkState(Looper.getMainLooper().getThread() != Thread.currentThread(),
        "This method should not be called on a UI thread.");
    AccountData result = preAuthenticatedAccounts.get(accountName);
    // Only results from addPreAuthenticatedAccount are cached. Results fetched here, including
    // failures, are rebuilt on every call.
    if (result == null) {
      String gaiaId = null;
      try {
        gaiaId = getAuthUtil().getAccountId(accountName);
      } catch (GcoreGoogleAuthException e) {
        Log.e(tag, "Account GAIA ID cannot be loaded", e);
      } catch (IOException e) {
        Log.e(tag, "Account GAIA ID cannot be loaded", e);
      }
      // Any auth or IO failure leaves gaiaId null, which is reported as FAILED_NOT_LOGGED_IN
      // rather than thrown.
      result = AccountData.create(accountName,
          gaiaId == null
              ? AccountData.AccountStatus.FAILED_NOT_LOGGED_IN
              : AccountData.AccountStatus.SUCCESS_LOGGED_IN,
          gaiaId);
    }
    return result;
  }

  /**
   * Get the implementation of {@link GcoreGoogleAuthUtil} used by this authenticator.
   */
  abstract GcoreGoogleAuthUtil getAuthUtil();
}
