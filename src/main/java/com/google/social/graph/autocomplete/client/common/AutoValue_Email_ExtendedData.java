package com.google.social.graph.autocomplete.client.common;

final class AutoValue_Email_ExtendedData extends Email.ExtendedData {

  private final boolean doesSmtpServerSupportTls;

  AutoValue_Email_ExtendedData(
      boolean doesSmtpServerSupportTls) {
    this.doesSmtpServerSupportTls = doesSmtpServerSupportTls;
  }

  @Override
  public boolean getDoesSmtpServerSupportTls() {
    return doesSmtpServerSupportTls;
  }

  @Override
  public String toString() {
    return "ExtendedData{"
        + "doesSmtpServerSupportTls=" + doesSmtpServerSupportTls
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any Email.ExtendedData and reads the flag through its getter, so instances
    // of other subclasses with the same flag are equal to this one.
    if (o instanceof Email.ExtendedData) {
      Email.ExtendedData that = (Email.ExtendedData) o;
      return (this.doesSmtpServerSupportTls == that.getDoesSmtpServerSupportTls());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= doesSmtpServerSupportTls ? 1231 : 1237;
    return h;
  }

}
