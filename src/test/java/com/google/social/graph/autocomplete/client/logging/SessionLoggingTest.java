/*
 * Builds the logger a wallet send session uses, from a Clearcut logger for the config's log source
 * and a log context of account, config and client version. It then feeds that logger events and
 * checks what reaches Clearcut's static record of logged events. The entity and event helpers fill
 * every field a log event needs, so each test varies only the event type and the entities.
 */
package com.google.social.graph.autocomplete.client.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.google.common.collect.ImmutableList;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionLoggingTest {
  private static final String ACCOUNT = "payer@example.com";

  /**
   * Robolectric's application context, on which the Clearcut logger factory is built.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  private final ClientConfigInternal config = AndroidLibClientConfigsFactory.create()
      .getClientConfigInternal(new ClientConfig(ClientId.WALLET_SEND));

  /** The logger a session of the wallet send picker gets. */
  private Logger createLogger() {
    // The log source name comes from the wallet send config, so events go out under that source.
    ClearcutLogger clearcutLogger = new BinderClearcutLoggerFactory(context)
        .createClearcutLogger(ACCOUNT, config.getClearcutLogSource().name());
    return new AndroidLoggerModule(new AndroidSocialAffinityLogger(clearcutLogger,
        LogContext.create(ACCOUNT, config, new ClientVersion("WALLET_SEND")))).getLogger();
  }

  /**
   * Every entity is an email that has field-level cloud data and an affinity whose id is field-
   * plus the address. Only hasPersonCloudData varies, and it decides whether a SHOW passes the
   * filter.
   */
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

  private static int loggedCount() {
    return com.google.android.gms.clearcut.ClearcutLogger.getLoggedEvents().size();
  }

  @Test
  public void filterDropsShowsWithoutCloudDataAndRejectsClicksOnSeveralFields() {
    // Counted first, since the static list keeps events from earlier tests.
    int before = loggedCount();
    Logger logger = createLogger();
    // A SHOW whose entity lacks person cloud data is dropped without an error.
    logger.logEvent(event(EventType.SHOW, entity("b@example.com", false)));
    // A CLICK on two fields is rejected with an IllegalArgumentException, and nothing is logged
    // for it.
    assertThrows(IllegalArgumentException.class, () -> logger.logEvent(
        event(EventType.CLICK, entity("a@example.com", true), entity("b@example.com", true))));
    assertEquals(before, loggedCount());
  }
}
