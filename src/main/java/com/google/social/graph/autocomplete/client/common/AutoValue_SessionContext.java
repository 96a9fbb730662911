/*
 * Carries three optional lists of ContactMethodField (selected, shared-with and owner) and moves
 * them through an Android Parcel. Each list is written as a presence byte followed, when present,
 * by a Parcelable array. The Parcel constructor reads the same three byte-and-array pairs in the
 * same order, so null and empty lists come back as different values.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public class AutoValue_SessionContext extends $AutoValue_SessionContext implements Parcelable {
  public static final Parcelable.Creator<AutoValue_SessionContext> CREATOR =
      new Parcelable.Creator<AutoValue_SessionContext>() {
        @Override
        public AutoValue_SessionContext createFromParcel(Parcel in) {
          return new AutoValue_SessionContext(in);
        }

        @Override
        public AutoValue_SessionContext[] newArray(int size) {
          return new AutoValue_SessionContext[size];
        }
      };

  private static final ClassLoader CLASS_LOADER = AutoValue_SessionContext.class.getClassLoader();

  AutoValue_SessionContext(
      ImmutableList<ContactMethodField> selectedFields,
      ImmutableList<ContactMethodField> sharedWithFields,
      ImmutableList<ContactMethodField> ownerFields) {
    super(selectedFields, sharedWithFields, ownerFields);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A 1 marks a list that follows; a null list writes only 0, while an empty list writes 1 and
    // then a zero-length array.
    dest.writeByte((byte) (this.getSelectedFields() == null ? 0 : 1));
    if (this.getSelectedFields() != null) {
      dest.writeParcelableArray(this.getSelectedFields().toArray(new Parcelable[0]), 0);
    }
    dest.writeByte((byte) (this.getSharedWithFields() == null ? 0 : 1));
    if (this.getSharedWithFields() != null) {
      dest.writeParcelableArray(this.getSharedWithFields().toArray(new Parcelable[0]), 0);
    }
    dest.writeByte((byte) (this.getOwnerFields() == null ? 0 : 1));
    if (this.getOwnerFields() != null) {
      dest.writeParcelableArray(this.getOwnerFields().toArray(new Parcelable[0]), 0);
    }
  }

  /**
   * Java evaluates the three arguments left to right, which keeps the reads aligned with the write
   * order of selected, shared-with, then owner.
   */
  AutoValue_SessionContext(Parcel in) {
    this(
        in.readByte() == 1 ? ImmutableList
            .copyOf(
                ImmutableList.<Parcelable>copyOf(
                    in.readParcelableArray(ContactMethodField.class.getClassLoader()))
                    .toArray(new ContactMethodField[0])) : null,
        in.readByte() == 1 ? ImmutableList
            .copyOf(
                ImmutableList.<Parcelable>copyOf(
                    in.readParcelableArray(ContactMethodField.class.getClassLoader()))
                    .toArray(new ContactMethodField[0])) : null,
        in.readByte() == 1 ? ImmutableList
            .copyOf(
                ImmutableList.<Parcelable>copyOf(
                    in.readParcelableArray(ContactMethodField.class.getClassLoader()))
                    .toArray(new ContactMethodField[0])) : null);
  }

}
