package com.google.android.libraries.social.activityresult;

import android.content.Context;
import android.content.res.Resources;

/**
 * Accepts only id resources (R.id values) as client request codes: they are unique in the
 * application, so two clients of one activity never share a code.
 */
public class RequestCodeValidator {
  private final Context context;

  public RequestCodeValidator(Context context) {
    this.context = context;
  }

  /** Throws IllegalArgumentException when {@code requestCode} is not an id resource. */
  public void verifyRequestCode(int requestCode) {
    String type;
    try {
      type = context.getResources().getResourceTypeName(requestCode);
    } catch (Resources.NotFoundException e) {
      type = null;
    }
    if (!"id".equals(type)) {
      throw new IllegalArgumentException(
          "Request code " + requestCode + " is not an id resource; use an R.id value");
    }
  }
}
