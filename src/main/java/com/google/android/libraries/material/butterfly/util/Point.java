package com.google.android.libraries.material.butterfly.util;

/**
 * A point or a pair of x and y values (a position or a scale) of a Butterfly scene.
 */
public class Point {

  private final float x;
  private final float y;

  public Point(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }
}
