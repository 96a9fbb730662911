/*
 * Base for heap-dump objects located by buffer position; subclasses give child count, values and
 * names, and this class builds name lookup and reverse ID lookup from them by linear scans.
 */
package com.google.android.libraries.performance.primes.hprof;

import com.google.android.libraries.stitch.util.Preconditions;

public abstract class HprofObject {

    protected HprofObject(int position) {
        this.position = position;
    }

    public int getId(ParseContext context) {
        return context.readId(position);
    }

    public abstract int getChildCount(ParseContext context);

    public abstract int getChildValue(ParseContext context, int index);

    /**
     * Scans children in order and returns the first match; 0 is returned when no child has the
     * name, so a missing field looks like a zero value.
     */
    public int getChildValue(ParseContext context, String fieldName) {
        Preconditions.checkNotNull(fieldName);

        int count = getChildCount(context);
        for (int i = 0; i < count; i++) {
            if (fieldName.equals(getChildName(context, i))) {
                return getChildValue(context, i);
            }
        }

        return 0;
    }

    /**
     * Returns the first child index holding this ID, or -1 when no child refers to it.
     */
    public int findChildIndex(ParseContext context, int id) {

        int count = getChildCount(context);
        for (int i = 0; i < count; i++) {
            if (id == getChildValue(context, i)) {
                return i;
            }
        }
        return -1;
    }

    public abstract String getChildName(ParseContext context, int index);

    public abstract String describeType(ParseContext context);

    protected int position;
    HprofObject parent;
    int flags;

}
