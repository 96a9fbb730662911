package com.google.android.libraries.social.rpc;

import android.content.Context;

/** Defines an interface to transform an HttpOperation before execution. */
public interface HttpOperationPreprocessor {

  /**
   * Transforms an HttpOperation before execution.
   *
   * @param context Application context
   * @param operation The HttpOperation to transform
   * @return A transformed HttpOperation
   */
  HttpOperation preprocess(Context context, HttpOperation operation);
}
