// Stand-in for Play Services' FeedbackOptions (com.google.android.gms.feedback): the contents of one
// feedback report.
package com.google.android.gms.feedback;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackOptions {
  public final String accountInUse;
  public final String categoryTag;
  public final Bitmap screenshot;
  /** Product specific text values. */
  public final Bundle psd;
  /** Product specific binary data: name, MIME type and bytes each. */
  public final List<Object[]> binaryData;

  private FeedbackOptions(Builder builder) {
    accountInUse = builder.accountInUse;
    categoryTag = builder.categoryTag;
    screenshot = builder.screenshot;
    psd = builder.psd;
    binaryData = builder.binaryData;
  }

  public static final class Builder {
    private String accountInUse;
    private String categoryTag;
    private Bitmap screenshot;
    private final Bundle psd = new Bundle();
    private final List<Object[]> binaryData = new ArrayList<>();

    public Builder setAccountInUse(String accountInUse) {
      this.accountInUse = accountInUse;
      return this;
    }

    public Builder setCategoryTag(String categoryTag) {
      this.categoryTag = categoryTag;
      return this;
    }

    public Builder setScreenshot(Bitmap screenshot) {
      this.screenshot = screenshot;
      return this;
    }

    public Builder addPsd(String name, String value) {
      psd.putString(name, value);
      return this;
    }

    public Builder addProductSpecificBinaryData(String name, String mimeType, byte[] data) {
      binaryData.add(new Object[] {name, mimeType, data});
      return this;
    }

    public FeedbackOptions build() {
      return new FeedbackOptions(this);
    }
  }
}
