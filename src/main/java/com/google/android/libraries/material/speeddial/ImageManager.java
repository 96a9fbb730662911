/*
 * Empty generic interface; FloatingSheetSpeedDialAdapter holds one typed by its T.
 */
package com.google.android.libraries.material.speeddial;

public interface ImageManager<T> {
}
