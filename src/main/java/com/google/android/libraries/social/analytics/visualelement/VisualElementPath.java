package com.google.android.libraries.social.analytics.visualelement;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The visual elements from the one acted on up to the screen it is in, innermost first.
 */
public final class VisualElementPath {
  private final List<VisualElement> visualElements = new ArrayList<>();

  public VisualElementPath add(VisualElement visualElement) {
    visualElements.add(visualElement);
    return this;
  }

  /**
   * Adds the elements of the screen that {@code context} belongs to: each context in its chain of
   * wrappers that is a {@link VisualElementProvider}.
   */
  public VisualElementPath add(Context context) {
    Context current = context;
    while (current != null) {
      if (current instanceof VisualElementProvider) {
        add(((VisualElementProvider) current).getVisualElement());
      }
      if (!(current instanceof ContextWrapper)
          || ((ContextWrapper) current).getBaseContext() == current) {
        break;
      }
      current = ((ContextWrapper) current).getBaseContext();
    }
    return this;
  }

  public List<VisualElement> getVisualElements() {
    return Collections.unmodifiableList(visualElements);
  }

  @Override
  public String toString() {
    return "VisualElementPath " + visualElements;
  }
}
