package com.google.android.libraries.material.circularreveal.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.google.android.libraries.material.circularreveal.CircularRevealHelper;
import com.google.android.libraries.material.circularreveal.CircularRevealWidget;

/**
 * A {@code CardView} that can be 'revealed' via a reversed circular animation.
 *
 * <p>See {link CircularRevealHelper} for a more detailed description.
 */
public class CircularRevealCardView extends CardView implements CircularRevealHelper.Delegate {

  /**
   * Field initializers run only after the CardView constructor returns. If draw or isOpaque is
   * called from that constructor, this is still null, which is why those methods check it.
   */
  private final CircularRevealHelper helper = new CircularRevealHelper(this);

  private int cardBackgroundColor;

  /**
   * @param context The Context the CircularRevealCardView is running in, through which it can
   *                access the current theme, resources, etc.
   */
  public CircularRevealCardView(Context context) {
    this(context, null);
  }

  /**
   * @param context The Context the CircularRevealCardView is running in, through which it can
   *                access the current theme, resources, etc.
   * @param attrs The attributes of the XML tag that is inflating the view.
   */
  public CircularRevealCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Read the card background color from the attributes, using the light CardView style as
    // default.
    TypedArray ta =
        context.obtainStyledAttributes(
            attrs, R.styleable.CardView, 0, R.style.CardView_Light);
    // Falls back to 0 when neither the attributes nor the light style provide a color.
    cardBackgroundColor =
        ta.getColor(R.styleable.CardView_cardBackgroundColor, 0);
    // The TypedArray must be recycled once read and not used afterwards.
    ta.recycle();
  }

  @Override
  public void setCardBackgroundColor(int color) {
    super.setCardBackgroundColor(color);
    cardBackgroundColor = color;
  }

  public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
    helper.setRevealInfo(revealInfo);
  }

  public void setCircularRevealScrimColor(int color) {
    helper.setCircularRevealScrimColor(color);
  }

  /**
   * The helper decides how to draw the reveal and calls back into actualDraw for the card's own
   * drawing.
   */
  @Override
  public void draw(Canvas canvas) {
    if (helper != null) {
      helper.draw(canvas);
    } else {
      super.draw(canvas);
    }
  }

  @Override
  public void actualDraw(Canvas canvas) {
    // Bypasses the helper. Calling draw here would route back through the helper again.
    super.draw(canvas);
  }

  @Override
  public boolean isOpaque() {
    // Same null guard as draw, for calls made while the superclass constructor is running.
    return helper != null ? helper.isOpaque() : super.isOpaque();
  }

  @Override
  public boolean actualIsOpaque() {
    return super.isOpaque();
  }
}
