// Stand-in for Play Services' GoogleAuthUtil (com.google.android.gms.auth), the sign-in token
// service, which is not on this device. It issues one random token per account and scope until the
// token is cleared, and gives each account a stable numeric id made from its name. The account must
// be a Google account ("com.google") in the device's AccountManager; another name fails as
// "BadUsername".
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {
  /** Account and scope to token. */
  private static final Map<String, String> tokens = new HashMap<>();

  private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  public static synchronized String getToken(Context context, String accountName, String scope)
      throws IOException, GoogleAuthException {
    checkAccount(context, accountName);
    if (scope == null) {
      throw new GoogleAuthException("BadUsername");
    }
    String key = accountName + "\n" + scope;
    String token = tokens.get(key);
    if (token == null) {
      token = "token-" + UUID.randomUUID();
      tokens.put(key, token);
    }
    return token;
  }

  public static String getTokenWithNotification(
      Context context, String accountName, String scope, Bundle extras)
      throws IOException, GoogleAuthException {
    return getToken(context, accountName, scope);
  }

  public static synchronized void clearToken(Context context, String token)
      throws IOException, GoogleAuthException {
    tokens.values().remove(token);
  }

  public static String getAccountId(Context context, String accountName)
      throws IOException, GoogleAuthException {
    checkAccount(context, accountName);
    UUID id = UUID.nameUUIDFromBytes(accountName.getBytes(StandardCharsets.UTF_8));
    return Long.toString(id.getMostSignificantBits() >>> 1);
  }

  private static void checkAccount(Context context, String accountName)
      throws GoogleAuthException {
    if (accountName != null) {
      for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
        if (accountName.equals(account.name)) {
          return;
        }
      }
    }
    throw new GoogleAuthException("BadUsername");
  }

  private GoogleAuthUtil() {}
}
