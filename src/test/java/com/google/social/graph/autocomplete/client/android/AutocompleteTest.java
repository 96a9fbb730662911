/*
 * Drives the autocomplete client end to end through the fixture. Each test builds a client for the
 * fixture's account and begins a session that reports into a Recorder. A query yields a list of
 * callbacks, whose order, last flag and autocompletions are checked. Display, selection and a SEND
 * close are checked against the Clearcut logger's static record of events. Feedback data is read
 * from the client's future after one empty query.
 */
package com.google.social.graph.autocomplete.client.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.nano.MessageNano;
import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.AutocompleteFixture;
import com.google.social.graph.autocomplete.client.AutocompleteFixture.Callback;
import com.google.social.graph.autocomplete.client.AutocompleteFixture.Recorder;
import com.google.social.graph.autocomplete.client.MultipleAutocompleteSessionCloseActionsException;
import com.google.social.graph.autocomplete.client.ObjectType;
import com.google.social.graph.autocomplete.client.SessionCloseAction;
import com.google.social.graph.autocomplete.client.common.ClientId;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.FeedbackData;
import com.google.social.graph.autocomplete.client.suggestions.proto.nano.ListRankedMergedPeopleStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.logs.nano.SocialAffinityExtension;

/** The autocomplete client as the picker uses it: built, a session, queries, logging, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AutocompleteTest {
  /**
   * JUnit applies the rule around each test method, and every client and session of a test comes
   * from it.
   */
  @Rule public final AutocompleteFixture fixture = new AutocompleteFixture();

  /**
   * Collects a session's callbacks; query returns those of one query as a list, which the tests
   * index by position.
   */
  private final Recorder recorder = new Recorder();

  @Test
  public void builtClientBeginsASessionForTheAccountAndConfig() {
    AndroidLibAutocompleteSession session =
        fixture.beginSession(fixture.newClient(AutocompleteFixture.ACCOUNT), recorder);

    // The session keeps the account it was begun for and holds the client's config in internal
    // form, here the wallet send picker's.
    assertEquals(AutocompleteFixture.ACCOUNT, session.getAccount());
    assertEquals(ClientId.WALLET_SEND, session.getClientConfigInternal().getClientId());
  }

  @Test
  public void queryDeliversPersonsWithEmailsAndPhonesAndMarksOnlyTheLastCallback()
      throws Exception {
    AndroidLibAutocompleteSession session =
        fixture.beginSession(fixture.newClient(AutocompleteFixture.ACCOUNT), recorder);

    List<Callback> callbacks = recorder.query(session, "bob");

    // Top-N people, device contacts, then the live lookup: the last one alone is marked last.
    assertEquals(3, callbacks.size());
    assertFalse(callbacks.get(0).info.getIsLastCallback());
    assertFalse(callbacks.get(1).info.getIsLastCallback());
    assertTrue(callbacks.get(2).info.getIsLastCallback());
    // Bob comes back once per contact method: the email as the first autocompletion and the phone
    // as the second, both under the same display name.
    Autocompletion[] bob = callbacks.get(0).autocompletions;
    assertEquals(2, bob.length);
    assertEquals(ObjectType.PERSON, bob[0].getObjectType());
    assertEquals("Bob Baker", bob[0].getPerson().getNames()[0].getDisplayName());
    assertEquals("bob@example.org", bob[0].getPerson().getEmails()[0].getValue());
    assertEquals("Bob Baker", bob[1].getPerson().getNames()[0].getDisplayName());
    assertEquals("+1 415-555-0102", bob[1].getPerson().getPhones()[0].getValue().toString());
  }

  @Test
  public void displaySelectionAndSendReachTheClearcutLoggerAndASecondCloseThrows()
      throws Exception {
    AndroidLibAutocompleteSession session =
        fixture.beginSession(fixture.newClient(AutocompleteFixture.ACCOUNT), recorder);
    // The field reported below is the first sorted contact method of the empty query's first
    // autocompletion, whose person logs as person-1.
    ContactMethodField alice =
        recorder.query(session, "").get(0).autocompletions[0].getSortedContactMethods()[0];
    // The static list may already hold events from earlier tests, so only the events after this
    // count are examined.
    int before = ClearcutLogger.getLoggedEvents().size();

    // Display, selection, then a SEND close: event types 1, 2 and 8 in the order they are logged.
    session.reportDisplay(alice);
    session.reportSelection(alice);
    session.close(SessionCloseAction.Type.SEND, new ContactMethodField[] {alice});

    List<ClearcutLogger.LoggedEvent> events = ClearcutLogger.getLoggedEvents();
    // Each event goes out from the person's view and from the field's.
    assertEquals(before + 6, events.size());
    SocialAffinityExtension[] logged = new SocialAffinityExtension[6];
    int[] eventTypes = new int[6];
    // Each new event's bytes are parsed back into the extension proto, and every one must name
    // person-1.
    for (int i = 0; i < 6; i++) {
      logged[i] =
          MessageNano.mergeFrom(new SocialAffinityExtension(), events.get(before + i).bytes);
      eventTypes[i] = logged[i].eventType;
      assertEquals("person-1", logged[i].entity[0].loggingId);
    }
    // Each type appears twice in a row, so logged[0] is the first display event and logged[2] the
    // first selection event.
    SocialAffinityExtension shown = logged[0];
    SocialAffinityExtension clicked = logged[2];
    assertArrayEquals(new int[] {1, 1, 2, 2, 8, 8}, eventTypes);
    // A shown entity's positions are cleared; a clicked one keeps its row.
    assertEquals(-1, shown.entity[0].metadata.position.row.intValue());
    assertEquals(0, clicked.entity[0].metadata.position.row.intValue());
    // The session is already closed by SEND, so a DISMISS close throws.
    assertThrows(MultipleAutocompleteSessionCloseActionsException.class,
        () -> session.close(SessionCloseAction.Type.DISMISS, new ContactMethodField[0]));
  }

  @Test
  public void feedbackDataHoldsBothTopNCacheFiles() throws Exception {
    Autocomplete client = fixture.newClient(AutocompleteFixture.ACCOUNT);
    recorder.query(fixture.beginSession(client, recorder), "");

    List<FeedbackData> data =
        ImmutableList.copyOf(client.getDataForFeedback().get(10, TimeUnit.SECONDS));

    assertEquals(2, data.size());
    assertEquals("TOPN_RESPONSE_10", data.get(0).getName());
    assertEquals("TOPN_RESPONSE_500", data.get(1).getName());
    ListRankedMergedPeopleStore small =
        ListRankedMergedPeopleStore.parseFrom(data.get(0).getBinaryData());
    // The smaller response holds five ranked targets, with person-1 first.
    assertEquals(5, small.response.rankedTarget.length);
    assertEquals("person-1", small.response.rankedTarget[0].person.personId);
  }
}
