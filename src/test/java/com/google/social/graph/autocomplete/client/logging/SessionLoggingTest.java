package com.google.social.graph.autocomplete.client.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger.LoggedEvent;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.nano.MessageNano;
import com.google.social.graph.autocomplete.client.common.AndroidLibClientConfigsFactory;
import com.google.social.graph.autocomplete.client.common.ClientConfig;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ClientId;
import com.google.social.graph.autocomplete.client.common.ClientVersion;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.PeopleApiAffinity;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.dependencies.logger.BinderClearcutLoggerFactory;
import com.google.social.graph.autocomplete.client.dependencies.logger.ClearcutLogger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.logs.nano.SocialAffinityExtension;

@RunWith(RobolectricTestRunner.class)
public class SessionLoggingTest {
  private static final String ACCOUNT = "payer@example.com";

  private final Context context = RuntimeEnvironment.getApplication();
  private final ClientConfigInternal config = AndroidLibClientConfigsFactory.create()
      .getClientConfigInternal(new ClientConfig(ClientId.WALLET_SEND));

  /** The logger a session of the wallet send picker gets. */
  private Logger createLogger() {
    ClearcutLogger clearcutLogger = new BinderClearcutLoggerFactory(context)
        .createClearcutLogger(ACCOUNT, config.getClearcutLogSource().name());
    return new AndroidLoggerModule(new AndroidSocialAffinityLogger(clearcutLogger,
        LogContext.create(ACCOUNT, config, new ClientVersion("WALLET_SEND")))).getLogger();
  }

  private static LogEntity entity(String email, boolean hasPersonCloudData) {
    Email field = Email.builder()
        .setValue(email)
        .setMetadata(PersonFieldMetadata.builder()
            .setHasCloudData(true)
            .setFieldLevelPosition(2)
            .setPeopleApiAffinity(PeopleApiAffinity.create(0.5, "field-" + email))
            .build())
        .build();
    return LogEntity.builderFrom(field, "Ann")
        .setHasPersonCloudData(hasPersonCloudData)
        .setPersonLoggingId("person-" + email)
        .build();
  }

  private static LogEvent event(EventType type, LogEntity... entities) {
    return LogEvent.builder()
        .setEventType(type)
        .setQuerySessionId(1L)
        .setSelectSessionId(2)
        .setSubmitSessionId(3)
        .setQueryLength(3)
        .setLogEntities(ImmutableList.copyOf(entities))
        .build();
  }

  private static SocialAffinityExtension parse(LoggedEvent event) throws Exception {
    return MessageNano.mergeFrom(new SocialAffinityExtension(), event.bytes);
  }

  private static int loggedCount() {
    return com.google.android.gms.clearcut.ClearcutLogger.getLoggedEvents().size();
  }

  @Test
  public void shownAndSubmittedFieldsReachTheBoundClearcutLogger() throws Exception {
    int before = loggedCount();
    Logger logger = createLogger();
    logger.logEvent(event(EventType.SHOW, entity("a@example.com", true),
        entity("b@example.com", false)));
    logger.logEvent(event(EventType.SUBMIT, entity("a@example.com", true)));

    List<LoggedEvent> events = com.google.android.gms.clearcut.ClearcutLogger.getLoggedEvents();
    // Each event goes out twice: from the person's view, then from the field's.
    assertEquals(before + 4, events.size());
    assertEquals("SOCIAL_AFFINITY", events.get(before).logSource);
    SocialAffinityExtension shownPerson = parse(events.get(before));
    assertEquals(1, shownPerson.eventType.intValue());
    // Only the entity with person cloud data is shown, with its positions cleared.
    assertEquals(1, shownPerson.entity.length);
    assertEquals("person-a@example.com", shownPerson.entity[0].loggingId);
    assertEquals(-1, shownPerson.entity[0].metadata.position.row.intValue());
    assertEquals(75, shownPerson.clientInterface.eventSource.intValue());
    assertEquals(126, shownPerson.clientInterface.socialClient.application.intValue());
    assertEquals(3L, shownPerson.metadata.autocompleteMetadata.sessions.submissionId.longValue());
    SocialAffinityExtension shownField = parse(events.get(before + 1));
    assertEquals("field-a@example.com", shownField.entity[0].loggingId);
    assertEquals(76, shownField.clientInterface.eventSource.intValue());
    SocialAffinityExtension submitted = parse(events.get(before + 2));
    assertEquals(8, submitted.eventType.intValue());
  }

  @Test
  public void filterDropsShowsWithoutCloudDataAndRejectsClicksOnSeveralFields() {
    int before = loggedCount();
    Logger logger = createLogger();
    logger.logEvent(event(EventType.SHOW, entity("b@example.com", false)));
    assertThrows(IllegalArgumentException.class, () -> logger.logEvent(
        event(EventType.CLICK, entity("a@example.com", true), entity("b@example.com", true))));
    assertEquals(before, loggedCount());
  }
}
