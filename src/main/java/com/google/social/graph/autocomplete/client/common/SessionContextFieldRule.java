package com.google.social.graph.autocomplete.client.common;

/** Operation on SessionContext. */
public interface SessionContextFieldRule {

  /**
   * Returns a field if field should be included in suggestions, or null otherwise.
   */
  <T extends FieldWithKey> T apply(T field, SessionContext sessionContext);
}
