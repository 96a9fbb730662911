package com.google.android.libraries.material.butterfly;

import android.graphics.Typeface;
import android.util.SizeF;

import com.google.android.libraries.material.butterfly.util.Point;

import java.util.List;

/**
 * One element of a Butterfly scene and its animations. It is shown as a text, an image, an
 * ellipse or a plain rectangle, and may be placed relative to a parent group.
 */
public class ButterflyAnimationGroup {

  private final String id;
  private final String parentId;
  private final String text;
  private final String backgroundImageId;
  private final int shape;
  private final InitialValues initialValues;
  private final List<ButterflyAnimation<?>> animations;

  /**
   * @param parentId the id of the parent group, or null for a group placed on the stage
   * @param text the text to show, or null
   * @param backgroundImageId the image to show when there is no text, or null
   */
  public ButterflyAnimationGroup(
      String id,
      String parentId,
      String text,
      String backgroundImageId,
      int shape,
      InitialValues initialValues,
      List<ButterflyAnimation<?>> animations) {
    this.id = id;
    this.parentId = parentId;
    this.text = text;
    this.backgroundImageId = backgroundImageId;
    this.shape = shape;
    this.initialValues = initialValues;
    this.animations = animations;
  }

  public String getId() {
    return id;
  }

  public String getParentId() {
    return parentId;
  }

  public String getText() {
    return text;
  }

  public boolean hasBackgroundImage() {
    return backgroundImageId != null;
  }

  public String getBackgroundImageId() {
    return backgroundImageId;
  }

  /** 1 is an ellipse; any other value a rectangle. */
  public int getShape() {
    return shape;
  }

  public InitialValues getInitialValues() {
    return initialValues;
  }

  public List<ButterflyAnimation<?>> getAnimations() {
    return animations;
  }

  /**
   * The state of a group before its animations run. Size, position and font size are fractions
   * of the stage (the font size of its width); a child's position is measured from its parent's
   * anchor point. The anchor point is a fraction of the group's own size.
   */
  public static class InitialValues {
    private final SizeF size;
    private final Point position;
    private final Point anchorPoint;
    private final Point scale;
    private final float rotation;
    private final float opacity;
    private final int backgroundColor;
    private final int textColor;
    private final Typeface textStyle;
    private final float fontSize;
    private final int textAlignGravity;

    public InitialValues(
        SizeF size,
        Point position,
        Point anchorPoint,
        Point scale,
        float rotation,
        float opacity,
        int backgroundColor,
        int textColor,
        Typeface textStyle,
        float fontSize,
        int textAlignGravity) {
      this.size = size;
      this.position = position;
      this.anchorPoint = anchorPoint;
      this.scale = scale;
      this.rotation = rotation;
      this.opacity = opacity;
      this.backgroundColor = backgroundColor;
      this.textColor = textColor;
      this.textStyle = textStyle;
      this.fontSize = fontSize;
      this.textAlignGravity = textAlignGravity;
    }

    public SizeF getSize() {
      return size;
    }

    public Point getPosition() {
      return position;
    }

    public Point getAnchorPoint() {
      return anchorPoint;
    }

    public Point getScale() {
      return scale;
    }

    public float getRotation() {
      return rotation;
    }

    public float getOpacity() {
      return opacity;
    }

    public int getBackgroundColor() {
      return backgroundColor;
    }

    public int getTextColor() {
      return textColor;
    }

    public Typeface getTextStyle() {
      return textStyle;
    }

    public float getFontSize() {
      return fontSize;
    }

    public int getTextAlignGravity() {
      return textAlignGravity;
    }
  }
}
