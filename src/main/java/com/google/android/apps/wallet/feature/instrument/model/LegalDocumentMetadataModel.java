/*
 * Wraps a LegalDocumentMetadata proto so it can be compared, hashed and passed through an Android
 * Parcel. Equality, the hash and the parcel form all come from the proto's content and serialized
 * bytes. Two wrappers around messages with the same content are therefore equal, hash alike and
 * come back unchanged from a parcel round trip.
 */
package com.google.android.apps.wallet.feature.instrument.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.internal.wallet.v2.instrument.v1.nano.LegalDocumentMetadata;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

public class LegalDocumentMetadataModel implements Parcelable {

  private final LegalDocumentMetadata legalDocumentMetadata;

  public LegalDocumentMetadataModel(LegalDocumentMetadata legalDocumentMetadata) {
    this.legalDocumentMetadata = legalDocumentMetadata;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || getClass() != other.getClass()) {
      return false;
    }

    LegalDocumentMetadataModel that = (LegalDocumentMetadataModel) other;

    // Compares message content rather than identity, so two separately parsed copies of the same
    // document metadata are equal.
    return MessageNano.messageNanoEquals(this.legalDocumentMetadata, that.legalDocumentMetadata);
  }

  @Override
  public int hashCode() {
    // Hashes the serialized bytes, which keeps it consistent with the content-based equals:
    // messages that serialize identically give the same hash.
    return Arrays.hashCode(MessageNano.toByteArray(legalDocumentMetadata));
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
    dest.writeByteArray(MessageNano.toByteArray(legalDocumentMetadata));
  }

  public static final Parcelable.Creator<LegalDocumentMetadataModel> CREATOR =
      new Parcelable.Creator<LegalDocumentMetadataModel>() {

    @Override
    public LegalDocumentMetadataModel createFromParcel(Parcel source) {
      try {
        LegalDocumentMetadata legalDocumentMetadata = new LegalDocumentMetadata();
        // writeByteArray stores the length ahead of the bytes, which lets createByteArray read
        // back exactly the one serialized message written above.
        MessageNano.mergeFrom(legalDocumentMetadata, source.createByteArray());

        return new LegalDocumentMetadataModel(legalDocumentMetadata);
      } catch (InvalidProtocolBufferNanoException e) {
        throw new RuntimeException(
            "Attempted to restore LegalDocumentMetadataModel from parcel but failed.");
      }
    }

    @Override
    public LegalDocumentMetadataModel[] newArray(int size) {
      return new LegalDocumentMetadataModel[size];
    }
  };
}
