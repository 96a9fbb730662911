/*
 * Immutable account value holding a required name and status and an optional gaia id, with
 * equality, hashing and text form built from all three fields.
 */
package com.google.social.graph.autocomplete.client.common;

final class AutoValue_AccountData extends AccountData {

  private final String accountName;
  private final AccountData.AccountStatus accountStatus;
  private final String gaiaId;

  AutoValue_AccountData(
      String accountName,
      AccountStatus accountStatus,
      String gaiaId) {
    // Name and status are rejected when null, with the field named in the message; gaiaId alone
    // may be null.
    if (accountName == null) {
      throw new NullPointerException("Null accountName");
    }
    this.accountName = accountName;
    if (accountStatus == null) {
      throw new NullPointerException("Null accountStatus");
    }
    this.accountStatus = accountStatus;
    this.gaiaId = gaiaId;
  }

  @Override
  public String getAccountName() {
    return accountName;
  }

  @Override
  public AccountData.AccountStatus getAccountStatus() {
    return accountStatus;
  }

  @Override
  public String getGaiaId() {
    return gaiaId;
  }

  @Override
  public String toString() {
    String accountName = this.accountName;
    String valueOf = String.valueOf(this.accountStatus);
    String str = this.gaiaId;
    int length = String.valueOf(str).length();
    int length2 = accountName.length();
    // The fixed text appended below totals 50 characters (24 + 16 + 9 + 1), so the buffer is sized
    // exactly; a null gaiaId is counted as the 4 characters of "null", which is also what append
    // writes.
    StringBuilder sb =
        new StringBuilder(
            length2
                + 50
                + valueOf.length()
                + length);
    sb.append("AccountData{accountName=");
    sb.append(accountName);
    sb.append(", accountStatus=");
    sb.append(valueOf);
    sb.append(", gaiaId=");
    sb.append(str);
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccountData) {
      AccountData that = (AccountData) o;
      // Accepts any AccountData, not only this class, comparing through its getters; gaiaId
      // matches when both are null or both are equal.
      return (this.accountName.equals(that.getAccountName()))
           && (this.accountStatus.equals(that.getAccountStatus()))
           && ((this.gaiaId == null) ? (that.getGaiaId() == null) : this.gaiaId.equals(that.getGaiaId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field in turn; a null gaiaId contributes 0, matching
    // equals, which treats two nulls as equal.
    int h = 1;
    h *= 1000003;
    h ^= accountName.hashCode();
    h *= 1000003;
    h ^= accountStatus.hashCode();
    h *= 1000003;
    h ^= (gaiaId == null) ? 0 : this.gaiaId.hashCode();
    return h;
  }

}
