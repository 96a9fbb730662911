/*
 * Writes a SessionContext holding one selected email with extended data through an Android Parcel
 * and reads it back. The email and its TLS flag survive, it can still be logged, and its metadata
 * returns with default values.
 */
package com.google.social.graph.autocomplete.client.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.social.graph.autocomplete.client.logging.LogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldParcelTest {

  @Test
  public void parceledSessionContextKeepsEmailDataAndItsFieldsCanBeLogged() {
    Email email = Email.builder()
        .setValue("a@example.com")
        .setExtendedData(Email.ExtendedData.create(true))
        .build();
    SessionContext sessionContext = SessionContext.builder().addSelectedField(email).build();

    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable((Parcelable) sessionContext, 0);
    // Writing left the position at the end, so it is rewound to zero before reading.
    parcel.setDataPosition(0);
    SessionContext read = parcel.readParcelable(SessionContext.class.getClassLoader());
    parcel.recycle();

    Email readEmail = read.getSelectedFields().get(0).asEmail();
    assertEquals(email, readEmail);
    assertTrue(readEmail.getExtendedData().getDoesSmtpServerSupportTls());
    // The metadata's affinity and match infos are not parceled; they come back as defaults.
    assertTrue(readEmail.getMetadata().getMatchInfos().isEmpty());
    // With the affinity gone, the field's logging id is the empty string.
    assertEquals("", LogEntity.builderFrom(readEmail, "Ann").build().getFieldLoggingId());
  }
}
