package com.google.android.libraries.social.rpc;

import com.google.android.libraries.stitch.util.Preconditions;

/** The Rpc context used to group related Rpc service requests. */
public class RpcContext {

  /** The builder to build an Rpc context. */
  public static final class Builder {
    private boolean mEnablePageIdDelegationHeader;
    private String mAccountName;
    private String mEffectiveGaiaId;
    private ApiaryApiInfo mApiInfo;
    private boolean mBackgroundSync;
    private boolean mUnauthenticated;
    private HttpOperationMetrics mMetrics;

    public Builder setAccountName(String accountName) {
      mAccountName = accountName;
      return this;
    }

    /** Sets the effective gaia associated the request. */
    public Builder setEffectiveGaiaId(String effectiveGaia) {
      mEffectiveGaiaId = effectiveGaia;
      return this;
    }

    /**
     * Account name is required when authenticated and forbidden when unauthenticated. E.g.
     * unauthenticated with an account name fails the second check, and authenticated with none
     * fails the first.
     */
    public RpcContext build() {
      Preconditions.checkState(
          mUnauthenticated || mAccountName != null, "Authenticated request requires account name");
      Preconditions.checkState(
          !mUnauthenticated || mAccountName == null,
          "Unauthenticated request should not specify account name");
      return new RpcContext(this);
    }
  }

  /**
   * All fields are final. Only the shared metrics object can change after build.
   */
  private final boolean mEnablePageIdDelegationHeader;
  private final String mAccountName;
  private final String mEffectiveGaiaId;
  private final ApiaryApiInfo mApiInfo;
  private final boolean mBackgroundSync;
  private final HttpOperationMetrics mMetrics;

  /**
   * Plain values are copied, so later builder changes don't reach this context. The metrics object
   * is shared by reference and keeps changing.
   */
  private RpcContext(Builder builder) {
    mAccountName = builder.mAccountName;
    mEffectiveGaiaId = builder.mEffectiveGaiaId;
    mApiInfo = builder.mApiInfo;
    mBackgroundSync = builder.mBackgroundSync;
    mMetrics = builder.mMetrics;
    // Only enable the effective gaia id header if an effective gaia id is available.
    mEnablePageIdDelegationHeader =
        builder.mEnablePageIdDelegationHeader && (builder.mEffectiveGaiaId != null);
  }

  /** Whether the RPC call should include delegation PageId header. */
  public boolean getEnablePageIdDelegationHeader() {
    return mEnablePageIdDelegationHeader;
  }

  /** The account name which owns the corresponding account. */
  public String getAccountName() {
    return mAccountName;
  }

  /** The effective gaia id associated with the request. */
  public String getEffectiveGaiaId() {
    return mEffectiveGaiaId;
  }

  /** The information of the apiary-style RPC calls. */
  public ApiaryApiInfo getApiInfo() {
    return mApiInfo;
  }

  /** Whether the request is being used for background sync. */
  public boolean isBackgroundSync() {
    return mBackgroundSync;
  }

  public HttpOperationMetrics getMetrics() {
    return mMetrics;
  }
}
