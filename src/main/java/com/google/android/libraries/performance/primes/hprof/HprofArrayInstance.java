/*
 * Reads an object array from a heap dump at a byte offset: the element count and element IDs come
 * straight from the context buffer, children are named by index such as "[3]", and the type reads
 * as "Object[n]".
 */
package com.google.android.libraries.performance.primes.hprof;

import com.google.android.libraries.stitch.util.Preconditions;

public final class HprofArrayInstance extends HprofObject {

    HprofArrayInstance(int position) {
        super(position);
    }

    @Override
    public int getChildCount(ParseContext context) {
        // The count sits after the object ID and one 4-byte field.
        return context.getBuffer().getInt(position + context.getIdSize() + 4);
    }

    @Override
    public int getChildValue(ParseContext context, int index) {
        Preconditions.checkElementIndex(index, getChildCount(context));

        // Elements follow the ID, a 4-byte field, the 4-byte count and a second ID; with idSize 4
        // and index 2 this reads at position + 16 + 8.
        return context.readId(position + context.getIdSize() + 4 + 4 + context.getIdSize() +
                context.getIdSize() * index);
    }

    @Override
    public String getChildName(ParseContext context, int index) {
        Preconditions.checkElementIndex(index, getChildCount(context));

        return new StringBuilder(13).append("[").append(index).append("]").toString();
    }

    @Override
    public String describeType(ParseContext context) {
        int count = getChildCount(context);
        return new StringBuilder(19).append("Object[").append(count).append("]").toString();
    }

}
