/*
 * Shows the rate-app bottom sheet in a bare FragmentActivity and checks its title, message and
 * button labels. It checks that the positive button stores the rated answer in the "global"
 * preferences and starts a view intent for the store's web page, and that the negative button and
 * a back-key release store the dismissal. It also checks the analytics events logged under the
 * "AnalyticsUtil" tag, in order.
 */
package com.google.android.apps.wallet.widgets.prompts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.wallet.TestModule;
import com.google.android.apps.wallet.config.sharedpreferences.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RateAppBottomSheetDialogFragmentTest {

  private FragmentActivity activity;
  private SharedPreferences globalPreferences;

  @Before
  public void setUp() throws Exception {
    TestModule.restartApp();
    activity = Robolectric.setupActivity(FragmentActivity.class);
    globalPreferences = activity.getSharedPreferences("global", Context.MODE_PRIVATE);
  }

  @Test
  public void sheetShowsThePromptAndItsButtonsRecordRateAndDismiss() {
    // show idles the looper, so the fragment is attached and getView returns the sheet.
    View sheet = show().getView();
    assertEquals("Rate the app", text(sheet, R.id.BottomSheetTitle));
    assertEquals(activity.getString(R.string.rating_message), text(sheet, R.id.BottomSheetMessage));
    assertEquals("Rate", text(sheet, R.id.BottomSheetPositiveButton));
    assertEquals("No thanks", text(sheet, R.id.BottomSheetNegativeButton));

    click(sheet, R.id.BottomSheetPositiveButton);
    assertTrue(SharedPreference.RATING_PROMPT_RATED_APP.get(globalPreferences));
    // Rating must store only the rated answer, leaving the dismissal unset.
    assertFalse(SharedPreference.RATING_PROMPT_DISMISSED_PROMPT.get(globalPreferences));
    // The click's startActivity call is recorded by the shadow activity; if none was made this
    // returns null and the next line fails.
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // No store app answers market: here, so the web page of the store opens.
    assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
        store.getDataString());

    // A fresh sheet is shown for the negative button, which is why a second impression appears in
    // the log.
    click(show().getView(), R.id.BottomSheetNegativeButton);
    assertTrue(SharedPreference.RATING_PROMPT_DISMISSED_PROMPT.get(globalPreferences));
    // The log spans both sheets: each show logs one impression, followed by the event of the
    // button pressed on that sheet.
    assertEquals("[impression: RateAppPromptDisplay, button_tap: RateAppPromptRate, "
        + "impression: RateAppPromptDisplay, dismissal: RateAppPromptDismiss]", analytics());
  }

  @Test
  public void backKeyUpRecordsTheDismissal() {
    RateAppBottomSheetDialogFragment fragment = show();
    fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // A key press alone records nothing; only the release of the back key does.
    assertFalse(SharedPreference.RATING_PROMPT_DISMISSED_PROMPT.get(globalPreferences));
    fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(SharedPreference.RATING_PROMPT_DISMISSED_PROMPT.get(globalPreferences));
    // Backing out must not count as rating the app.
    assertFalse(SharedPreference.RATING_PROMPT_RATED_APP.get(globalPreferences));
  }

  private RateAppBottomSheetDialogFragment show() {
    RateAppBottomSheetDialogFragment fragment = new RateAppBottomSheetDialogFragment();
    fragment.show(activity.getSupportFragmentManager(), "rate");
    // Runs the queued fragment transaction, so getView and getDialog are set by the time a caller
    // uses them.
    shadowOf(Looper.getMainLooper()).idle();
    return fragment;
  }

  private static String text(View sheet, int id) {
    return ((TextView) sheet.findViewById(id)).getText().toString();
  }

  private static void click(View sheet, int id) {
    sheet.findViewById(id).performClick();
    // Idles so anything the click posted, such as the store intent or the preference writes, is
    // done before the test checks it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String analytics() {
    List<String> events = new ArrayList<>();
    // Robolectric's ShadowLog keeps each Log call, so the messages for this tag come back in the
    // order they were logged.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsUtil")) {
      events.add(item.msg);
    }
    return events.toString();
  }
}
