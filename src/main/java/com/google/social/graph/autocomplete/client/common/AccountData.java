package com.google.social.graph.autocomplete.client.common;

/** An account name with its sign-in status and, when signed in, its gaia id. */
public abstract class AccountData {

  /** Whether the account could be signed in. */
  public enum AccountStatus {
    SUCCESS_LOGGED_IN,
    FAILED_NOT_LOGGED_IN,
  }

  public abstract String getAccountName();

  public abstract AccountStatus getAccountStatus();

  /** Null when the account is not logged in. */
  public abstract String getGaiaId();

  public static AccountData create(String accountName, AccountStatus accountStatus,
      String gaiaId) {
    return new AutoValue_AccountData(accountName, accountStatus, gaiaId);
  }
}
