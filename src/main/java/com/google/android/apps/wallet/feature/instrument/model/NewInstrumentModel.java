/*
 * Wraps a NewInstrument proto describing an instrument the user can add, exposing its description,
 * logo and add token. Equality, hashing and parceling all work on the proto's serialized content.
 * A failed parse on restore becomes an unchecked exception rather than a partly filled model.
 */
package com.google.android.apps.wallet.feature.instrument.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.internal.wallet.type.nano.NewInstrument;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

/**
 * This is a wrapper around the NewInstrument proto. Each instance of this class will
 * contain information necessary to allow the user to add a new instrument through Wallet.
 */
public class NewInstrumentModel implements Parcelable {

  private final NewInstrument newInstrument;

  public NewInstrumentModel(NewInstrument newInstrument) {
    // Fails fast with NullPointerException, so the accessors, equals, hashCode and writeToParcel
    // can read the proto without their own null checks.
    Preconditions.checkNotNull(newInstrument);
    this.newInstrument = newInstrument;
  }

  public String getDescription() {
    return newInstrument.addInstrumentDescription;
  }

  public Uri getLogoUri() {
    // A null or empty logo string yields Uri.EMPTY instead of being parsed, so callers get a Uri
    // object in both cases.
    return Strings.isNullOrEmpty(newInstrument.instrumentLogo)
        ? Uri.EMPTY
        : Uri.parse(newInstrument.instrumentLogo);
  }

  /**
   * An opaque token used when adding this instrument.
   */
  public byte[] getAddToken() {
    return newInstrument.addToken;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || getClass() != other.getClass()) {
      return false;
    }

    NewInstrumentModel that = (NewInstrumentModel) other;

    return MessageNano.messageNanoEquals(this.newInstrument, that.newInstrument);
  }

  @Override
  public int hashCode() {
    // Objects.hashCode wraps the single byte-array hash in a one-element array, giving 31 + h for
    // a byte hash h; it still agrees with the content-based equals.
    return Objects.hashCode(Arrays.hashCode(MessageNano.toByteArray(newInstrument)));
  }

//
// Parcelable stuff
//

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(MessageNano.toByteArray(newInstrument));
  }

  public static final Parcelable.Creator<NewInstrumentModel> CREATOR =
      new Parcelable.Creator<NewInstrumentModel>() {

    @Override
    public NewInstrumentModel createFromParcel(Parcel source) {
      try {
        NewInstrument newInstrument = new NewInstrument();
        // createByteArray reads back the length-prefixed bytes that writeToParcel stored with
        // writeByteArray.
        MessageNano.mergeFrom(newInstrument, source.createByteArray());
        return new NewInstrumentModel(newInstrument);
      } catch (InvalidProtocolBufferNanoException e) {
        throw new RuntimeException(
            "Attempted to restore NewInstrumentModel from parcel but failed.");
      }
    }

    @Override
    public NewInstrumentModel[] newArray(int size) {
      return new NewInstrumentModel[size];
    }
  };
}
