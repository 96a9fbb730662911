/*
 * Tests the PermissionRequestManager bound in a fragment's binder context. A client registers a
 * handler under an id resource code. The manager then asks the platform with its own request code,
 * which differs from the client's and fits in 16 bits. The platform's answer, delivered through
 * the activity's result dispatch, reaches the handler as one all-granted flag. An answer that
 * arrives while the activity is not resumed is held until it resumes, and the mapping of codes
 * survives recreation through saved state. Further tests check the registration rules and check
 * that ActivityResultReceiver keeps activity results for a code no manager claims.
 */
package com.google.android.libraries.social.permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.libraries.social.activityresult.ActivityResultReceiver;
import com.google.android.libraries.social.sendkit.ui.R;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.support.TestBinderActivity;
import com.google.android.libraries.stitch.binder.lifecycle.support.TestBinderActivity.TestFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestManagerTest {
  /**
   * An id resource is used because the manager refuses a plain int code such as 42, as the
   * registration test shows.
   */
  private static final int CLIENT_CODE = R.id.sendkit_ui_permissions_request_code;
  private static final List<String> CONTACTS =
      Collections.singletonList(Manifest.permission.READ_CONTACTS);

  /** Asks the platform, as an app's own requestor does. */
  private final PermissionRequestor requestor = new PermissionRequestor() {
    @Override
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
      activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public int checkSelfPermission(Context context, String permission) {
      return context.checkSelfPermission(permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
      return false;
    }
  };

  /**
   * The handler appends one Boolean per delivered result, so the list shows both how many
   * deliveries there were and in what order.
   */
  private final List<Boolean> results = new ArrayList<>();
  private final PermissionResultHandler handler = new PermissionResultHandler() {
    @Override
    public void onRequestPermissionsResult(PermissionResults permissionResults) {
      results.add(permissionResults.areAllGranted());
    }
  };

  @Test
  public void fragmentManagerRequestsAndHandsResultToHandler() {
    TestBinderActivity activity = Robolectric.buildActivity(TestBinderActivity.class).setup().get();
    PermissionRequestManager manager = managerOf(addFragment(activity));
    manager.register(CLIENT_CODE, handler);

    // A second request under the same client code must reuse the manager's code. The granted and
    // then denied answers give [true, false].
    int safeCode = request(activity, manager);
    answer(activity, safeCode, PackageManager.PERMISSION_GRANTED);
    assertEquals(safeCode, request(activity, manager));
    answer(activity, safeCode, PackageManager.PERMISSION_DENIED);

    assertEquals(Arrays.asList(true, false), results);
  }

  @Test
  public void resultWhileAwayIsKeptUntilResumeAcrossRecreation() {
    ActivityController<TestBinderActivity> controller =
        Robolectric.buildActivity(TestBinderActivity.class).setup();
    PermissionRequestManager manager = managerOf(addFragment(controller.get()));
    manager.register(CLIENT_CODE, handler);
    int safeCode = request(controller.get(), manager);

    Bundle saved = new Bundle();
    // The activity is saved and destroyed, then rebuilt from the bundle with create and start
    // only. The new activity is not resumed, so the answer below arrives while it is away.
    controller.pause().stop().saveInstanceState(saved).destroy();
    controller = Robolectric.buildActivity(TestBinderActivity.class).create(saved).start();
    // Tag "f" is the one addFragment used, so this finds the fragment restored from the bundle.
    // Its manager gets the handler again before the answer arrives.
    TestFragment restored =
        (TestFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f");
    managerOf(restored).register(CLIENT_CODE, handler);
    answer(controller.get(), safeCode, PackageManager.PERMISSION_GRANTED);
    // Nothing is delivered yet because the activity has not resumed.
    assertTrue(results.isEmpty());

    // Resuming delivers the held answer exactly once.
    controller.resume();
    assertEquals(Collections.singletonList(true), results);
    // The restored mapping gives the same safe code, and no other client gets it.
    assertEquals(safeCode, request(controller.get(), managerOf(restored)));
  }

  @Test
  public void requestCodesMustBeRegisteredIdResources() {
    TestBinderActivity activity = Robolectric.buildActivity(TestBinderActivity.class).setup().get();
    PermissionRequestManager manager = managerOf(addFragment(activity));
    // A request before any register throws IllegalStateException. Registering the same code twice
    // throws IllegalArgumentException. 42 may be registered, but requesting with it throws
    // IllegalArgumentException.
    assertThrows(IllegalStateException.class,
        () -> manager.requestPermissions(requestor, CLIENT_CODE, CONTACTS));
    manager.register(CLIENT_CODE, handler);
    assertThrows(IllegalArgumentException.class, () -> manager.register(CLIENT_CODE, handler));
    manager.register(42, handler);
    assertThrows(IllegalArgumentException.class,
        () -> manager.requestPermissions(requestor, 42, CONTACTS));
  }

  @Test
  public void activityResultsBelowFragmentRangeReachTheReceiver() {
    TestBinderActivity activity = Robolectric.buildActivity(TestBinderActivity.class).setup().get();
    Intent started = new Intent("pick");
    Intent data = new Intent("picked");
    // Code 7 uses only the lower 16 bits, so FragmentActivity has no fragment to route its result
    // to.
    activity.startActivityForResult(started, 7);
    // FragmentActivity drops results of codes it did not route to a fragment; the receiver keeps
    // this one, as no manager knows the code, until it is asked for.
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    ActivityResultReceiver receiver = Binder.get(activity, ActivityResultReceiver.class);
    // The first call returns the held result with the same Intent instance. The second returns an
    // empty list, so each result is handed out once.
    assertSame(data, receiver.getActivityResults(7).get(0).data);
    assertTrue(receiver.getActivityResults(7).isEmpty());
  }

  /** Answers the permission request as the platform does once the user chose. */
  private static void answer(Activity activity, int requestCode, int grantResult) {
    // The extras carry the permission names and one grant result for the single contacts
    // permission. Dispatching under the "@android:requestPermissions:" prefix makes Activity route
    // the result to onRequestPermissionsResult rather than onActivityResult.
    Intent data = new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            CONTACTS.toArray(new String[0]))
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grantResult});
    shadowOf(activity).internalCallDispatchActivityResult(
        "@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
  }

  private static TestFragment addFragment(TestBinderActivity activity) {
    TestFragment fragment = new TestFragment();
    // commitNow adds the fragment synchronously, so its binder context can be used on the next
    // line.
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
    return fragment;
  }

  private static PermissionRequestManager managerOf(TestFragment fragment) {
    PermissionRequestManager manager =
        Binder.get(fragment.binderContext(), PermissionRequestManager.class);
    // The fragment-level manager must be a different instance from the activity's, so requests go
    // through the fragment's own manager.
    assertNotEquals(Binder.get(fragment.getActivity(), PermissionRequestManager.class), manager);
    return manager;
  }

  /** Requests the contacts permission and returns the code the platform was asked with. */
  private int request(Activity activity, PermissionRequestManager manager) {
    manager.requestPermissions(requestor, CLIENT_CODE, CONTACTS);
    PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(CONTACTS, Arrays.asList(request.requestedPermissions));
    // The platform must see the manager's code, not the client's. It must stay within 0xffff
    // because FragmentActivity rejects request codes that use the upper 16 bits.
    assertNotEquals(CLIENT_CODE, request.requestCode);
    assertFalse(request.requestCode > 0xffff);
    return request.requestCode;
  }
}
