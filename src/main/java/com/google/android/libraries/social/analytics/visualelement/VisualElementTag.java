/*
 * Immutable value holding a visual element's numeric id, a root-page flag and an expected class.
 * The one-argument constructor supplies false for the flag and VisualElement as the expected
 * class.
 */
package com.google.android.libraries.social.analytics.visualelement;

import java.io.Serializable;
import java.util.Locale;

/**
 * Represents properties of visual element.
 */
public final class VisualElementTag implements Serializable {
  public final int id;
  public final boolean isRootPage;
  public final Class expectedClass;

  public VisualElementTag(int id) {
    this(id, false, VisualElement.class);
  }

  public VisualElementTag(int id, boolean isRootPage, Class expectedClass) {
    this.id = id;
    this.isRootPage = isRootPage;
    this.expectedClass = expectedClass;
  }

  @Override
  public String toString() {
    // expectedClass is left out of the text form, so two tags differing only in it print
    // identically.
    return String.format(
        Locale.US,
        "VisualElementTag {id: %d, isRootPage: %b}",
        id,
        isRootPage);
  }
}
