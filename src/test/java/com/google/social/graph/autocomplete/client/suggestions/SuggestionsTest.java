/*
 * Runs queries through wallet send sessions built from the fixture and checks the callbacks that
 * come back. It checks their order, the last flag, the people they carry and the keys
 * Recorder.keys gives, each a value and its type joined by a comma. Several tests first change the
 * fixture: they deny the contacts permission, block the storage directory, stop the server or add
 * a second account. These show which sources still answer and which error the last callback
 * carries.
 */
package com.google.social.graph.autocomplete.client.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.social.graph.autocomplete.client.AutocompleteFixture;
import com.google.social.graph.autocomplete.client.AutocompleteFixture.Callback;
import com.google.social.graph.autocomplete.client.AutocompleteFixture.Recorder;
import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.android.AndroidLibAutocompleteSession;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.common.DataSource;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Answering queries of the wallet send picker from the device's contacts, the top-N people of the
 * people-data server and its live lookup. Results are one per contact method (FIELD_FLATTENED).
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
  private static final String ALICE_EMAIL = "alice.archer@example.com,EMAIL";
  private static final String ALICE_PHONE = "+1 650-555-0101,PHONE_NUMBER";

  @Rule public final AutocompleteFixture fixture = new AutocompleteFixture();

  private final Recorder recorder = new Recorder();

  /**
   * Each call builds a new client, so the sessions of one test never share a client.
   */
  private AndroidLibAutocompleteSession newSession(String account) {
    return fixture.beginSession(fixture.newClient(account), recorder);
  }

  /**
   * Takes the first display name of each autocompletion, giving one entry per contact method.
   */
  private static List<String> names(Autocompletion[] autocompletions) {
    List<String> names = new ArrayList<>();
    for (Autocompletion autocompletion : autocompletions) {
      names.add(autocompletion.getPerson().getNames()[0].getDisplayName().toString());
    }
    return names;
  }

  @Test
  public void emptyQueryGivesTheTopNPeopleByAffinityAndEndsWithTheLastCallback()
      throws Exception {
    List<Callback> callbacks = recorder.query(newSession(AutocompleteFixture.ACCOUNT), "");

    // Email and phone of each person, highest affinity first, at most ten.
    assertEquals(ImmutableList.of("Alice Archer", "Alice Archer", "Bob Baker", "Bob Baker",
        "Carol Chen", "Carol Chen", "David Alvarez", "David Alvarez", "Erin Evans", "Erin Evans"),
        names(callbacks.get(0).autocompletions));
    // However many callbacks arrive, the last one carries the flag.
    assertTrue(callbacks.get(callbacks.size() - 1).info.getIsLastCallback());
    // Ten distinct keys: five people with two contact methods each, matching the names above.
    assertEquals(10, Recorder.keys(callbacks).size());
  }

  @Test
  public void prefixOfANameAnEmailOrAPhoneGivesDeviceAndServerPeopleOncePerContactMethod()
      throws Exception {
    AndroidLibAutocompleteSession session = newSession(AutocompleteFixture.ACCOUNT);

    // Alice is on the device and the server; Alina, Dana and Frank are only on the device.
    assertOnceEach(recorder.query(session, "ali"), ALICE_EMAIL, ALICE_PHONE,
        "alina@example.com,EMAIL");
    // dalv begins both addresses, so these are found by an email prefix.
    assertOnceEach(recorder.query(session, "dalv"), "dalvarez@example.net,EMAIL",
        "dalvarado@example.com,EMAIL");
    // A digit query matches phone numbers whatever their formatting.
    assertOnceEach(recorder.query(session, "650555"), ALICE_PHONE,
        "+1 650-555-0105,PHONE_NUMBER", "+1 650-555-0106,PHONE_NUMBER");
  }

  /**
   * Fails if any key repeats, then if any expected key is missing; the key list is the message, so
   * a failure shows what arrived.
   */
  private static void assertOnceEach(List<Callback> callbacks, String... expectedKeys) {
    List<String> keys = Recorder.keys(callbacks);
    assertEquals(keys.toString(), keys.size(), new HashSet<>(keys).size());
    assertTrue(keys.toString(), keys.containsAll(ImmutableSet.copyOf(expectedKeys)));
  }

  @Test
  public void withoutTheContactsPermissionOnlyServerPeopleComeAndTheQueryStillEnds()
      throws Exception {
    // Denied before the session is begun, so the client cannot read device contacts.
    shadowOf(fixture.app).denyPermissions(Manifest.permission.READ_CONTACTS);

    List<Callback> callbacks = recorder.query(newSession(AutocompleteFixture.ACCOUNT), "ali");

    List<String> keys = Recorder.keys(callbacks);
    assertTrue(keys.toString(), keys.contains(ALICE_EMAIL));
    assertFalse(keys.toString(), keys.contains("alina@example.com,EMAIL"));
    // The second callback, the one the device contacts fill, comes back empty.
    assertEquals(0, callbacks.get(1).autocompletions.length);
  }

  @Test
  public void liveLookupAnswersAPersonTheTopNListLacks() throws Exception {
    List<Callback> callbacks = recorder.query(newSession(AutocompleteFixture.ACCOUNT), "henry");

    // henry is not among the top-N people, so the first callback is empty and the third, from the
    // live lookup, carries his email and phone.
    assertEquals(3, callbacks.size());
    assertEquals(0, callbacks.get(0).autocompletions.length);
    assertEquals(ImmutableList.of("Henry Hughes", "Henry Hughes"),
        names(callbacks.get(2).autocompletions));
  }

  @Test
  public void withoutLocalStorageForTheTopNPeopleTheQueryStillEnds() throws Exception {
    // A file where the storage directory would go, so the logged-in account gets no storage.
    assertTrue(new File(fixture.app.getFilesDir(), "people_autocomplete").createNewFile());

    List<String> keys =
        Recorder.keys(recorder.query(newSession(AutocompleteFixture.ACCOUNT), "ali"));

    assertTrue(keys.toString(), keys.contains(ALICE_EMAIL));
  }

  @Test
  public void withTheServerDownDeviceContactsStillComeAndTheLastCallbackCarriesTheError()
      throws Exception {
    fixture.stopServer();

    List<Callback> callbacks = recorder.query(newSession(AutocompleteFixture.ACCOUNT), "ali");

    // Exactly three keys arrive: Alice's two contact methods and Alina's email.
    assertEquals(ImmutableSet.of(ALICE_EMAIL, ALICE_PHONE,
        "alina@example.com,EMAIL"), ImmutableSet.copyOf(Recorder.keys(callbacks)));
    Callback last = callbacks.get(callbacks.size() - 1);
    assertTrue(last.info.getIsLastCallback());
    CallbackError error = last.info.getCallbackError();
    // The error names the People API autocomplete source with the empty-response status.
    assertEquals(DataSource.PEOPLE_API_AUTOCOMPLETE, error.getDataSource());
    assertEquals(DataSourceResponseStatus.FAILED_PEOPLE_API_RESPONSE_EMPTY, error.getStatus());
  }

  @Test
  public void topNPeopleAreStoredPerAccountAndReadBackByANewClient() throws Exception {
    // This first query stores the account's top-N people; the server is then stopped, so later
    // clients can only read what was stored.
    recorder.query(newSession(AutocompleteFixture.ACCOUNT), "");
    fixture.stopServer();
    fixture.addAccount("other@example.com");

    List<Callback> sameAccount = recorder.query(newSession(AutocompleteFixture.ACCOUNT), "");
    // A new client for the same account reads all ten from storage, with no error.
    assertEquals(10, sameAccount.get(0).autocompletions.length);
    assertNull(sameAccount.get(0).info.getCallbackError());
    List<Callback> otherAccount = recorder.query(newSession("other@example.com"), "");
    // The other account has nothing stored, so it gets no people, and its first callback carries
    // an error.
    assertEquals(0, Recorder.keys(otherAccount).size());
    assertFalse(otherAccount.get(0).info.getCallbackError() == null);
  }
}
