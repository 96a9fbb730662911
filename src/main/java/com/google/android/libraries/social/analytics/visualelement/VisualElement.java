/*
 * Wraps a non-null VisualElementTag, and equals and hashCode depend only on the tag's integer id,
 * so elements built from different tag objects with the same id are equal.
 */
package com.google.android.libraries.social.analytics.visualelement;

import java.io.Serializable;
import java.util.Locale;

/**
 * Represents a visual element with an associated {@link VisualElementTag}.
 */
public class VisualElement implements Serializable {
  public final VisualElementTag tag;

  public VisualElement(VisualElementTag tag) {
    // Rejects a null tag up front, because getVisualElementId, equals, hashCode and toString all
    // dereference it.
    if (tag == null) {
      throw new NullPointerException();
    }
    this.tag = tag;
  }

  public int getVisualElementId() {
    return tag.id;
  }

  @Override
  public boolean equals(Object o) {
    // Requires an exact class match rather than instanceof, so a subclass instance never equals a
    // plain VisualElement.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return tag.id == ((VisualElement) o).tag.id;
  }

  @Override
  public int hashCode() {
    // Only the id varies here; the constant 17 * 31 = 527 shifts every hash equally and does not
    // change which ids collide.
    return tag.id + 17 * 31;
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "VisualElement {tag: %s}", tag);
  }
}
