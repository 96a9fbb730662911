package com.google.android.apps.wallet.ui.dialog.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.common.inject.FragmentInjectHelper;

/**
 * An alert dialog whose title, message and buttons come from its {@link Builder}. Clicks on the
 * buttons go to the listener given by {@link #setOnClickListener}; a button dismisses the dialog
 * only when the builder says so. The fragment injects its members (and its subclasses') from the
 * app's graph when it is created.
 */
public class AlertDialogFragment extends DialogFragment {

  private static final String ARG_TITLE = "title";
  private static final String ARG_MESSAGE = "message";
  private static final String ARG_POSITIVE_BUTTON = "positive_button";
  private static final String ARG_NEGATIVE_BUTTON = "negative_button";
  private static final String ARG_DISMISS_ON_POSITIVE = "dismiss_on_positive";
  private static final String ARG_DISMISS_ON_NEGATIVE = "dismiss_on_negative";

  private DialogInterface.OnClickListener onClickListener;

  public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentInjectHelper.inject(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Bundle arguments = getArguments();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
        .setTitle(arguments.getCharSequence(ARG_TITLE));
    if (arguments.containsKey(ARG_MESSAGE)) {
      builder.setMessage(arguments.getInt(ARG_MESSAGE));
    }
    // The buttons get their click handling once the dialog shows, so that a click does not
    // dismiss the dialog unless the builder asked for it.
    if (arguments.containsKey(ARG_POSITIVE_BUTTON)) {
      builder.setPositiveButton(arguments.getInt(ARG_POSITIVE_BUTTON), null);
    }
    if (arguments.containsKey(ARG_NEGATIVE_BUTTON)) {
      builder.setNegativeButton(arguments.getInt(ARG_NEGATIVE_BUTTON), null);
    }
    final AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        bindButton(dialog, DialogInterface.BUTTON_POSITIVE,
            arguments.getBoolean(ARG_DISMISS_ON_POSITIVE));
        bindButton(dialog, DialogInterface.BUTTON_NEGATIVE,
            arguments.getBoolean(ARG_DISMISS_ON_NEGATIVE));
      }
    });
    return dialog;
  }

  private void bindButton(final AlertDialog dialog, final int which, final boolean dismiss) {
    Button button = dialog.getButton(which);
    if (button == null) {
      return;
    }
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (onClickListener != null) {
          onClickListener.onClick(dialog, which);
        }
        if (dismiss) {
          dismiss();
        }
      }
    });
  }

  /**
   * Builds an AlertDialogFragment, or a subclass, with its text and buttons as arguments, so that
   * they survive the fragment's recreation.
   *
   * @param <T> the class of fragment built
   */
  public static class Builder<T extends AlertDialogFragment> {

    private final Class<T> fragmentClass;
    private final Bundle arguments = new Bundle();
    private boolean cancelable = true;

    public Builder(Class<T> fragmentClass) {
      this.fragmentClass = fragmentClass;
    }

    public Builder<T> setTitle(CharSequence title) {
      arguments.putCharSequence(ARG_TITLE, title);
      return this;
    }

    public Builder<T> setMessage(int messageResId) {
      arguments.putInt(ARG_MESSAGE, messageResId);
      return this;
    }

    public Builder<T> setPositiveButton(int textResId) {
      arguments.putInt(ARG_POSITIVE_BUTTON, textResId);
      return this;
    }

    public Builder<T> setNegativeButton(int textResId) {
      arguments.putInt(ARG_NEGATIVE_BUTTON, textResId);
      return this;
    }

    public Builder<T> setDismissDialogOnClickPositiveButton() {
      arguments.putBoolean(ARG_DISMISS_ON_POSITIVE, true);
      return this;
    }

    public Builder<T> setDismissDialogOnClickNegativeButton() {
      arguments.putBoolean(ARG_DISMISS_ON_NEGATIVE, true);
      return this;
    }

    public Builder<T> setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public T build() {
      T fragment;
      try {
        fragment = fragmentClass.getConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(fragmentClass.getName() + " needs a public no-arg constructor",
            e);
      }
      fragment.setArguments(new Bundle(arguments));
      fragment.setCancelable(cancelable);
      return fragment;
    }
  }
}
