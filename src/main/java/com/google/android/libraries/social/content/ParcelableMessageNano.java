/*
 * Carries a nano protocol buffer message in a Parcel. The message is serialized once, at
 * construction. Only those bytes are parcelled, and a reader gets the message back by merging them
 * into a template of the right type.
 */
package com.google.android.libraries.social.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Carries a nano message in a Parcel, as its serialized bytes.
 */
public final class ParcelableMessageNano implements Parcelable {
  private final byte[] bytes;

  public ParcelableMessageNano(MessageNano message) {
    // The bytes are a snapshot, so changes made to the message after construction are not carried.
    bytes = MessageNano.toByteArray(message);
  }

  private ParcelableMessageNano(Parcel parcel) {
    // Reads back the single length-prefixed byte array that writeToParcel wrote.
    bytes = parcel.createByteArray();
  }

  /** Merges the carried message into {@code template} and returns it. */
  public <T extends MessageNano> T getMessage(T template) {
    try {
      // mergeFrom fills and returns the template itself, so fields already set in it stay unless
      // the bytes overwrite them; pass a fresh instance.
      return MessageNano.mergeFrom(template, bytes);
    } catch (InvalidProtocolBufferNanoException e) {
      throw new IllegalStateException("Unreadable message bytes", e);
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeByteArray(bytes);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ParcelableMessageNano> CREATOR =
      new Creator<ParcelableMessageNano>() {
        @Override
        public ParcelableMessageNano createFromParcel(Parcel parcel) {
          return new ParcelableMessageNano(parcel);
        }

        @Override
        public ParcelableMessageNano[] newArray(int size) {
          return new ParcelableMessageNano[size];
        }
      };
}
