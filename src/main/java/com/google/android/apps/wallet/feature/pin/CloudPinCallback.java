package com.google.android.apps.wallet.feature.pin;

import android.support.v4.app.FragmentActivity;

import com.google.android.apps.wallet.base.async.api.AsyncCallback;
import com.google.android.apps.wallet.logging.WLog;
import com.google.android.apps.wallet.rpc.RpcException;
import com.google.common.base.Throwables;

/**
 * The base async callback for Cloud PIN RPCs; subclasses implement onSuccess. An RPC failure
 * shows a try-again dialog, any other failure is rethrown.
 *
 * @param <T> The type of the RPC response
 */
abstract class CloudPinCallback<T> implements AsyncCallback<T> {

  private final FragmentActivity activity;
  private final String dialogFragmentTag;

  CloudPinCallback(FragmentActivity activity, String dialogFragmentTag) {
    this.activity = activity;
    this.dialogFragmentTag = dialogFragmentTag;
  }

  @Override
  public void onFailure(Exception exception) {
    // Every failure is logged under the activity's class name before it is handled.
    WLog.e(activity.getClass().getSimpleName(), "Error during Cloud PIN RPC", exception);
    if (exception instanceof RpcException) {
      // The dialog is shown under dialogFragmentTag.
      new TryAgainDialogFragment().show(activity.getSupportFragmentManager(), dialogFragmentTag);
    } else {
      // Unchecked exceptions are rethrown unchanged. Checked ones are wrapped, with the original
      // kept as the cause.
      Throwables.throwIfUnchecked(exception);
      throw new RuntimeException(exception);
    }
  }
}
