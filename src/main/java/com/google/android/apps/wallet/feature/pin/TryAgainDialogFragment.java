package com.google.android.apps.wallet.feature.pin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.android.apps.gmoney.R;

/**
 * Tells the user that a Cloud PIN call did not reach the server and that they can try again.
 */
public class TryAgainDialogFragment extends DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.pin_try_again_title)
        .setMessage(R.string.pin_try_again_message)
        .setPositiveButton(android.R.string.ok, null)
        .create();
  }
}
