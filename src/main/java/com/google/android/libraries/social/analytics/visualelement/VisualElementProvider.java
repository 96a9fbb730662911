package com.google.android.libraries.social.analytics.visualelement;

/**
 * Implemented by a screen (an activity, or a context that wraps one) that stands for a visual
 * element; {@link VisualElementPath#add(android.content.Context)} adds it at the root of a path.
 */
public interface VisualElementProvider {
  VisualElement getVisualElement();
}
