package com.google.android.apps.wallet.feature.instrument.api;

import com.google.android.apps.wallet.feature.instrument.model.LegalDocumentMetadataModel;
import com.google.android.apps.wallet.feature.instrument.model.NewInstrumentModel;
import com.google.android.apps.wallet.feature.instrument.model.StoredValue;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.internal.wallet.type.nano.Instrument;
import com.google.internal.wallet.type.nano.NewInstrument;
import com.google.internal.wallet.v2.instrument.v1.nano.GetStoredValueResponse;
import com.google.internal.wallet.v2.instrument.v1.nano.LegalDocumentMetadata;

/**
 * Factory for creating instruments and related objects.
 */
public interface InstrumentFactory {
  /**
   * Creates {@link StoredValue} from a given
   * {@code getStoredValueResponse}.
   *
   * @param getStoredValueResponse The response from the server.
   * @return stored value optional.
   */
  Optional<StoredValue> fromProto(GetStoredValueResponse getStoredValueResponse);

  /**
   * The model Instrument is fully qualified because the nano Instrument is imported under the same
   * simple name. The overload is picked by array element type, so a bare null argument does not
   * compile.
   */
  ImmutableList<com.google.android.apps.wallet.feature.instrument.model.Instrument> fromProtoArray(
      Instrument[] arrayToSplit);

  ImmutableList<NewInstrumentModel> fromProtoArray(NewInstrument[] arrayToSplit);

  ImmutableList<LegalDocumentMetadataModel> fromProtoArray(LegalDocumentMetadata[] arrayToSplit);
}
