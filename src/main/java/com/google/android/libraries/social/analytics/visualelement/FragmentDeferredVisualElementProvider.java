/*
 * Marker subtype of VisualElementProvider that declares no members of its own.
 */
package com.google.android.libraries.social.analytics.visualelement;

public interface FragmentDeferredVisualElementProvider extends VisualElementProvider {
}
