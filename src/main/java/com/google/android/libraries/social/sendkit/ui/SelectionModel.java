/*
 * Keeps the set of selected keys and tells registered listeners about each real change. add and
 * remove notify only when the set actually gains or loses the key. They pass the key without
 * saying which way it changed, so a listener calls isSelected to learn the new state. Only the
 * keys are parcelled, as a count followed by each key's string form; listeners are not written and
 * must be added again after restoring.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Data model to manage selection of items specifically contacts or email destinations
 */
public final class SelectionModel implements Parcelable {
    /**
     * A hash set, so adding an equal key twice keeps one entry, and iteration order is not fixed.
     */
    private HashSet<SelectionKey> selectionSet = new HashSet<>();
    private List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onSelectionChanged(SelectionKey selectionKey);
    }

    public static final Creator<SelectionModel> CREATOR = new Creator<SelectionModel>() {
        @Override
        public SelectionModel createFromParcel(Parcel source) {
            return new SelectionModel(source);
        }

        @Override
        public SelectionModel[] newArray(int size) {
            return new SelectionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The count is written first so the parcel constructor knows how many strings to read
        // back.
        parcel.writeInt(selectionSet.size());
        for (SelectionKey key : selectionSet) {
            parcel.writeString(key.toString());
        }
    }

    public SelectionModel() { /*no op*/ }

    private SelectionModel(Parcel in) {
        this();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // A string that does not split into three parts gives null, and that null is
            // skipped.
            SelectionKey key = SelectionKey.fromParcelString(in.readString());
            if (key != null) {
                selectionSet.add(key);
            }
        }
    }

    public void add(SelectionKey selectionKey) {
        if (!selectionSet.contains(selectionKey)) {
            selectionSet.add(selectionKey);
            for (int j = 0; j < listeners.size(); j++) {
                listeners.get(j).onSelectionChanged(selectionKey);
            }
        }
    }

    public void remove(SelectionKey selectionKey) {
        if (selectionSet.contains(selectionKey)) {
            selectionSet.remove(selectionKey);
            for (int j = 0; j < listeners.size(); j++) {
                listeners.get(j).onSelectionChanged(selectionKey);
            }
        }
    }

    public boolean isEmpty() {
        return selectionSet.isEmpty();
    }

    public int countSelected() {
        return selectionSet.size();
    }

    /**
     * Unlike remove, clearing notifies no listener.
     */
    public void clearSelected() {
        selectionSet.clear();
    }

    public boolean isSelected(SelectionKey selectionKey) {
        return selectionSet.contains(selectionKey);
    }

    /**
     * Null is ignored, but the same listener can be added twice and will then be called twice per
     * change.
     */
    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }


}
