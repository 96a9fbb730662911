/*
 * Reads the device contacts that match a query through the contacts provider's email filter and
 * then its phone filter. Rows are grouped by contact id, so each contact becomes one Item holding
 * every email and phone number that matched it. Contacts keep the order in which they were first
 * seen, so for each contact the email rows come before the phone rows. The consumer is called once
 * with the list, which is empty when the query is empty, the permission is missing or nothing
 * matched.
 */
package com.google.social.graph.autocomplete.client.suggestions.devicecontactfilter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.Emails;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.RankingFeatureSet;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderField;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;
import com.google.social.graph.autocomplete.client.suggestions.common.PhoneNumbers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the device's contacts through the contacts provider's email and phone filters: one item
 * per contact, with the emails and phone numbers the filters matched.
 */
public final class AndroidLibDeviceContactFilterLoader extends DeviceContactFilterLoader {
  private static final String TAG = AndroidLibDeviceContactFilterLoader.class.getSimpleName();

  /**
   * Each row is read by column index, so this order is relied on: 0 contact id, 1 display name, 2
   * the email or phone value, 3 primary flag, 4 times contacted, 5 last time contacted, 6 photo
   * thumbnail, 7 account type, 8 account name. Inserting or moving a column shifts every later
   * index in readContacts and toLoaderField.
   */
  private static final String[] PROJECTION = {
      Data.CONTACT_ID,
      Data.DISPLAY_NAME,
      Data.DATA1,
      Data.IS_PRIMARY,
      Data.TIMES_CONTACTED,
      Data.LAST_TIME_CONTACTED,
      Data.PHOTO_THUMBNAIL_URI,
      RawContacts.ACCOUNT_TYPE,
      RawContacts.ACCOUNT_NAME,
  };

  private final Context context;
  /**
   * Built with the constructor's locale. It gives phone values both a display form and an E.164
   * form.
   */
  private final PhoneNumbers phoneNumbers;

  public AndroidLibDeviceContactFilterLoader(Context context, Locale locale) {
    this.context = Preconditions.checkNotNull(context);
    this.phoneNumbers = new PhoneNumbers(Preconditions.checkNotNull(locale));
  }

  /**
   * The empty query matches no contact, and without the contacts permission there are none. A
   * provider that fails leaves the contacts read so far.
   */
  @Override
  public void loadItems(ClientConfigInternal clientConfigInternal, String query,
      LoaderQueryOptions loaderQueryOptions, Consumer<Iterator<Item>> onLoaded) {
    // Both reads fill this one map, keyed by contact id, so a contact matched by both an email and
    // a phone gets a single entry. Insertion order fixes the order of the items.
    Map<Long, ContactRows> contacts = new LinkedHashMap<>();
    // When this check fails the map stays empty, and the consumer still receives an empty
    // iterator.
    if (!query.isEmpty()
        && context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED) {
      // Both reads share one try. If the email read throws, the phone read is skipped, but the
      // contacts gathered before the failure are still delivered below.
      try {
        readContacts(Email.CONTENT_FILTER_URI, query, InternalFieldType.EMAIL, contacts);
        readContacts(Phone.CONTENT_FILTER_URI, query, InternalFieldType.PHONE_NUMBER, contacts);
      } catch (RuntimeException e) {
        Log.e(TAG, "Cannot read the device contacts", e);
      }
    }
    List<Item> items = new ArrayList<>(contacts.size());
    for (ContactRows contact : contacts.values()) {
      // Builds each contact's field list only after both reads, so it holds the fields from both
      // filters.
      items.add(new Item(contact.displayName, contact.photoUri, contact.fields.build()));
    }
    // The only call to the consumer; it runs whether or not anything was read.
    onLoaded.accept(items.iterator());
  }

  private void readContacts(Uri filterUri, String query, InternalFieldType fieldType,
      Map<Long, ContactRows> contacts) {
    // The query is URI-encoded and appended as the filter's path segment. There is no selection or
    // sort order, so rows come in the provider's own order.
    Cursor cursor = context.getContentResolver().query(
        Uri.withAppendedPath(filterUri, Uri.encode(query)), PROJECTION, null, null, null);
    // A null cursor is treated like a result with no rows.
    if (cursor == null) {
      return;
    }
    try {
      while (cursor.moveToNext()) {
        // Rows whose email or phone value is null or empty are skipped, so no field is built with
        // an empty value.
        String value = cursor.getString(2);
        if (value == null || value.isEmpty()) {
          continue;
        }
        long contactId = cursor.getLong(0);
        ContactRows contact = contacts.get(contactId);
        if (contact == null) {
          // The name and photo come from the first row seen for this contact. Later rows,
          // including those from the phone filter, add fields but never change them.
          contact = new ContactRows(cursor.getString(1), cursor.getString(6));
          contacts.put(contactId, contact);
        }
        contact.fields.add(toLoaderField(fieldType, value, contactId, cursor));
      }
    } finally {
      // Closing in finally releases the cursor even when building a field throws partway through.
      cursor.close();
    }
  }

  /** The ranking features (times and last time contacted, owner account) go onto each field. */
  private LoaderField toLoaderField(
      InternalFieldType fieldType, String value, long contactId, Cursor cursor) {
    // An email keeps its raw value and is canonicalized by Emails. A phone number is formatted for
    // display and uses its E.164 form as the canonical value. The container id is the contact id
    // in decimal, so 42 becomes "42".
    boolean isEmail = fieldType == InternalFieldType.EMAIL;
    return LoaderField.builder()
        .setFieldType(fieldType)
        .setValue(isEmail ? value : phoneNumbers.format(value))
        .setCanonicalValue(isEmail ? Emails.canonicalize(value) : phoneNumbers.formatToE164(value))
        .setMetadata(PersonFieldMetadata.builder()
            .setHasCloudData(false)
            .setHasDeviceData(true)
            .setContainer(PersonFieldMetadata.Container.DEVICE_CONTACT)
            .setEncodedContainerId(Long.toString(contactId))
            .setIsPrimary(cursor.getInt(3) != 0)
            .setRankingFeatureSet(RankingFeatureSet.builder()
                .setTimesContacted(cursor.getInt(4))
                .setLastTimeContacted(cursor.getLong(5))
                .setOwnerAccountType(cursor.getString(7))
                .setOwnerAccountName(cursor.getString(8))
                .build())
            .build())
        .build();
  }

  /** The rows of one contact, in the order the provider gave them. */
  private static final class ContactRows {
    final String displayName;
    final String photoUri;
    /**
     * Fields are added to this builder by both reads, in row order.
     */
    final ImmutableList.Builder<LoaderField> fields = ImmutableList.builder();

    ContactRows(String displayName, String photoUri) {
      this.displayName = displayName;
      this.photoUri = photoUri;
    }
  }
}
