/*
 * Plain color view used as a scrim: it starts hidden, takes its color and elevation from the
 * ScrimView styleable attributes, and draws nothing but its background.
 */
package com.google.android.libraries.material.speeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrimView extends View {

  public ScrimView(Context context) {
    this(context, null);
  }

  public ScrimView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrimView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setVisibility(View.GONE);

    // Attributes given neither in XML nor by the theme fall back to InternalScrimViewStyle, and a
    // missing color to the default scrim color.
    TypedArray scrimViewAttributes =
        context.obtainStyledAttributes(
            attrs, R.styleable.ScrimView, defStyleAttr, R.style.InternalScrimViewStyle);

    int scrimColor =
        scrimViewAttributes.getColor(
            R.styleable.ScrimView_scrimColor,
            ContextCompat.getColor(context, R.color.mtrl_default_background_scrim));
    setBackgroundColor(scrimColor);

    // setElevation exists only from Lollipop on, so older versions ignore the elevation attribute.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      float elevation = scrimViewAttributes.getDimension(R.styleable.ScrimView_android_elevation, 0);
      setElevation(elevation);
    }
    scrimViewAttributes.recycle();
  }

  /**
   * Returning false lets alpha fades skip an offscreen layer.
   */
  @Override
  public boolean hasOverlappingRendering() {
    // Only a plain background color is drawn.
    return false;
  }
}
