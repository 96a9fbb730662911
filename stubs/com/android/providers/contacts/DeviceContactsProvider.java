// Stand-in for the device's contacts provider, which Robolectric does not have: a ContentProvider
// for the contacts authority that serves the email and phone filters of ContactsContract
// (data/emails/filter/<query>, data/phones/filter/<query>) from the contacts of a data file
// (contacts-data.txt beside this file). A contact matches when a word of its name starts with the
// query, when one of its emails does (email filter), or when the query's digits occur in one of
// its phone numbers (phone filter). It also lists the data rows (Data.CONTENT_URI: one row per
// email and phone, of the mimetypes the selection names, sorted by name), with the address-book
// index in the cursor's extras when the URI asks for it. Register it with
// Robolectric.buildContentProvider(DeviceContactsProvider.class).create(ContactsContract.AUTHORITY).
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceContactsProvider extends ContentProvider {
  /** The data file the provider loads, relative to the project's root. */
  public static final String DEFAULT_DATA_FILE =
      "stubs/com/android/providers/contacts/contacts-data.txt";

  private static final String[] DEFAULT_PROJECTION = {
      Data._ID, Data.CONTACT_ID, Data.DISPLAY_NAME, Data.MIMETYPE, Data.DATA1};

  private final List<Map<String, String>> contacts = new ArrayList<>();

  @Override
  public boolean onCreate() {
    try {
      for (String line : Files.readAllLines(new File(DEFAULT_DATA_FILE).toPath(),
          StandardCharsets.UTF_8)) {
        if (line.trim().isEmpty() || line.trim().startsWith("#")) {
          continue;
        }
        Map<String, String> contact = new HashMap<>();
        for (String field : line.split("\\|")) {
          int equals = field.indexOf('=');
          if (equals > 0) {
            contact.put(field.substring(0, equals).trim(), field.substring(equals + 1).trim());
          }
        }
        contacts.add(contact);
      }
      return true;
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read " + DEFAULT_DATA_FILE, e);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    String[] columns = projection != null ? projection : DEFAULT_PROJECTION;
    MatrixCursor cursor = new MatrixCursor(columns);
    List<String> path = uri.getPathSegments();
    if (path.size() == 1 && "data".equals(path.get(0))) {
      return queryData(uri, columns, selection);
    }
    // data/emails/filter/<query> or data/phones/filter/<query>; anything else has no rows.
    if (path.size() != 4 || !"data".equals(path.get(0)) || !"filter".equals(path.get(2))) {
      return cursor;
    }
    boolean emails = "emails".equals(path.get(1));
    if (!emails && !"phones".equals(path.get(1))) {
      return cursor;
    }
    String query = path.get(3).trim().toLowerCase(Locale.ROOT);
    long rowId = 0;
    for (Map<String, String> contact : contacts) {
      List<String> values = values(contact, emails ? "email" : "phone");
      boolean nameMatches = nameMatches(contact, query);
      for (String value : values) {
        rowId++;
        if (nameMatches || (emails ? value.toLowerCase(Locale.ROOT).startsWith(query)
            : phoneMatches(value, query))) {
          cursor.addRow(row(columns, contact, rowId, emails, value));
        }
      }
    }
    return cursor;
  }

  /**
   * Every email and phone row of the mimetypes named in the selection (all when there is none),
   * sorted by name; with the address-book index, the extras hold each name's first letter and
   * the number of rows under it.
   */
  private Cursor queryData(Uri uri, String[] columns, String selection) {
    List<Map<String, String>> sorted = new ArrayList<>(contacts);
    Collections.sort(sorted, new Comparator<Map<String, String>>() {
      @Override
      public int compare(Map<String, String> a, Map<String, String> b) {
        return value(a, "name").compareToIgnoreCase(value(b, "name"));
      }
    });
    MatrixCursor cursor = new MatrixCursor(columns);
    Map<String, Integer> index = new LinkedHashMap<>();
    long rowId = 0;
    for (Map<String, String> contact : sorted) {
      for (boolean email : new boolean[] {true, false}) {
        String mimetype = email ? Email.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE;
        if (selection != null && !selection.contains("'" + mimetype + "'")) {
          continue;
        }
        for (String value : values(contact, email ? "email" : "phone")) {
          cursor.addRow(row(columns, contact, ++rowId, email, value));
          String title = value(contact, "name").isEmpty()
              ? "#" : value(contact, "name").substring(0, 1).toUpperCase(Locale.ROOT);
          index.put(title, index.containsKey(title) ? index.get(title) + 1 : 1);
        }
      }
    }
    if (uri.getBooleanQueryParameter("android.provider.extra.ADDRESS_BOOK_INDEX", false)) {
      Bundle extras = new Bundle();
      extras.putStringArray("android.provider.extra.ADDRESS_BOOK_INDEX_TITLES",
          index.keySet().toArray(new String[0]));
      int[] counts = new int[index.size()];
      int i = 0;
      for (int count : index.values()) {
        counts[i++] = count;
      }
      extras.putIntArray("android.provider.extra.ADDRESS_BOOK_INDEX_COUNTS", counts);
      cursor.setExtras(extras);
    }
    return cursor;
  }

  private static boolean nameMatches(Map<String, String> contact, String query) {
    if (query.isEmpty()) {
      return false;
    }
    for (String word : value(contact, "name").toLowerCase(Locale.ROOT).split("\\s+")) {
      if (word.startsWith(query)) {
        return true;
      }
    }
    return false;
  }

  private static boolean phoneMatches(String phone, String query) {
    String digits = query.replaceAll("[-+() .]", "");
    return !digits.isEmpty() && digits.matches("[0-9]+")
        && phone.replaceAll("[^0-9]", "").contains(digits);
  }

  private static Object[] row(String[] columns, Map<String, String> contact, long rowId,
      boolean email, String value) {
    Object[] row = new Object[columns.length];
    for (int i = 0; i < columns.length; i++) {
      switch (columns[i]) {
        case Data._ID:
          row[i] = rowId;
          break;
        case Data.CONTACT_ID:
          row[i] = Long.parseLong(value(contact, "id"));
          break;
        case Data.DISPLAY_NAME:
          row[i] = contact.get("name");
          break;
        case Data.MIMETYPE:
          row[i] = email ? Email.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE;
          break;
        case Data.DATA1:
          row[i] = value;
          break;
        case Data.STARRED:
          row[i] = Integer.parseInt(value(contact, "starred", "0"));
          break;
        case Data.IS_PRIMARY:
          row[i] = 0;
          break;
        case Data.TIMES_CONTACTED:
          row[i] = Integer.parseInt(value(contact, "times_contacted", "0"));
          break;
        case Data.LAST_TIME_CONTACTED:
          row[i] = Long.parseLong(value(contact, "last_contacted", "0"));
          break;
        case RawContacts.ACCOUNT_NAME:
          row[i] = contact.get("account");
          break;
        case RawContacts.ACCOUNT_TYPE:
          row[i] = contact.get("account") == null ? null : "com.google";
          break;
        default:
          row[i] = null;
          break;
      }
    }
    return row;
  }

  private static List<String> values(Map<String, String> contact, String key) {
    List<String> values = new ArrayList<>();
    for (String value : value(contact, key).split(",")) {
      if (!value.trim().isEmpty()) {
        values.add(value.trim());
      }
    }
    return values;
  }

  private static String value(Map<String, String> contact, String key) {
    return value(contact, key, "");
  }

  private static String value(Map<String, String> contact, String key, String fallback) {
    String value = contact.get(key);
    return value == null ? fallback : value;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("The contacts are read-only here");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("The contacts are read-only here");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("The contacts are read-only here");
  }
}
