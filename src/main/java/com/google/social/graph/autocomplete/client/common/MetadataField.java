package com.google.social.graph.autocomplete.client.common;

/** A person field that carries {@link PersonFieldMetadata}. */
public interface MetadataField {
  PersonFieldMetadata getMetadata();
}
