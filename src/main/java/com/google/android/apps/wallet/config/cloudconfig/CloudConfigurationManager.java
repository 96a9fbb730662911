package com.google.android.apps.wallet.config.cloudconfig;

/**
 * The app's server-given configuration.
 */
public class CloudConfigurationManager {

  /**
   * One configuration; only the payments SDK environment is read from it.
   */
  public static class CloudConfig {

    private final int paymentsSdkEnvironment;

    public CloudConfig(int paymentsSdkEnvironment) {
      this.paymentsSdkEnvironment = paymentsSdkEnvironment;
    }

    /**
     * The Play Services payments environment the instrument screens run against.
     */
    public int getPaymentsSdkEnvironment() {
      return paymentsSdkEnvironment;
    }
  }
}
