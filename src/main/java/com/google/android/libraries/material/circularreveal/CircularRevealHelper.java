package com.google.android.libraries.material.circularreveal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.google.android.libraries.material.circularreveal.CircularRevealWidget.RevealInfo;
import com.google.android.libraries.material.math.MathUtils;

/**
 * Draws a {@link View} clipped to the circle of its {@link RevealInfo}, with an optional scrim
 * color over its content. Growing the radius from 0 to the distance of the furthest corner
 * reveals the view. The view hands its {@code draw} and {@code isOpaque} to this helper and
 * implements {@link Delegate} for its own drawing.
 */
public class CircularRevealHelper {

  /** The view's own drawing, which the helper wraps. Implemented by a {@link View}. */
  public interface Delegate {
    void actualDraw(Canvas canvas);

    boolean actualIsOpaque();
  }

  private final Delegate delegate;
  private final View view;
  private final Path revealPath = new Path();
  private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private RevealInfo revealInfo;

  public CircularRevealHelper(Delegate delegate) {
    this.delegate = delegate;
    this.view = (View) delegate;
    scrimPaint.setColor(Color.TRANSPARENT);
  }

  /** Sets the reveal circle; null shows the whole view. */
  public void setRevealInfo(RevealInfo revealInfo) {
    this.revealInfo = revealInfo;
    view.invalidate();
  }

  public void setCircularRevealScrimColor(int color) {
    scrimPaint.setColor(color);
    view.invalidate();
  }

  public void draw(Canvas canvas) {
    int saveCount = canvas.save();
    if (isRevealing()) {
      revealPath.rewind();
      revealPath.addCircle(
          revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
      canvas.clipPath(revealPath);
    }
    delegate.actualDraw(canvas);
    if (Color.alpha(scrimPaint.getColor()) != 0) {
      canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
    }
    canvas.restoreToCount(saveCount);
  }

  /** A view is opaque only while it is shown whole. */
  public boolean isOpaque() {
    return delegate.actualIsOpaque() && !isRevealing();
  }

  /** Whether the circle leaves part of the view uncovered. */
  private boolean isRevealing() {
    if (revealInfo == null) {
      return false;
    }
    float furthestCorner =
        MathUtils.distanceToFurthestCorner(
            revealInfo.centerX, revealInfo.centerY, 0, 0, view.getWidth(), view.getHeight());
    return !MathUtils.geq(revealInfo.radius, furthestCorner, 0.0001f);
  }
}
