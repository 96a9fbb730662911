package com.google.android.libraries.social.consistencytoken;

import android.os.SystemClock;

import com.google.apps.framework.consistency.proto.nano.ApiaryConsistencyTokenResponseHeader;

import java.util.concurrent.TimeUnit;

/**
 * Holds at most one token, in memory only.
 */
public class ConsistencyTokenManager {

  private volatile TokenInfo tokenInfo;

  /**
   * Returns the next token to send to the API, or null if there is no valid token.
   */
  public String getToken() {
    // Read the volatile field once so the check and the returned value use the same token.
    TokenInfo info = tokenInfo;
    // elapsedRealtime is monotonic, so wall-clock changes cannot stretch or cut a token's life; a
    // token is expired at exactly its expiration time.
    if (info == null || SystemClock.elapsedRealtime() >= info.expirationTimeMillis) {
      return null;
    }
    return info.tokenJar;
  }

  /**
   * Saves the new token in memory to be retrieved later using getToken().
   *
   * @param tokenJar The new token to update.
   * @param maxAgeSeconds How long the token has until expiring.
   */
  public void updateToken(String tokenJar, long maxAgeSeconds) {
    if (maxAgeSeconds <= 0) {
      // A zero or negative max age clears the stored token rather than keeping one already
      // expired.
      tokenInfo = null;
    } else {
      long expirationMillis = SystemClock.elapsedRealtime()
          + TimeUnit.SECONDS.toMillis(maxAgeSeconds);
      // One volatile write of a new immutable TokenInfo means readers never pair one token with
      // another's expiry.
      tokenInfo = new TokenInfo(tokenJar, expirationMillis);
    }
  }

  /**
   * Saves the new token from an API response in memory to be retrieved later.
   *
   * @param tokenResponseHeader The new token to update.
   */
  public void updateToken(ApiaryConsistencyTokenResponseHeader tokenResponseHeader) {
    updateToken(tokenResponseHeader.newConsistencyTokenJar, tokenResponseHeader.maxAgeSecs);
  }

  static final class TokenInfo {
    private final String tokenJar;
    private final long expirationTimeMillis;

    public TokenInfo(String tokenJar, long expirationTimeMillis) {
      this.tokenJar = tokenJar;
      this.expirationTimeMillis = expirationTimeMillis;
    }
  }

}
