package com.google.android.libraries.social.sendkit.ui;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * The query of the device's contacts: one row per email address or phone number of a contact,
 * with the contact's id, name, photo and starred state, and a column lookup by name.
 */
final class AllContactsUtil {

    private AllContactsUtil() {}

    /**
     * Returns the column's value as a string, or null when the column is not in the projection or
     * holds null.
     */
    static String getFromCursor(Cursor cursor, String column,
            Map<String, Integer> projectionIndex) {
        Integer index = projectionIndex.get(column);
        return index == null ? null : cursor.getString(index);
    }

    /** Columns and selections of the query over ContactsContract.Data. */
    static final class AllContactsQueryWithData {

        static final String[] PROJECTION = {
            "contact_id",
            "display_name",
            "photo_thumb_uri",
            "starred",
            "mimetype",
            "data1",
        };

        /** Index of each column of PROJECTION, by its name. */
        static final Map<String, Integer> PROJECTION_INDEX = new HashMap<>();

        static {
            for (int i = 0; i < PROJECTION.length; i++) {
                PROJECTION_INDEX.put(PROJECTION[i], i);
            }
        }

        /** Email and phone rows. */
        static final String SELECTION = "mimetype='vnd.android.cursor.item/email_v2'"
                + " OR mimetype='vnd.android.cursor.item/phone_v2'";

        /** Email rows only. */
        static final String SELECTION_WITHOUT_PHONE_NUMBERS =
                "mimetype='vnd.android.cursor.item/email_v2'";

        private AllContactsQueryWithData() {}
    }
}
