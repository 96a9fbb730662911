package com.google.android.libraries.material.circularreveal;

/**
 * A view that can be revealed through a circle that grows from a center point; see
 * {@link CircularRevealHelper}.
 */
public interface CircularRevealWidget {

  /** The circle that shows the view: its center and radius, in the view's own pixels. */
  final class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo(float centerX, float centerY, float radius) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.radius = radius;
    }
  }
}
