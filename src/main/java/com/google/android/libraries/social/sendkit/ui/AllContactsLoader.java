/*
 * Queries the contacts provider's data rows for the list, sorted by sort_key, and wraps the result
 * so its extras carry the address book index under the keys the entry loader reads. From Lollipop
 * on, the query asks the provider for index titles and counts, and getExtras copies them to
 * all_titles and all_counts.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public final class AllContactsLoader {
    private Context context;
    private boolean displayPhoneNumbers;

    public AllContactsLoader(Context context, boolean displayPhoneNumbers) {
        this.displayPhoneNumbers = displayPhoneNumbers;
        this.context = context;
    }

    @TargetApi(21)
    public Cursor fetchDeviceCursor() {
        List<Cursor> cursors = new ArrayList();
        final Cursor allContactsCursor = loadAllContactsWithData();
        cursors.add(allContactsCursor);
        // The anonymous MergeCursor subclass exists to override getExtras; row access goes to the
        // single wrapped data cursor.
        return new MergeCursor(cursors.toArray(new Cursor[cursors.size()])) {
            @Override
            public Bundle getExtras() {
                // With no cursor, or below Lollipop, the bundle is empty, so readers get null for
                // both keys.
                if (allContactsCursor == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return new Bundle();
                }
                Bundle bundle = new Bundle();
                Bundle contactsBundle = allContactsCursor.getExtras();
                bundle.putStringArray("all_titles", contactsBundle.getStringArray("android.provider.extra.ADDRESS_BOOK_INDEX_TITLES"));
                bundle.putIntArray("all_counts", contactsBundle.getIntArray("android.provider.extra.ADDRESS_BOOK_INDEX_COUNTS"));
                return bundle;
            }
        };
    }

    @TargetApi(21)
    private Cursor loadAllContactsWithData() {
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Asks the provider to return its address book index in the cursor extras.
            dataUri = dataUri.buildUpon().appendQueryParameter("android.provider.extra.ADDRESS_BOOK_INDEX", "true").build();
        }
        // displayPhoneNumbers picks between the two selections defined in AllContactsUtil.
        String selection = this.displayPhoneNumbers ? AllContactsUtil.AllContactsQueryWithData.SELECTION : AllContactsUtil.AllContactsQueryWithData.SELECTION_WITHOUT_PHONE_NUMBERS;
        return this.context.getContentResolver().query(dataUri, AllContactsUtil.AllContactsQueryWithData.PROJECTION, selection, null, "sort_key ASC");
    }
}
