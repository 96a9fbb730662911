/*
 * Holds a notification target made of a required target type plus optional metadata, originating
 * contact method fields and value. Only targetType is null-checked, so equals and hashCode use it
 * directly and treat the other three null-safely. autoToBuilder passes the instance to a Builder.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableList;

abstract class $AutoValue_InAppNotificationTarget extends InAppNotificationTarget {

  private final PersonFieldMetadata metadata;

  private final InAppNotificationTarget.TargetType targetType;

  private final ImmutableList<ContactMethodField> originatingFields;

  private final CharSequence value;

  $AutoValue_InAppNotificationTarget(
      PersonFieldMetadata metadata,
      InAppNotificationTarget.TargetType targetType,
      ImmutableList<ContactMethodField> originatingFields,
      CharSequence value) {
    this.metadata = metadata;
    // Throwing here aborts the constructor, so no instance with a null targetType can exist.
    if (targetType == null) {
      throw new NullPointerException("Null targetType");
    }
    this.targetType = targetType;
    this.originatingFields = originatingFields;
    this.value = value;
  }

  @Override
  public PersonFieldMetadata getMetadata() {
    return metadata;
  }

  @Override
  public InAppNotificationTarget.TargetType getTargetType() {
    return targetType;
  }

  @Override
  public ImmutableList<ContactMethodField> getOriginatingFields() {
    return originatingFields;
  }

  @Override
  public CharSequence getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "InAppNotificationTarget{"
        + "metadata=" + metadata + ", "
        + "targetType=" + targetType + ", "
        + "originatingFields=" + originatingFields + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InAppNotificationTarget) {
      InAppNotificationTarget that = (InAppNotificationTarget) o;
      return ((this.metadata == null) ? (that.getMetadata() == null) : this.metadata.equals(that.getMetadata()))
          && (this.targetType.equals(that.getTargetType()))
          && ((this.originatingFields == null) ? (that.getOriginatingFields() == null) : this.originatingFields.equals(that.getOriginatingFields()))
          && ((this.value == null) ? (that.getValue() == null) : this.value.equals(that.getValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Four fields give three multiplies by 1000003, one between each pair of XOR steps.
    int h = 1000003;
    h ^= (metadata == null) ? 0 : metadata.hashCode();
    h *= 1000003;
    h ^= targetType.hashCode();
    h *= 1000003;
    h ^= (originatingFields == null) ? 0 : originatingFields.hashCode();
    h *= 1000003;
    h ^= (value == null) ? 0 : value.hashCode();
    return h;
  }

  @Override
  InAppNotificationTarget.Builder autoToBuilder() {
    return new InAppNotificationTarget.Builder(this);
  }

}
