package com.google.android.apps.wallet.base.async.api;

/**
 * Receives the outcome of an asynchronous action: its result, or the exception it threw.
 *
 * @param <T> the type of the action's result
 */
public interface AsyncCallback<T> {

  void onSuccess(T result);

  void onFailure(Exception exception);
}
