package com.google.android.libraries.social.activityresult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.BinderLifecycleInterfaces;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;

/**
 * Maps the request codes of one activity's or fragment's clients to the safe codes that are
 * actually sent, and back. The mapping is kept in the saved instance state.
 */
public final class RequestCodeHelper implements LifecycleObserver,
    BinderLifecycleInterfaces.OnAttachBinder, LifecycleInterfaces.OnCreate,
    LifecycleInterfaces.OnSaveInstanceState {

  /** Called for each client request code with the safe code it was sent under. */
  public interface RequestCodeHandler {
    void handleRequestCodes(int clientRequestCode, int safeRequestCode);
  }

  /** Called with the client request code that a result's safe code maps back to. */
  public interface ResultHandler {
    void handleResult(int clientRequestCode);
  }

  private static final String KEY_CLIENT_REQUEST_CODES = "client_request_codes";
  private static final String KEY_SAFE_REQUEST_CODES = "safe_request_codes";

  /** Client request code to safe request code. */
  private final SparseIntArray safeRequestCodes = new SparseIntArray();
  private RequestCodeValidator requestCodeValidator;
  private SafeRequestCodeGenerator safeRequestCodeGenerator;

  RequestCodeHelper(Lifecycle lifecycle) {
    lifecycle.addObserver(this);
  }

  @Override
  public void onAttachBinder(Context context, Binder binder, Bundle savedInstanceState) {
    requestCodeValidator = binder.get(RequestCodeValidator.class);
    safeRequestCodeGenerator = binder.get(SafeRequestCodeGenerator.class);
  }

  /** Throws IllegalArgumentException when {@code requestCode} may not be used by a client. */
  public void verifyRequestCode(int requestCode) {
    requestCodeValidator.verifyRequestCode(requestCode);
  }

  /** Returns the safe code for the client's code, the same one on every call. */
  public int getSafeRequestCode(int clientRequestCode) {
    int index = safeRequestCodes.indexOfKey(clientRequestCode);
    if (index >= 0) {
      return safeRequestCodes.valueAt(index);
    }
    int safeRequestCode = safeRequestCodeGenerator.generateSafeRequestCode();
    safeRequestCodes.put(clientRequestCode, safeRequestCode);
    return safeRequestCode;
  }

  public void forEachRequestCode(RequestCodeHandler handler) {
    SparseIntArray codes = safeRequestCodes.clone();
    for (int i = 0; i < codes.size(); i++) {
      handler.handleRequestCodes(codes.keyAt(i), codes.valueAt(i));
    }
  }

  /**
   * Passes the client code of {@code safeRequestCode} to {@code handler}; returns false, without
   * calling it, when this helper never handed out that safe code.
   */
  public boolean handleResult(int safeRequestCode, ResultHandler handler) {
    int index = safeRequestCodes.indexOfValue(safeRequestCode);
    if (index < 0) {
      return false;
    }
    handler.handleResult(safeRequestCodes.keyAt(index));
    return true;
  }

  @Override
  public void onCreate(Bundle savedState) {
    if (savedState != null && savedState.containsKey(KEY_CLIENT_REQUEST_CODES)) {
      int[] clientRequestCodes = savedState.getIntArray(KEY_CLIENT_REQUEST_CODES);
      int[] safeCodes = savedState.getIntArray(KEY_SAFE_REQUEST_CODES);
      for (int i = 0; i < clientRequestCodes.length; i++) {
        safeRequestCodes.put(clientRequestCodes[i], safeCodes[i]);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    int[] clientRequestCodes = new int[safeRequestCodes.size()];
    int[] safeCodes = new int[safeRequestCodes.size()];
    for (int i = 0; i < safeRequestCodes.size(); i++) {
      clientRequestCodes[i] = safeRequestCodes.keyAt(i);
      safeCodes[i] = safeRequestCodes.valueAt(i);
    }
    outState.putIntArray(KEY_CLIENT_REQUEST_CODES, clientRequestCodes);
    outState.putIntArray(KEY_SAFE_REQUEST_CODES, safeCodes);
  }

  static final class RequestCodeHelperActivityAutoBinder implements ActivityAutoBinder {
    @Override
    public void bind(Activity activity, Lifecycle lifecycle, Binder binder) {
      binder.bind(RequestCodeHelper.class, new RequestCodeHelper(lifecycle));
    }

    @Override
    public Class<?> getProvidedClass() {
      return RequestCodeHelper.class;
    }
  }

  static final class RequestCodeHelperFragmentAutoBinder implements FragmentAutoBinder {
    @Override
    public void bind(Fragment fragment, Lifecycle lifecycle, Binder binder) {
      binder.bind(RequestCodeHelper.class, new RequestCodeHelper(lifecycle));
    }

    @Override
    public Class<?> getProvidedClass() {
      return RequestCodeHelper.class;
    }
  }
}
