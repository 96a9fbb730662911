/*
 * Immutable AutoValue record of one display name on an internal result: its text, a label, the
 * source it came from and field metadata. builder() presets the label to an empty string, and
 * build() supplies a default PersonFieldMetadata when none was set, so metadata is present on
 * every built instance; setMatchInfos then works on that metadata after construction.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.MatchInfo;
import com.google.social.graph.autocomplete.client.common.MetadataField;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;

@AutoValue
public abstract class InternalResultDisplayName implements MetadataField {
  public static Builder builder() {
    // The empty default lets callers skip setLabel and still pass the required-property check in
    // autoBuild.
    return new AutoValue_InternalResultDisplayName.Builder().setLabel("");
  }

  /**
   * Returns this same instance, not a new one; its only effect is the setMatchInfos call on the
   * metadata object this name holds.
   */
  public InternalResultDisplayName setMatchInfos(ImmutableList<MatchInfo> matchInfos) {
    getMetadata().setMatchInfos(matchInfos);
    return this;
  }

  @Override
  public abstract PersonFieldMetadata getMetadata();

  public abstract String getValue();

  public abstract String getLabel();

  public abstract InternalResult.InternalResultSource getSource();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setValue(String value);

    public abstract Builder setLabel(String label);

    public abstract Builder setSource(InternalResult.InternalResultSource source);

    public abstract Builder setMetadata(PersonFieldMetadata metadata);

    public abstract Optional<PersonFieldMetadata> getMetadata();

    public InternalResultDisplayName build() {
      // The Optional getter lets build() test for unset metadata without failing.
      if (!getMetadata().isPresent()) {
        setMetadata(PersonFieldMetadata.builder().build());
      }
      return autoBuild();
    }

    public abstract InternalResultDisplayName autoBuild();
  }
}
