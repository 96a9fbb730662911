/*
 * Adds Android Parcel support to the in-app notification target value held by its superclass.
 * writeToParcel writes metadata, target type, originating fields and value in that fixed order,
 * each nullable field preceded by a byte of 1 when present and 0 when absent. The Parcel
 * constructor reads them back in exactly that order, and CREATOR routes createFromParcel to it, so
 * any change to the write order must be mirrored in the read.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public class AutoValue_InAppNotificationTarget extends $AutoValue_InAppNotificationTarget implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_InAppNotificationTarget.class.getClassLoader();
    public static final Creator<AutoValue_InAppNotificationTarget> CREATOR = new Creator<AutoValue_InAppNotificationTarget>() {
        public AutoValue_InAppNotificationTarget createFromParcel(Parcel in) {
            return new AutoValue_InAppNotificationTarget(in);
        }

        public AutoValue_InAppNotificationTarget[] newArray(int size) {
            return new AutoValue_InAppNotificationTarget[size];
        }
    };

    AutoValue_InAppNotificationTarget(com.google.social.graph.autocomplete.client.common.PersonFieldMetadata metadata, com.google.social.graph.autocomplete.client.common.InAppNotificationTarget.TargetType targetType, ImmutableList<com.google.social.graph.autocomplete.client.common.ContactMethodField> originatingFields, java.lang.CharSequence value) {
        super(metadata, targetType, originatingFields, value);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(getMetadata() == null ? (byte) 0 : (byte) 1);
        if (getMetadata() != null) {
            dest.writeParcelable((Parcelable) getMetadata(), 0);
        }
        // The enum travels as its ordinal, so reordering the TargetType constants changes what
        // stored parcels decode to; a null target type would throw here.
        dest.writeInt(getTargetType().ordinal());
        dest.writeByte(getOriginatingFields() == null ? (byte) 0 : (byte) 1);
        if (getOriginatingFields() != null) {
            // The list is copied into a Parcelable array, so every element must implement
            // Parcelable for that copy to succeed.
            dest.writeParcelableArray(getOriginatingFields().toArray(new Parcelable[0]), 0);
        }
        dest.writeByte(getValue() == null ? (byte) 0 : (byte) 1);
        if (getValue() != null) {
            // The CharSequence is flattened to a String, so it comes back as a plain String
            // whatever type was stored.
            dest.writeString(getValue() != null ? getValue().toString() : "");
        }
    }

    AutoValue_InAppNotificationTarget(Parcel in) {
        // Reads in write order: flag then metadata, an ordinal looked up in TargetType.values(),
        // flag then the array (copied into a ContactMethodField array before wrapping in an
        // ImmutableList), and flag then the string.
        this(in.readByte() == (byte) 1 ? (PersonFieldMetadata) in.readParcelable(CLASS_LOADER) : null, TargetType.values()[in.readInt()], in.readByte() == (byte) 1 ? ImmutableList.copyOf(ImmutableList.copyOf(in.readParcelableArray(ContactMethodField.class.getClassLoader())).toArray(new ContactMethodField[0])) : null, in.readByte() == (byte) 1 ? in.readString() : (String) null);
    }
}
