/*
 * Drives the picker from start intent to result on Robolectric through PickerScreen. Each test
 * builds a wallet Config, parcels it into the start intent and waits for the card. It then reads
 * faces, types into the chips field, taps drop-down rows or buttons, and checks the result intent,
 * toasts, permission requests or logged events. The AutocompleteFixture rule prepares the account,
 * contacts permission, contacts provider and server before each test. Tests that check logging
 * count the Clearcut events before an action, so eventTypes reads only what that action added.
 */
package com.google.android.libraries.social.sendkit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import com.android.providers.contacts.DeviceContactsProvider;

import com.google.android.apps.gmoney.R;
import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.sendkit.api.SendKitPickerResult;
import com.google.android.libraries.social.sendkit.proto.nano.ActionBarConfig;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.proto.nano.SelectedSendTargets;
import com.google.android.libraries.social.sendkit.proto.nano.SendTarget;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry;
import com.google.android.libraries.social.sendkit.utils.YentaSession;
import com.google.protobuf.nano.MessageNano;
import com.google.social.graph.autocomplete.client.AutocompleteFixture;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.MultipleAutocompleteSessionCloseActionsException;
import com.google.social.graph.autocomplete.client.SessionCloseAction;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import social.logs.nano.SocialAffinityExtension;

/** The picker from the intent a caller sends to the result it gets back. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PickerScreen.DeviceFilter.class)
public class SendKitActivityTest {
  /**
   * Prepared before each test; its app is the context used for intents and permission shadows, and
   * the server and contacts it sets up supply the names and counts asserted below.
   */
  @Rule public final AutocompleteFixture device = new AutocompleteFixture();

  /** The Config the wallet sends for a money transfer. */
  private static Config walletSendConfig() {
    // A new Config on each call, so a test that changes selectionLimit or another field leaves the
    // other tests' Config untouched.
    Config config = new Config();
    config.accountName = AutocompleteFixture.ACCOUNT;
    config.clientId = Config.WALLET_SEND;
    config.actionBarConfig = new ActionBarConfig();
    config.actionBarConfig.colorResId = R.color.quantum_googblue500;
    config.seeNamesTextResId = R.string.wallet_sendkit_see_names;
    return config;
  }

  private PickerScreen start(Config config) {
    // The Config travels wrapped in ParcelableMessageNano under the "config" extra of an explicit
    // intent for SendKitActivity.
    return PickerScreen.start(new Intent(device.app, SendKitActivity.class)
        .putExtra("config", new ParcelableMessageNano(config)));
  }

  private static List<String> targets(SelectedSendTargets selected) {
    List<String> targets = new ArrayList<>();
    for (SendTarget target : selected.target) {
      // Each target becomes "name type value", for example "Bob Baker 4 +1 415-555-0102", so one
      // list comparison checks order and all three fields at once.
      targets.add(target.metadata.displayName + " " + target.type + " " + target.value);
    }
    return targets;
  }

  @Test
  public void cardListsTheTopSuggestionsOfTheServerAndTheDeviceContacts() throws Exception {
    PickerScreen screen = start(walletSendConfig());
    // Faces are read only after the card is shown, since it slides in once the top suggestions are
    // in.
    screen.waitForCard();

    // The wallet's empty query gives one suggestion per email and phone, best affinity first.
    assertEquals(Arrays.asList("Alice Archer: alice.archer@example.com",
        "Alice Archer: +1 650-555-0101", "Bob Baker: bob@example.org", "Bob Baker: +1 415-555-0102",
        "Carol Chen: carol.chen@example.com", "Carol Chen: +44 20 7946 0103",
        "David Alvarez: dalvarez@example.net", "More"), screen.faces());
    // Nothing is picked yet, so the send button is invisible; the next test sees it VISIBLE after
    // two picks.
    assertEquals(View.INVISIBLE, screen.view(R.id.send_button).getVisibility());

    // "More" opens the list: the suggestions, then the device's contacts with an email, the
    // starred one first.
    screen.tapFace("More", "");
    // Being shown is not enough: the count passes 11 only once the device contacts have joined the
    // suggestions.
    PickerScreen.waitFor("the device contacts",
        () -> screen.view(R.id.contacts_list).isShown()
            && ((ContactListView) screen.view(R.id.contacts_list)).getAdapter().getCount() > 11);
    ContactListView list = screen.view(R.id.contacts_list);
    List<String> names = new ArrayList<>();
    // Item 0 is skipped, so names.subList(10, ...) starts at adapter item 11, the first row after
    // the ten suggestions.
    for (int i = 1; i < list.getAdapter().getCount(); i++) {
      names.add(((com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry)
          list.getAdapter().getItem(i)).getDisplayName());
    }
    // Frank Fischer is listed twice: first as the starred contact, then again in name order among
    // the others.
    assertEquals(Arrays.asList("Frank Fischer", "Alice Archer", "Alina Aldo", "Dana Lowe",
        "Frank Fischer"), names.subList(10, names.size()));
    // texts collects only shown views with the id, in layout order, so get(0) is the first visible
    // title.
    assertEquals("Send to", screen.texts(R.id.sendkit_title).get(0));
  }

  @Test
  public void typedPrefixShowsMatchingPeopleAndSendReturnsTheTwoPicked() throws Exception {
    PickerScreen screen = start(walletSendConfig());
    screen.waitForCard();

    // The drop-down fills only after the session answers on the filter's worker thread, so rows
    // are waited for, never read at once.
    screen.type("al");
    // David Alvarez matches "al" only through his last name, so waiting for his row also shows
    // that the filter looks past first names.
    List<String> rows = screen.waitForRow("David Alvarez: dalvarez@example.net");
    assertTrue(rows.toString(), rows.contains("Alice Archer: alice.archer@example.com"));
    // No word of "Bob Baker" starts with "al", so his row must be filtered out.
    assertFalse(rows.toString(), rows.contains("Bob Baker: bob@example.org"));
    screen.tapRow("Alice Archer: alice.archer@example.com");
    screen.type("bo");
    // Each row is one contact method, so tapping the phone row makes Bob's target his number
    // rather than his email.
    screen.tapRow("Bob Baker: +1 415-555-0102");
    assertEquals(View.VISIBLE, screen.view(R.id.send_button).getVisibility());
    screen.click(R.id.send_button);

    assertTrue(screen.activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
    // The result reaches the caller parceled, as between two activities.
    Parcel parcel = Parcel.obtain();
    // Writing the intent to a Parcel and reading it back sends the extras through real parceling,
    // so a Parcelable that cannot write or read itself fails here.
    shadowOf(screen.activity).getResultIntent().writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Intent result = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    // The class loader is set before any extra is read, so unparceling can find
    // ParcelableMessageNano and SendKitPickerResult.
    result.setExtrasClassLoader(SendKitPickerResult.class.getClassLoader());
    SelectedSendTargets selected = ((ParcelableMessageNano) result.getParcelableExtra(
        "selectedTargets")).getMessage(new SelectedSendTargets());
    // Targets keep the order they were picked in: Alice first, then Bob.
    assertEquals(Arrays.asList("Alice Archer 1 alice.archer@example.com",
        "Bob Baker 4 +1 415-555-0102"), targets(selected));
    SendKitPickerResult pickerResult = result.getParcelableExtra("pickerResult");
    // Both extras carry the same targets, checked field by field with messageNanoEquals.
    assertTrue(MessageNano.messageNanoEquals(selected, pickerResult.getSelectedSendTargets()));
    // The caller closes the session it was picked in as sent: a submit (8) is logged.
    int logged = ClearcutLogger.getLoggedEvents().size();
    // The session is rebuilt from the result on the caller's side and closed as SEND; the first
    // event logged after the count must be 8.
    pickerResult.getAutocompleteSession(device.app).close(SessionCloseAction.Type.SEND,
        new ContactMethodField[0]);
    assertEquals(8, eventTypes(logged).get(0).intValue());
  }

  /** The event types logged since the first {@code from} events, in order. */
  private static List<Integer> eventTypes(int from) throws Exception {
    // from is the count taken before the action, so earlier events, including those of earlier
    // steps, are left out.
    List<ClearcutLogger.LoggedEvent> events = ClearcutLogger.getLoggedEvents();
    List<Integer> types = new ArrayList<>();
    for (ClearcutLogger.LoggedEvent event : events.subList(from, events.size())) {
      // Each event's bytes are parsed as a SocialAffinityExtension and only its eventType is kept.
      types.add(MessageNano.mergeFrom(new SocialAffinityExtension(), event.bytes).eventType);
    }
    return types;
  }

  @Test
  public void backOrCloseCancelsAndClosesTheSessionAsDismissed() throws Exception {
    // 0 is no view id; it selects the back-key path, and each pass starts its own screen and its
    // own log count.
    for (int button : new int[] {0, R.id.close_button}) {
      int logged = ClearcutLogger.getLoggedEvents().size();
      PickerScreen screen = start(walletSendConfig());
      screen.waitForCard();
      AutocompleteSession session =
          YentaSession.getInstance(screen.activity, walletSendConfig()).getSession();
      if (button == 0) {
        screen.activity.onBackPressed();
      } else {
        // The close path first opens the list with "More", then clicks the close button.
        screen.tapFace("More", "");
        screen.click(button);
      }
      // Finishing can follow queued work on the main looper, so the loop runs it until the
      // activity finishes.
      PickerScreen.waitFor("the end", screen.activity::isFinishing);

      assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.activity).getResultCode());
      // A second close throws MultipleAutocompleteSessionCloseActionsException, which proves the
      // picker already closed the session itself.
      assertThrows(MultipleAutocompleteSessionCloseActionsException.class,
          () -> session.close(SessionCloseAction.Type.SEND, new ContactMethodField[0]));
      // Dismissed (7), from the person's and the field's view.
      assertEquals(2, eventTypes(logged).stream().filter(type -> type == 7).count());
      // Destroyed so the next pass does not run beside a live first activity.
      screen.destroy();
    }
  }

  @Test
  public void selectionLimitAddsNobodyAndTypedTextThatIsNoAddressIsNoTarget() throws Exception {
    Config config = walletSendConfig();
    config.selectionLimit = 2;
    PickerScreen screen = start(config);
    screen.waitForCard();

    screen.type("al");
    // The row after the people adds what was typed; "al" is no address, so its chip is only a name.
    screen.tapRow("al: al");
    screen.type("bo");
    screen.tapRow("Bob Baker: bob@example.org");
    // The first chip, from the typed "al", has type 0; Bob's email is the second chip.
    assertEquals(0, screen.chipsField().getSelectedAutocompleteEntries().get(0).getType());

    screen.type("da");
    // A third pick with selectionLimit 2 is refused: a toast is shown and the chips stay at two.
    screen.tapRow("David Alvarez: dalvarez@example.net");
    assertEquals("You can pick 2 people at most", ShadowToast.getTextOfLatestToast());
    assertEquals(2, screen.chipsField().getSelectedAutocompleteEntries().size());

    screen.click(R.id.send_button);
    SelectedSendTargets selected = ((ParcelableMessageNano) shadowOf(screen.activity)
        .getResultIntent().getParcelableExtra("selectedTargets"))
        .getMessage(new SelectedSendTargets());
    // Only Bob's email is a target; the "al" chip is dropped from the result.
    assertEquals(Arrays.asList("Bob Baker 1 bob@example.org"), targets(selected));
  }

  @Test
  public void contactsPermissionIsAskedAndDeviceContactsFollowTheGrant() throws Exception {
    // Denied first, so the picker has a reason to ask for it.
    shadowOf(device.app).denyPermissions(Manifest.permission.READ_CONTACTS);
    Config config = walletSendConfig();
    // With proactivelyRequestPermission at 2, a READ_CONTACTS request is expected by the time the
    // card is shown.
    config.proactivelyRequestPermission = 2;
    PickerScreen screen = start(config);
    screen.waitForCard();

    PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
    assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS),
        Arrays.asList(request.requestedPermissions));
    screen.tapFace("More", "");
    ContactListView list = screen.view(R.id.contacts_list);
    // The ten suggestions and the row that asks for the permission.
    assertEquals(12, list.getAdapter().getCount());

    grantContacts(screen);
    // The grant reaches the list asynchronously, so the test waits until its count grows to 16.
    PickerScreen.waitFor("the device contacts", () -> list.getAdapter().getCount() == 16);
    assertEquals("Dana Lowe",
        ((com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry)
            list.getAdapter().getItem(14)).getDisplayName());
  }

  /** The user allows the contacts permission the picker asked for. */
  private void grantContacts(PickerScreen screen) {
    // The last request supplies the requestCode that the answer has to carry.
    PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
    shadowOf(device.app).grantPermissions(Manifest.permission.READ_CONTACTS);
    // The answer uses the framework's extras for permission results; 0 in the results array is
    // PackageManager.PERMISSION_GRANTED.
    Intent answer = new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            new String[] {Manifest.permission.READ_CONTACTS})
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0});
    // Dispatched under the framework's requestPermissions key, so the activity handles it as a
    // permission result rather than an ordinary activity result.
    shadowOf(screen.activity).internalCallDispatchActivityResult(
        "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
  }

  @Test
  public void grantTurnsThePermissionFaceIntoMore() throws Exception {
    shadowOf(device.app).denyPermissions(Manifest.permission.READ_CONTACTS);
    Config config = walletSendConfig();
    config.proactivelyRequestPermission = 2;
    // Room for all ten suggestions, so the face after them asks for the permission.
    config.numSuggestionsWhenMinimized = 11;
    PickerScreen screen = start(config);
    screen.waitForCard();
    // The permission face has no name, so faces() builds "" + ": " + "Show phone contacts".
    assertEquals(": Show phone contacts", screen.faces().get(10));

    grantContacts(screen);
    // The faces rebuild after the grant; once the permission face is gone, index 10 is "More".
    PickerScreen.waitFor("the suggestions again",
        () -> !screen.faces().contains(": Show phone contacts"));
    assertEquals("More", screen.faces().get(10));
  }

  /** The contacts provider of a device with no contacts yet. */
  public static final class NoContacts extends DeviceContactsProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
      // A cursor with exactly the asked columns and no rows.
      return new MatrixCursor(projection);
    }
  }

  /** The contacts provider of a device whose one contact has an email and a blank phone number. */
  public static final class BlankPhone extends DeviceContactsProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
      // The loader's columns: contact_id, display_name, photo_thumb_uri, starred, mimetype, data1.
      MatrixCursor cursor = new MatrixCursor(projection);
      // Both rows share contact id 5, so the loader sees one contact with an email and then a
      // blank phone.
      cursor.addRow(
          new Object[] {5, "Bob Baker", null, 0, Email.CONTENT_ITEM_TYPE, "bob@example.org"});
      cursor.addRow(new Object[] {5, "Bob Baker", null, 0, Phone.CONTENT_ITEM_TYPE, ""});
      // The address-book index gives one section "B" that counts both rows.
      Bundle index = new Bundle();
      index.putStringArray("android.provider.extra.ADDRESS_BOOK_INDEX_TITLES", new String[] {"B"});
      index.putIntArray("android.provider.extra.ADDRESS_BOOK_INDEX_COUNTS", new int[] {2});
      cursor.setExtras(index);
      return cursor;
    }
  }

  @Test
  public void deviceContactsKeepTheirEmailAndAppearOnceTheDeviceHasSome() throws Exception {
    // loadInBackground is called directly on the test thread; registering another provider under
    // ContactsContract.AUTHORITY between calls changes what the next load reads.
    AutocompleteEntryLoader loader = new AutocompleteEntryLoader(device.app,
        YentaSession.getInstance(device.app, walletSendConfig()), true, false);
    // A blank phone number after the email still leaves the contact its email.
    Robolectric.buildContentProvider(BlankPhone.class).create(ContactsContract.AUTHORITY);
    List<AutocompleteEntry> contacts = loader.loadInBackground();
    // The first contact method is still the email, even though a blank phone row followed it.
    assertEquals("bob@example.org",
        contacts.get(0).getAllContactMethodFields()[0].getValue().toString());

    // No contacts at first; the next load, once the device has some, lists them.
    Robolectric.buildContentProvider(NoContacts.class).create(ContactsContract.AUTHORITY);
    // Same loader as above, so this checks that an empty result is not kept for later loads.
    assertEquals(0, loader.loadInBackground().size());
    Robolectric.buildContentProvider(DeviceContactsProvider.class)
        .create(ContactsContract.AUTHORITY);
    // With the default provider back, the same loader now returns 6 contacts.
    assertEquals(6, loader.loadInBackground().size());
  }
}
