/*
 * Adds an integer index to a visual element, so two elements with the same tag id but different
 * indexes compare unequal and usually hash apart.
 */
package com.google.android.libraries.social.analytics.visualelement;

import com.google.android.libraries.stitch.util.Objects;

import java.io.Serializable;
import java.util.Locale;

/**
* Represents a {@link VisualElement} with an associated index.
*/
public final class IndexedVisualElement extends VisualElement implements Serializable {
  public final int visualElementIndex;

  public IndexedVisualElement(VisualElementTag tag, int index) {
    super(tag);
    visualElementIndex = index;
  }

  @Override
  public boolean equals(Object o) {
    // super.equals already rejects null and any other runtime class, so the cast below cannot
    // fail; after that the index must also match.
    if (super.equals(o)) {
      IndexedVisualElement ive = (IndexedVisualElement)o;
      return visualElementIndex == ive.visualElementIndex;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the index into the parent's tag-id hash, which keeps hashCode consistent with the
    // stricter equals above.
    return Objects.hashCode(super.hashCode(), visualElementIndex);
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "IndexedVisualElement {tag: %s, index: %d}",
        tag, visualElementIndex);
  }
}
