package com.google.android.apps.wallet.widgets.notificationcounter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;

import com.google.android.apps.gmoney.R;
import com.google.common.base.Preconditions;

/**
 * Notification counter drawable.  The root of this class is a layer drawable
 * where the bottom layer is the Drawable to be shown with no notifications and the
 * top layer is the drawable to be shown with notifications.  On top of that, a
 * counter that indicates the number of notifications is drawn programmatically.
 */
public class NotificationCounterDrawable extends LayerDrawable {
  private final Drawable zeroDrawable;
  private final Drawable positiveDrawable;
  private final CountDrawable counter;

  /**
   * Constructs a {@code NotificationCounterDrawable} using the default notification counter colors.
   *
   * @param context the {@code Context} of the caller
   * @param zeroResId the resource id for the {@code Drawable} to be associated with a notification
   *     count of zero
   * @param positiveResId the resource id for the {@code Drawable} to be associated with a
   *     notification count greater than zero
   * @return a notification counter drawable
   */
  public static NotificationCounterDrawable create(
      Context context,
      int zeroResId,
      int positiveResId) {
    // The two overloads take the resource ids in opposite order: this one takes zero then
    // positive, the six-argument one takes positive then zero. The swap here is what keeps them
    // matched.
    return create(
        context,
        positiveResId,
        zeroResId,
        R.color.notification_counter_default_background_color,
        R.color.notification_counter_default_outline_color,
        R.color.notification_counter_default_text_color);
  }
  /**
   * Constructs a {@code NotificationCounterDrawable}.
   *
   * @param context the {@code Context} of the caller
   * @param positiveResId the resource id for the {@code Drawable} to be associated with a
   *     notification count greater than zero
   * @param zeroResId the resource id for the {@code Drawable} to be associated with a notification
   *     count of zero
   * @param backgroundColorResId the color resource id for the background circle
   * @param outlineColorResId the color resource id for the outline stroke
   * @param textColorResId the color resource id for the text color
   * @return a notification counter drawable
   */
  public static NotificationCounterDrawable create(
      Context context,
      int positiveResId,
      int zeroResId,
      int backgroundColorResId,
      int outlineColorResId,
      int textColorResId) {
    Resources res = context.getResources();
    int backgroundColor = res.getColor(backgroundColorResId);
    int outlineColor = res.getColor(outlineColorResId);
    int textColor = res.getColor(textColorResId);

    // Layer order matters. Index 0 (zero drawable) is drawn at the bottom, index 1 (positive
    // drawable) above it, and the counter on top. The private constructor reads them back by these
    // indices.
    Drawable[] layers =  new  Drawable[]{
        ContextCompat.getDrawable(context, zeroResId),
        ContextCompat.getDrawable(context, positiveResId),
        new CountDrawable(context, backgroundColor, textColor, outlineColor)
    };
    return new NotificationCounterDrawable(layers);
  }

  private NotificationCounterDrawable(Drawable[] layers) {
    super(layers);
    zeroDrawable = layers[0];
    positiveDrawable = layers[1];
    // The cast needs index 2 to hold a CountDrawable. Only create builds the array, which keeps
    // that true.
    counter = (CountDrawable) layers[2];
  }

  /**
   * A negative count throws IllegalArgumentException. A count above zero shows the positive
   * drawable and the counter and hides the zero drawable. Zero does the reverse. Both base layers
   * stay in the stack and are switched only by alpha.
   */
  public void setNotificationCount(int count) {
    Preconditions.checkArgument(count >= 0, "count must be non-negative");
    counter.setNotificationCount(count);
    if (count > 0) {
      counter.setAlpha(255);
      positiveDrawable.setAlpha(255);
      zeroDrawable.setAlpha(0);
    } else {
      counter.setAlpha(0);
      positiveDrawable.setAlpha(0);
      zeroDrawable.setAlpha(255);
    }
    // Each layer is invalidated so the alpha changes are redrawn.
    counter.invalidateSelf();
    positiveDrawable.invalidateSelf();
    zeroDrawable.invalidateSelf();
  }

  /**
   * A round-rectangle Drawable that has a number inside it.
   */
  static class CountDrawable extends Drawable {
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final RectF rectBounds = new RectF();
    private final RectF outlineBounds = new RectF();
    private final Rect textBounds = new Rect();
    private final int backgroundColor;
    private final int outlineColor;
    private final float outlineBorderWidth;
    private int maxNotificationCount;
    private int notificationCount;
    private int alpha = 255;

    public CountDrawable(Context context, int backgroundColor,
        int textColor, int outlineColor) {
      this.backgroundColor = backgroundColor;
      this.outlineColor = outlineColor;

      this.backgroundPaint.setAntiAlias(true);
      this.backgroundPaint.setStyle(Paint.Style.FILL);

      Resources res = context.getResources();

      this.textPaint.setTextSize(res.getDimension(R.dimen.notification_counter_text_size));
      this.textPaint.setColor(textColor);
      this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
      this.textPaint.setAntiAlias(true);
      this.textPaint.setTextAlign(Paint.Align.CENTER);

      // This is rounded to whole pixels, so the outline ring is always an integer width.
      outlineBorderWidth = res.getDimensionPixelSize(
          R.dimen.notification_counter_outline_border_width);

      // Counts above this resource value are drawn as the value itself. For example, a maximum of
      // 99 shows "99" for a count of 150.
      maxNotificationCount = res.getInteger(R.integer.notification_counter_max_count);
    }

    @Override
    public void draw(Canvas canvas) {
      // Nothing is drawn at zero, independent of the alpha set by the outer drawable.
      if (notificationCount == 0) {
        return;
      }

      // Inset the text inside a rounded rect
      String countText = Integer.toString(Math.min(notificationCount, maxNotificationCount));

      textPaint.getTextBounds(countText, 0, countText.length(), textBounds);
      // The measured text box is scaled to set the pill size. For text bounds of 20x10 px: width
      // 15, height 14.5, rect 15 + 14.5 = 29.5 by 14.5. The corner radius of 14.5 / 2 = 7.25 makes
      // both ends half-circles.
      float textWidth = textBounds.width() * .75f;
      float textHeight = textBounds.height() * 1.45f;

      // We add width to make them pill shaped
      rectBounds.set(0, 0, textWidth + 2 * (textHeight / 2f), textHeight);
      // The outline rect is larger by outlineBorderWidth on every side. It is painted first and
      // the background over it, so only a ring of that width stays visible.
      outlineBounds.set(rectBounds.left - outlineBorderWidth,
          rectBounds.top - outlineBorderWidth,
          rectBounds.right + outlineBorderWidth,
          rectBounds.bottom + outlineBorderWidth);

      // The translate below must not leak to later drawing on the shared canvas. restore undoes
      // it.
      canvas.save();

      // Calculate an offset that causes the counter to always draw in the top right corner
      float textOffsetX = getBounds().width() - rectBounds.width()
          + (rectBounds.width() * .2f);
      // The pill is moved right by the bounds width, less 80% of its own width, and up by 20% of
      // its height, so it overhangs the top-right corner. With bounds width 48 and a rect 29.5
      // wide: x = 48 - 29.5 + 5.9 = 24.4.
      float textOffsetY = (rectBounds.height() * .2f);

      canvas.translate(textOffsetX, -textOffsetY);

      // Draw the outline
      backgroundPaint.setColor(outlineColor);
      backgroundPaint.setAlpha(Color.alpha(outlineColor) * alpha / 255);
      canvas.drawRoundRect(outlineBounds, textHeight / 2f, textHeight / 2f, backgroundPaint);

      // Draw the background
      backgroundPaint.setColor(backgroundColor);
      backgroundPaint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
      canvas.drawRoundRect(rectBounds, textHeight / 2f, textHeight / 2f, backgroundPaint);

      // Draw the text
      canvas.drawText(countText, rectBounds.width() / 2f,
          rectBounds.height() / 2f + textBounds.height() / 2f,
          textPaint);

      canvas.restore();
    }

    /**
     * No range check is done here. The outer setNotificationCount rejects negatives.
     */
    public void setNotificationCount(int count) {
      notificationCount = count;
      invalidateSelf();
    }

    /**
     * Alpha goes to both paints, so the pill and the text fade together.
     */
    @Override
    public void setAlpha(int alpha) {
      this.alpha = alpha;
      backgroundPaint.setAlpha(alpha);
      textPaint.setAlpha(alpha);
      invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
      backgroundPaint.setColorFilter(cf);
      textPaint.setColorFilter(cf);
      invalidateSelf();
    }

    /**
     * Reports TRANSPARENT only when both paints are zero, and TRANSLUCENT otherwise, since the
     * pill never covers the whole bounds.
     */
    @Override
    public int getOpacity() {
      int backgroundOpacity = backgroundPaint.getAlpha();
      int textOpacity = textPaint.getAlpha();
      if (backgroundOpacity == 0 && textOpacity == 0) {
        return PixelFormat.TRANSPARENT;
      } else {
        return PixelFormat.TRANSLUCENT;
      }
    }
  }
}
