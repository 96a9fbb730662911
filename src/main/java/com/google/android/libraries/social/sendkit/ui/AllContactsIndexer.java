/*
 * Maps between list positions and titled sections for a sectioned contact list, from a title array
 * and a per-section item count array. firstOfIndex holds the running start of each section and is
 * rebuilt whenever the counts change. Below Lollipop every lookup returns 0.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.os.Build;
import android.widget.SectionIndexer;

public final class AllContactsIndexer implements SectionIndexer {
    private int[] firstOfIndex;
    private String[] indexes;
    private int lastIndex;
    int[] counts;
    int numTopSuggestions;

    /**
     * counts must be at least as long as indexes, since computeFirstOfIndex reads counts[i] for
     * every title. Empty arrays become one-element arrays holding null and 0, so section 0 always
     * exists.
     */
    public AllContactsIndexer(String[] indexes, int[] counts) {
        if (indexes.length == 0) {
            indexes = new String[1];
        }
        if (counts.length == 0) {
            counts = new int[1];
        }
        this.indexes = indexes;
        this.counts = counts;
        this.numTopSuggestions = 0;
        computeFirstOfIndex();
    }

    /**
     * From Lollipop on, section 0 holds only the top suggestions, so its count is replaced.
     * Earlier, section 0 holds everything, so the old suggestion count is swapped out: a count of
     * 10 with 0 suggestions becomes 13 when set to 3, then 15 when set to 5.
     */
    public void setNumTopSuggestions(int numTopSuggestions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.counts[0] = numTopSuggestions;
        } else {
            this.counts[0] = (this.counts[0] - this.numTopSuggestions) + numTopSuggestions;
        }
        this.numTopSuggestions = numTopSuggestions;
        computeFirstOfIndex();
    }

    public boolean isFavoritesSection(int section) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return section == 1;
        } else {
            return false;
        }
    }

    /**
     * Prefix sums of counts: counts {2, 0, 3} give starts {0, 2, 2}.
     */
    private void computeFirstOfIndex() {
        this.firstOfIndex = new int[this.indexes.length];
        int cumulative = 0;
        for (int i = 0; i < this.indexes.length; i++) {
            this.firstOfIndex[i] = cumulative;
            cumulative += this.counts[i];
        }
    }

    @Override
    public Object[] getSections() {
        return this.indexes;
    }

    @Override
    public int getPositionForSection(int section) {
        if (this.firstOfIndex == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        return this.firstOfIndex[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (this.firstOfIndex == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        // Walk from the last returned section to the one containing the position.
        while (position < this.firstOfIndex[this.lastIndex]) {
            this.lastIndex--;
        }
        // Steps up past every section whose start is at or below position, so empty sections are
        // passed over: with starts {0, 2, 2, 5} and position 4 this ends at section 2.
        while (this.lastIndex != this.firstOfIndex.length - 1 && position >= this.firstOfIndex[this.lastIndex + 1]) {
            this.lastIndex++;
        }
        return this.lastIndex;
    }
}
