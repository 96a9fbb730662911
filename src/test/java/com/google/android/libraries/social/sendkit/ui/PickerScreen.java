package com.google.android.libraries.social.sendkit.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteAdapter;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The picker on the Robolectric host, as the user sees and touches it: started by an intent,
 * read through its views, typed into and tapped. Robolectric lacks two things a device does: the
 * filter of a drop-down runs on the calling thread (so the chips field's filter, which waits for
 * the session's answer on the main thread, would never end), and the activity's window never
 * becomes visible (so a drop-down is never shown by itself). {@link DeviceFilter} and
 * {@link #waitForRow} stand in for the device there.
 */
public final class PickerScreen {

  /** Lets {@link android.widget.Filter} filter on its own worker thread, as on a device. */
  @Implements(android.widget.Filter.class)
  public static final class DeviceFilter {}

  public final SendKitActivity activity;
  private final ActivityController<SendKitActivity> controller;

  private PickerScreen(ActivityController<SendKitActivity> controller) {
    this.controller = controller;
    activity = controller.get();
  }

  /** Starts the picker with the intent a caller sends, its window focused. */
  public static PickerScreen start(Intent intent) {
    return new PickerScreen(Robolectric.buildActivity(SendKitActivity.class, intent)
        .setup().windowFocusChanged(true));
  }

  /** Ends the activity as the system does once it has finished. */
  public void destroy() {
    controller.pause().stop().destroy();
  }

  /** Runs the main looper, its clock 10 ms on each turn, until the condition holds (10 s at most). */
  public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("Timed out waiting for " + what);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(2);
    }
  }

  /** Waits until the card has slid in, which it does once the top suggestions are in. */
  public void waitForCard() throws InterruptedException {
    SendKitCardView card =
        (SendKitCardView) activity.findViewById(R.id.sendkit_ui_main_card).getParent();
    waitFor("the card", card::isUiShown);
  }

  public <T extends View> T view(int id) {
    return activity.findViewById(id);
  }

  public AutocompleteTextView chipsField() {
    return view(com.google.android.libraries.social.sendkit.ui.autocomplete.R.id
        .autocomplete_text_view);
  }

  /** The texts of the shown text views with this id, in layout order. */
  public List<String> texts(int id) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), id, texts);
    return texts;
  }

  private static void collect(View view, int id, List<String> texts) {
    if (view.getId() == id && view instanceof TextView && view.isShown()) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, texts);
      }
    }
  }

  /** Taps the face row item that shows this name and contact method. */
  public void tapFace(String name, String contactMethod) {
    for (View item : faceItems()) {
      if (name.equals(text(item, R.id.sendkit_ui_face_row_name))
          && contactMethod.equals(text(item, R.id.sendkit_ui_face_row_contact_method))) {
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("No face " + name + " " + contactMethod);
  }

  /** The "name: contact method" of each suggestion in the face rows, the last one "More". */
  public List<String> faces() {
    List<String> faces = new ArrayList<>();
    for (View item : faceItems()) {
      String method = text(item, R.id.sendkit_ui_face_row_contact_method);
      faces.add(text(item, R.id.sendkit_ui_face_row_name) + (method.isEmpty() ? "" : ": " + method));
    }
    return faces;
  }

  private List<View> faceItems() {
    List<View> items = new ArrayList<>();
    ViewGroup rows = view(R.id.sendkit_ui_face_rows);
    for (int i = 0; i < rows.getChildCount(); i++) {
      if (rows.getChildAt(i) instanceof ViewGroup) {
        ViewGroup row = (ViewGroup) rows.getChildAt(i);
        for (int j = 0; j < row.getChildCount(); j++) {
          if (row.getChildAt(j).getVisibility() == View.VISIBLE) {
            items.add(row.getChildAt(j));
          }
        }
      }
    }
    return items;
  }

  private static String text(View item, int id) {
    TextView view = item.findViewById(id);
    return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
  }

  /** Types at the end of the chips field, which filters the people on the text. */
  public void type(String text) {
    AutocompleteTextView field = chipsField();
    field.requestFocus();
    field.append(text);
  }

  /** The name and destination of each row of the drop-down ("add recipient" last). */
  public List<String> dropDown() {
    AutocompleteAdapter adapter = (AutocompleteAdapter) chipsField().getAdapter();
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) {
      rows.add(adapter.getItem(i).getDisplayName() + ": " + adapter.getItem(i).getDestination());
    }
    return rows;
  }

  /**
   * Waits until the drop-down holds the row, which its filter adds once the session answers, and
   * shows the drop-down as a device does; returns the drop-down's rows.
   */
  public List<String> waitForRow(String row) throws InterruptedException {
    waitFor("the row " + row, () -> dropDown().contains(row));
    if (!chipsField().isPopupShowing()) {
      chipsField().showDropDown();
    }
    return dropDown();
  }

  /** Taps the row of the drop-down once it is there. */
  public void tapRow(String row) throws InterruptedException {
    int position = waitForRow(row).indexOf(row);
    ListView list = ((ListPopupWindow) ReflectionHelpers.getField(chipsField(), "mPopup"))
        .getListView();
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    shadowOf(Looper.getMainLooper()).idle();
  }

  public void click(int id) {
    view(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
