/*
 * Shows a cancelable confirmation dialog for linking one phone number. The positive button runs
 * the publisher's link action through ActionExecutor. createDialog builds the dialog and keeps the
 * chosen number plus the full candidate list in fields. onAttach installs the click handler. The
 * async callback shows a success or failure toast, and only a clean success dismisses every number
 * in the list.
 */
package com.google.android.apps.wallet.feature.phonenumber.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.base.async.api.AsyncCallback;
import com.google.android.apps.wallet.feature.p2p.model.LinkablePhoneNumber;
import com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher;
import com.google.android.apps.wallet.network.NetworkInformationProvider;
import com.google.android.apps.wallet.rpc.RpcException;
import com.google.android.apps.wallet.ui.dialog.alert.AlertDialogFragment;
import com.google.android.apps.wallet.ui.toast.Toasts;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber;

import java.util.List;

import javax.inject.Inject;

public class ConfirmLinkPhoneNumberDialog extends AlertDialogFragment {

  private static final String TAG = ConfirmLinkPhoneNumberDialog.class.getSimpleName();
  @Inject ActionExecutor actionExecutor;
  @Inject NetworkInformationProvider networkInformationProvider;
  @Inject PhoneNumberModelPublisher phoneNumberModelPublisher;
  @Inject Application application;

  private LinkablePhoneNumber linkablePhoneNumber;
  private List<LinkablePhoneNumber> allLinkablePhoneNumbers;

  /**
   * The title is formatted with the number in national format; both buttons dismiss the dialog, so
   * the click handler only needs to start the action.
   */
  public static ConfirmLinkPhoneNumberDialog createDialog(Resources resources,
      LinkablePhoneNumber linkablePhoneNumber, List<LinkablePhoneNumber> allLinkablePhoneNumbers) {
    ConfirmLinkPhoneNumberDialog dialog = newBuilder()
        .setTitle(resources.getString(R.string.phone_number_link_dialog_title,
            linkablePhoneNumber.getPhoneNumber().toNationalFormatString()))
        .setMessage(R.string.phone_number_google_services_explanation_dialog)
        .setPositiveButton(R.string.phone_number_link_dialog_positive_button)
        .setNegativeButton(R.string.phone_number_link_dialog_negative_button)
        .setDismissDialogOnClickNegativeButton()
        .setDismissDialogOnClickPositiveButton()
        .setCancelable(true)
        .build();
    // Both values are plain fields set on the instance after build, so the click handler reads
    // whatever was stored here.
    dialog.allLinkablePhoneNumbers = allLinkablePhoneNumbers;
    dialog.linkablePhoneNumber = linkablePhoneNumber;
    return dialog;
  }

  public static AlertDialogFragment.Builder<ConfirmLinkPhoneNumberDialog> newBuilder() {
    return new Builder<>(ConfirmLinkPhoneNumberDialog.class);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only BUTTON_POSITIVE starts linking; a negative click or cancel just dismisses.
    setOnClickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          handleLinkPhoneNumber();
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    // Only a retained instance that still has a dialog gets its dismiss listener cleared before
    // the base teardown runs.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setOnDismissListener(null);
    }
    super.onDestroyView();
  }

  private void handleLinkPhoneNumber() {
    actionExecutor.executeAction(
        phoneNumberModelPublisher.linkPhoneNumberAction(linkablePhoneNumber.getPhoneNumber()),
        new AsyncCallback<NanoWalletPhoneNumber.LinkPhoneNumberResponse>() {
          @Override public void onSuccess(NanoWalletPhoneNumber.LinkPhoneNumberResponse response) {
            // A response can reach onSuccess yet carry a callError. That case is treated as a
            // failure: it is logged, a failure toast is shown, and the linkable numbers are left
            // undismissed.
            if (response.callError != null) {
              Log.e(TAG, response.callError.toString());
              Toasts.show(application, R.string.phone_number_link_failure_toast);
            } else {
              Toasts.show(application, R.string.phone_number_link_success_toast);
              // The whole candidate list is dismissed, not just the number that was linked.
              phoneNumberModelPublisher.dismissLinkablePhoneNumbers(allLinkablePhoneNumbers);
            }
          }
          @Override public void onFailure(Exception rpcException) {
            // Only an RpcException while the device reports no network gets the connection toast.
            // Any other exception, or an RpcException while online, is logged and shown the
            // generic failure toast.
            if ((rpcException instanceof RpcException && !networkInformationProvider.hasNetworkAccess())) {
              Toasts.show(application, R.string.network_connection_error_try_again_toast);
            } else {
              Log.e(TAG, "Failed to link phone number", rpcException);
              Toasts.show(application, R.string.phone_number_link_failure_toast);
            }
          }
        });
  }

}
