package com.google.social.graph.autocomplete.client.suggestions.devicecontactfilter;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.Photo;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultDisplayName;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderField;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;
import com.google.social.graph.autocomplete.client.suggestions.common.ResultType;

import java.util.Iterator;

import javax.annotation.Nullable;

/** Loads the device's contacts that match a query. */
public abstract class DeviceContactFilterLoader {
  /**
   * Loads the contacts that match the query and hands them to the consumer, exactly once, also
   * when there are none or they cannot be read.
   */
  public abstract void loadItems(ClientConfigInternal clientConfigInternal, String query,
      LoaderQueryOptions loaderQueryOptions, Consumer<Iterator<Item>> onLoaded);

  /** One device contact: its name, photo, and the emails and phone numbers that matched. */
  public static final class Item {
    /** The source of device photos; people data photos have 5, and the lower source wins. */
    private static final int DEVICE_PHOTO_SOURCE = 1;

    @Nullable private final String displayName;
    @Nullable private final String photoUri;
    private final ImmutableList<LoaderField> fields;

    public Item(@Nullable String displayName, @Nullable String photoUri,
        ImmutableList<LoaderField> fields) {
      this.displayName = displayName;
      this.photoUri = photoUri;
      this.fields = fields;
    }

    /** A new result each time, with fields and metadata of its own: results are changed later. */
    public InternalResultBuilder toInternalResultBuilder() {
      InternalResultBuilder builder = InternalResultBuilder.newBuilder()
          .setResultType(ResultType.PERSON)
          .setHasCloudData(false)
          .setHasDeviceData(true);
      if (displayName != null) {
        builder.addDisplayName(InternalResultDisplayName.builder()
            .setValue(displayName)
            .setSource(InternalResult.InternalResultSource.DEVICE)
            .setMetadata(deviceMetadata())
            .build());
      }
      if (photoUri != null) {
        builder.addPhoto(Photo.builder()
            .setSource(DEVICE_PHOTO_SOURCE)
            .setValue(photoUri)
            .setMetadata(deviceMetadata())
            .build());
      }
      for (LoaderField field : fields) {
        builder.addField(Field.builder(field).build());
      }
      return builder;
    }

    public InternalResult toInternalResult() {
      return toInternalResultBuilder().build();
    }

    private static PersonFieldMetadata deviceMetadata() {
      return PersonFieldMetadata.builder()
          .setHasCloudData(false)
          .setHasDeviceData(true)
          .setContainer(PersonFieldMetadata.Container.DEVICE_CONTACT)
          .build();
    }
  }
}
