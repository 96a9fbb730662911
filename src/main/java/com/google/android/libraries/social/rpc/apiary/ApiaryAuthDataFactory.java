package com.google.android.libraries.social.rpc.apiary;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import com.google.android.libraries.gcoreclient.auth.GcoreAuthenticationProvider;

import java.io.IOException;

/**
 * Gives the OAuth data of apiary requests, one {@link ApiaryAuthData} per scope.
 */
public abstract class ApiaryAuthDataFactory {

  public abstract ApiaryAuthData getAuthData(String scope);

  /**
   * The tokens of one scope, one per account. A token is fetched again once it is older than
   * {@link ApiaryAuthDataFactoryImpl#MAX_STALENESS}, or after it was invalidated.
   */
  public static final class ApiaryAuthData {
    private final String scope;
    private final GcoreAuthenticationProvider authenticationProvider;
    private final SimpleArrayMap<String, ApiaryAuthToken> tokens = new SimpleArrayMap<>();

    ApiaryAuthData(String scope, GcoreAuthenticationProvider authenticationProvider) {
      this.scope = scope;
      this.authenticationProvider = authenticationProvider;
    }

    public synchronized ApiaryAuthToken getAuthToken(Context context, String accountName)
        throws IOException, AuthenticatorException {
      ApiaryAuthToken authToken = tokens.get(accountName);
      long now = System.currentTimeMillis();
      if (authToken == null || now - authToken.time() > ApiaryAuthDataFactoryImpl.MAX_STALENESS) {
        authToken = ApiaryAuthToken.create(
            authenticationProvider.getToken(context, accountName, scope), now);
        tokens.put(accountName, authToken);
      }
      return authToken;
    }

    /** Clears the account's token, for example after the server refused it. */
    public synchronized void invalidateAuthToken(Context context, String accountName)
        throws IOException, AuthenticatorException {
      ApiaryAuthToken authToken = tokens.remove(accountName);
      if (authToken != null) {
        authenticationProvider.clearToken(context, authToken.token());
      }
    }
  }

  /** A token and the time, in milliseconds since the epoch, it was fetched. */
  public abstract static class ApiaryAuthToken {
    public abstract String token();

    public abstract long time();

    static ApiaryAuthToken create(String token, long time) {
      return new AutoValue_ApiaryAuthDataFactory_ApiaryAuthToken(token, time);
    }
  }
}
