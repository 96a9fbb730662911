/*
 * Builds the list of contact entries for the all-contacts screen from one pass over the sorted
 * data cursor, plus an AllContactsIndexer whose sections line up with that list. Consecutive rows
 * with the same display name are gathered per contact id into ordered sets of email and phone
 * fields, plus any in-app target the session already has. These sets are handed to their entries
 * when the name changes. From Lollipop on, starred contacts come first in the result, followed by
 * every contact in cursor order. The indexer is replaced on each load and is null until the first
 * load completes.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry;
import com.google.android.libraries.social.sendkit.utils.PhoneNumbers;
import com.google.android.libraries.social.sendkit.utils.YentaSession;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.Phone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public final class AutocompleteEntryLoader extends AsyncTaskLoader<List<AutocompleteEntry>> {
    private Context context;
    private boolean e164Formatting;
    /**
     * Null until loadInBackground has run; each load replaces it.
     */
    private AllContactsIndexer indexer;
    private AllContactsLoader loader;
    private List<AutocompleteEntry> results;
    /**
     * Reused if still set from an earlier call; each load that finishes closes it and resets it to
     * null.
     */
    private Cursor cursor;
    private YentaSession yentaSession;

    @TargetApi(21)
    public AutocompleteEntryLoader(Context context, YentaSession yentaSession, boolean displayPhoneNumbers, boolean e164Formatting) {
        super(context);
        this.context = context;
        this.yentaSession = yentaSession;
        this.indexer = null;
        this.loader = new AllContactsLoader(context, displayPhoneNumbers);
        this.e164Formatting = e164Formatting;
    }

    public AllContactsIndexer getAllContactsIndexer() {
        return this.indexer;
    }

    @Override
    public void onForceLoad() {
        super.onForceLoad();
    }

    /**
     * Runs on the AsyncTaskLoader background thread; fills results, replaces the indexer and
     * closes the cursor before returning.
     */
    @Override
    public List<AutocompleteEntry> loadInBackground() {
        if (this.cursor == null) {
            this.cursor = this.loader.fetchDeviceCursor();
        }
        // An empty cursor yields an empty list and an indexer with a single empty section.
        if (this.cursor.getCount() == 0) {
            this.indexer = new AllContactsIndexer(new String[]{""}, new int[]{0});
            this.cursor.close();
            this.cursor = null;
            return new ArrayList();
        }
        String[] headings;
        int[] counts;
        // Sections 0 and 1 are reserved for top suggestions and starred contacts.
        int offset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Provider titles and counts per bucket, shifted by offset so sections 0 and 1 stay in
            // front; below Lollipop the whole cursor is one untitled section.
            headings = this.cursor.getExtras().getStringArray("all_titles");
            counts = this.cursor.getExtras().getIntArray("all_counts");
            offset = 2;
        } else {
            headings = new String[]{""};
            counts = new int[]{this.cursor.getCount()};
        }
        String[] allIndexes = new String[(headings.length + offset)];
        int[] allCounts = new int[(counts.length + offset)];
        // Section 1 gets the star title; its count is filled from the starred list at the end.
        if (offset == 2) {
            allIndexes[1] = this.context.getResources().getString(R.string.sendkit_ui_star_sign);
            allCounts[1] = 0;
        }
        allIndexes[0] = "";
        allCounts[0] = 0;
        for (int i = 0; i < headings.length; i++) {
            allIndexes[i + offset] = headings[i];
            allCounts[i + offset] = counts[i];
        }
        // Provider counts are per data row, while realCounts counts the entries created in each
        // section, which is what the indexer needs for positions in the result list.
        int[] realCounts = new int[allCounts.length];
        List<AutocompleteEntry> starredContacts = new ArrayList();
        this.results = new ArrayList();
        Map<String, Set<ContactMethodField>> contactFieldsPerId = new HashMap();
        Map<String, AutocompleteEntry> preStringContacts = new LinkedHashMap();
        Set<String> idToHasInAppTarget = new HashSet();
        String currName = "";
        // Reads the first row's name and steps back, so the loop below starts on the first row
        // with currName already set.
        this.cursor.moveToNext();
        currName = AllContactsUtil.getFromCursor(this.cursor, "display_name", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX);
        if (currName == null) {
            currName = "";
        }
        int currBucket = offset;
        int realCountForBucket = 0;
        this.cursor.moveToPrevious();
        while (this.cursor.moveToNext()) {
            // Rows are assigned to provider buckets by count: with allCounts {0, 0, 3, 2}, rows 1
            // to 3 fall in bucket 2, and the fourth row exceeds 3 and moves to bucket 3 with the
            // count reset to 1. Skipped rows are counted too, which keeps this in step with the
            // provider.
            realCountForBucket++;
            if (realCountForBucket > allCounts[currBucket]) {
                currBucket++;
                realCountForBucket = 1;
            }
            String contactId = AllContactsUtil.getFromCursor(this.cursor, "contact_id", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX);
            String nextName = "";
            // Peeks at the next row's name and steps back; on the last row nextName stays empty.
            if (!this.cursor.isLast()) {
                this.cursor.moveToNext();
                nextName = AllContactsUtil.getFromCursor(this.cursor, "display_name", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX);
                if (nextName == null) {
                    nextName = "";
                }
                this.cursor.moveToPrevious();
            }
            Set<ContactMethodField> fields;
            ContactMethodField field;
            AutocompleteEntry entry;
            String photoUri;
            String monogram;
            Set<ContactMethodField> contactMethodList;
            // A contact id already in the map since the last flush gets this row's field added to
            // its existing set.
            if (contactFieldsPerId.containsKey(contactId)) {
                field = getContactMethodFieldFromCursor(this.cursor, this.e164Formatting);
                // A row that gives no email or phone value adds nothing, but it still flushes when
                // the name changes so the name run ends correctly.
                if (field == null || TextUtils.isEmpty(field.getValue())) {
                    if (this.cursor.isLast() || !currName.equals(nextName)) {
                        flushContactFields(contactFieldsPerId, preStringContacts);
                    }
                    currName = nextName;
                    continue;
                }
                fields = contactFieldsPerId.get(contactId);
                fields.add(field);
                // Only tried when the contact's first field gave no in-app target; a target found
                // here goes into the set after the field it was looked up for.
                if (!idToHasInAppTarget.contains(contactId)) {
                    InAppNotificationTarget inAppTarget = getInAppTargetForMethod(field);
                    if (inAppTarget != null) {
                        fields.add(inAppTarget);
                        updateEntryWithOriginatingFieldInfo(preStringContacts.get(contactId), inAppTarget, field);
                    }
                }
            } else {
                field = getContactMethodFieldFromCursor(this.cursor, this.e164Formatting);
                if (field == null || TextUtils.isEmpty(field.getValue())) {
                    if (this.cursor.isLast() || !currName.equals(nextName)) {
                        flushContactFields(contactFieldsPerId, preStringContacts);
                    }
                    currName = nextName;
                    continue;
                }
                // First usable row of a contact id: creates its entry with the current run's name,
                // photo and monogram.
                photoUri = AllContactsUtil.getFromCursor(this.cursor, "photo_thumb_uri", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX);
                monogram = getMonogram(currName);
                entry = new AutocompleteEntry(0, null, currName, "", photoUri, "SendKit Demo", monogram, null, false);
                preStringContacts.put(contactId, entry);
                String isStarred = AllContactsUtil.getFromCursor(this.cursor, "starred", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX);
                // Starred entries are collected here and also stay in preStringContacts, so they
                // appear twice in the results: once in the starred section and once under their
                // letter.
                if (offset == 2 && isStarred.equals("1")) {
                    starredContacts.add(entry);
                }
                // The entry counts toward the bucket of its first usable row.
                realCounts[currBucket] = realCounts[currBucket] + 1;
                contactMethodList = new LinkedHashSet();
                // An in-app target, if found, is added before the field, so it leads the contact's
                // method list.
                InAppNotificationTarget originatingEntry = getInAppTargetForMethod(field);
                if (originatingEntry != null) {
                    contactMethodList.add(originatingEntry);
                    idToHasInAppTarget.add(contactId);
                    updateEntryWithOriginatingFieldInfo(entry, originatingEntry, field);
                }
                contactMethodList.add(field);
                contactFieldsPerId.put(contactId, contactMethodList);
            }
            // Hand the collected contact methods to their entries once the name changes.
            if (this.cursor.isLast() || !currName.equals(nextName)) {
                flushContactFields(contactFieldsPerId, preStringContacts);
            }
            currName = nextName;
        }
        // The result order matches the sections: section 0 is empty, the starred entries fill
        // section 1, then the rest follow in cursor order, which the LinkedHashMap keeps.
        if (offset == 2) {
            this.results.addAll(starredContacts);
            realCounts[1] = starredContacts.size();
        }
        // realCounts[0] is still 0 here; setNumTopSuggestions can fill it later.
        this.indexer = new AllContactsIndexer(allIndexes, realCounts);
        this.results.addAll(preStringContacts.values());
        this.cursor.close();
        this.cursor = null;
        return this.results;
    }

    /**
     * Hands the collected contact methods to their entries and clears the map. Clearing limits the
     * map to the current name run, so a contact's rows are merged only while the name stays the
     * same.
     */
    private void flushContactFields(Map<String, Set<ContactMethodField>> contactFieldsPerId, Map<String, AutocompleteEntry> preStringContacts) {
        for (Map.Entry<String, Set<ContactMethodField>> e : contactFieldsPerId.entrySet()) {
            Set<ContactMethodField> methods = e.getValue();
            // Every key here was put into preStringContacts together with its set, so the lookup
            // finds an entry.
            preStringContacts.get(e.getKey()).setAllContactMethodFields(methods.toArray(new ContactMethodField[methods.size()]));
        }
        contactFieldsPerId.clear();
    }

    /**
     * Records which field the in-app target came from. It uses the target's first originating
     * field when that field has a nonempty email or phone value, and otherwise the contact field
     * the target was looked up for.
     */
    private void updateEntryWithOriginatingFieldInfo(AutocompleteEntry entry, InAppNotificationTarget target, ContactMethodField phoneField) {
        int originatingType = 0;
        String originatingValue = null;
        if (!target.getOriginatingFields().isEmpty()) {
            ContactMethodField field = target.getOriginatingFields().get(0);
            originatingValue = field.getValue().toString();
            originatingType = getAutocompleteEntryType(field);
        }
        if (TextUtils.isEmpty(originatingValue) || originatingType == 0) {
            originatingValue = phoneField.getValue().toString();
            originatingType = getAutocompleteEntryType(phoneField);
        }
        entry.setOriginatingField(originatingValue);
        entry.setOriginatingFieldType(originatingType);
    }

    /**
     * Maps field types to entry types: 1 for email, 2 for phone, and 0 for anything else, which
     * updateEntryWithOriginatingFieldInfo treats as unusable.
     */
    private int getAutocompleteEntryType(ContactMethodField contactMethodField) {
        switch (contactMethodField.getType()) {
            case EMAIL:
                return 1;
            case PHONE:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Uses the lookup only if its future has already finished, without waiting on it. A pending,
     * failed or empty lookup gives null; otherwise the first target is returned.
     */
    private InAppNotificationTarget getInAppTargetForMethod(ContactMethodField contactMethodField) {
        ImmutableList<InAppNotificationTarget> result = null;
        try {
            ListenableFuture<ImmutableList<InAppNotificationTarget>> future = this.yentaSession.getSession().getInAppNotificationTargetsAsync(contactMethodField);
            if (future.isDone()) {
                result = Futures.getDone(future);
            }
        } catch (ExecutionException e) {
            // A failed lookup means no in-app target.
        } catch (Exception e) {
            // Same for any other lookup error.
        }
        if (result == null || result.size() <= 0) {
            return null;
        }
        return result.get(0);
    }

    /**
     * Email rows give an Email built from data1 as is. Phone rows are formatted by
     * PhoneNumbers.toDisplayFormat with e164Formatting and give null if the result is empty. Any
     * other mimetype gives null.
     */
    private ContactMethodField getContactMethodFieldFromCursor(Cursor cursor, boolean e164Formatting) {
        String mimeTypeStr = AllContactsUtil.getFromCursor(cursor, "mimetype", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX);
        ContactMethodField contactMethod = null;
        if ("vnd.android.cursor.item/email_v2".equals(mimeTypeStr)) {
            return Email.createFromValue(AllContactsUtil.getFromCursor(cursor, "data1", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX));
        }
        if ("vnd.android.cursor.item/phone_v2".equals(mimeTypeStr)) {
            String value = PhoneNumbers.toDisplayFormat(AllContactsUtil.getFromCursor(cursor, "data1", AllContactsUtil.AllContactsQueryWithData.PROJECTION_INDEX), this.context, e164Formatting);
            if (!TextUtils.isEmpty(value)) {
                contactMethod = Phone.createFromValue(value);
            }
        }
        return contactMethod;
    }

    /**
     * Returns the first character only if it is an ASCII letter, keeping its case: "alice" gives
     * "a", while "42 Street" and "Émile" give "".
     */
    private String getMonogram(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        char firstChar = name.charAt(0);
        if ('A' <= firstChar && firstChar <= 'Z') {
            return String.valueOf(firstChar);
        }
        if ('a' > firstChar || firstChar > 'z') {
            return "";
        }
        return String.valueOf(firstChar);
    }
}
