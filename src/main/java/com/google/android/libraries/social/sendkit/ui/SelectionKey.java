/*
 * Identifies one selected destination by its field, name and type, and turns into a string and
 * back so a selection can be parcelled. toString joins the three values with "::", equality and
 * hashing use the same null-as-empty view, and fromParcelString splits the string back into a key.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.text.TextUtils;

import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry;

import java.util.Locale;

/**
 * A Key for a selection model to identify selected items
 */
public final class SelectionKey {

    /**
     * The fields are public and mutable, but hashCode is derived from them, so a key must not be
     * changed while it sits in a hash set.
     */
    public String field;
    public String name;
    public int type;

    private SelectionKey(String destination, String displayName, int type) {
        this.field = destination;
        this.name = displayName;
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof SelectionKey) {
            SelectionKey selectionKey = (SelectionKey)object;
            // Keys are equal only when field, name and type all match; a null field or name is
            // treated as equal to an empty one, as in the parcel string.
            return TextUtils.equals(selectionKey.field == null ? "" : selectionKey.field,
                    field == null ? "" : field) &&
                    TextUtils.equals(selectionKey.name == null ? "" : selectionKey.name,
                            name == null ? "" : name) &&
                    selectionKey.type == type;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing the joined string keeps hashCode consistent with equals, since both map null to
        // empty.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return String.format(
                Locale.getDefault(), "%s%s%s%s%d",
                field == null ? "" : field, PARCEL_DELIMITER,
                name == null ? "" : name, PARCEL_DELIMITER,
                type);
    }

    private static final String PARCEL_DELIMITER = "::";

    public static SelectionKey forEntry(AutocompleteEntry entry) {
        return of(entry.getDestination(), entry.getDisplayName(), entry.getType());
    }

    public static SelectionKey of(String destination, String displayName, int type) {
        return new SelectionKey(destination, displayName, type);
    }

    public static SelectionKey fromParcelString(String serialized) {
        // Empty parts in the middle survive the split, so "::Ann::1" still gives three pieces; a
        // field or name that itself contains "::" gives more than three, and the method returns
        // null.
        String[] pieces = serialized.split(PARCEL_DELIMITER);
        if (pieces.length == 3) {
            return of(pieces[0], pieces[1], Integer.parseInt(pieces[2]));
        }
        return null;
    }
}
