/*
 * Shows an AlertDialogFragment built by its Builder inside a bare FragmentActivity and checks that
 * the title, the message and both button labels reach the AlertDialog. It then clicks both buttons
 * and checks that each click reaches the listener in order, while only the button set to dismiss
 * closes the dialog.
 */
package com.google.android.apps.wallet.ui.dialog.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

  @Test
  public void builtDialogShowsItsTextAndPassesClicksToItsListener() {
    FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    // The title is given as a string and the other texts as resource ids; the assertions below
    // resolve those ids through the activity before comparing.
    AlertDialogFragment fragment = new AlertDialogFragment.Builder<>(AlertDialogFragment.class)
        .setTitle("Link your number?")
        .setMessage(android.R.string.untitled)
        .setPositiveButton(android.R.string.ok)
        .setNegativeButton(android.R.string.cancel)
        .setDismissDialogOnClickNegativeButton()
        .build();
    // final so the anonymous listener can capture the list and record each button id it receives.
    final List<Integer> clicks = new ArrayList<>();
    fragment.setOnClickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        clicks.add(which);
      }
    });
    fragment.show(activity.getSupportFragmentManager(), "alert");
    // show only queues the fragment transaction; idling the main looper runs it, so getDialog
    // returns the created dialog instead of null.
    shadowOf(Looper.getMainLooper()).idle();

    AlertDialog dialog = (AlertDialog) fragment.getDialog();
    assertEquals("Link your number?", shadowOf(dialog).getTitle().toString());
    // The message has no getter on the shadow, so it is read from the dialog's standard message
    // view.
    assertEquals(activity.getString(android.R.string.untitled),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertEquals(activity.getString(android.R.string.ok),
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    assertEquals(activity.getString(android.R.string.cancel),
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

    // The positive button is not set to dismiss, so the dialog stays; the negative one is.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idles so any work posted by the click has run before the dialog's state is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(dialog.isShowing());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    // Exactly two clicks were recorded: each button reached the listener once, whether or not it
    // dismisses.
    assertEquals(2, clicks.size());
    assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
    assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
  }
}
