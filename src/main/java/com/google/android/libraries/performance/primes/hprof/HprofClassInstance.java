/*
 * Represents an instance of an ordinary class in a heap dump, handing every child query to its
 * HprofClass, which supplies the field count and names and reads this instance's field values.
 */
package com.google.android.libraries.performance.primes.hprof;

import com.google.android.libraries.stitch.util.Preconditions;

public final class HprofClassInstance extends HprofObject {

    protected HprofClassInstance(int position, HprofClass clazz) {
        super(position);
        // A class is required because every child method dereferences it.
        this.clazz = Preconditions.checkNotNull(clazz);
    }

    @Override
    public int getChildCount(ParseContext context) {
        return clazz.getFieldsCount();
    }

    @Override
    public int getChildValue(ParseContext context, int index) {
        return clazz.getFieldValue(context, this, index);
    }

    @Override
    public String getChildName(ParseContext context, int index) {
        return clazz.getFieldName(context, index);
    }

    @Override
    public String describeType(ParseContext context) {
        return clazz.getClassName(context);
    }

    public final HprofClass clazz;

}
