package com.google.android.libraries.social.sendkit.ui.avatars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * A round avatar: the contact's photo where the device has one, else a coloured circle with a
 * monogram. The colour comes from a key (such as the name), so one person keeps one colour.
 * Remote profile photos are not fetched; such an avatar shows a plain circle coloured by the URL.
 */
public final class AvatarView extends View {

  /** Background colours of monogram avatars, all dark enough for white text. */
  private static final int[] COLORS = {
      0xFFDB4437, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF4285F4, 0xFF039BE5,
      0xFF0097A7, 0xFF009688, 0xFF0F9D58, 0xFF689F38, 0xFFEF6C00, 0xFFFF5722, 0xFF757575};

  private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Bitmap photo;
  private String monogram;

  public AvatarView(Context context) {
    this(context, null);
  }

  public AvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  /**
   * Shows the first letter of {@code monogram} on a circle. A null background or text colour
   * picks the colour of {@code colorKey} and white text.
   */
  public void setMonogram(String monogram, String colorKey, Integer backgroundColor,
      Integer textColor) {
    photo = null;
    this.monogram = TextUtils.isEmpty(monogram)
        ? null : monogram.substring(0, 1).toUpperCase(Locale.getDefault());
    circlePaint.setShader(null);
    circlePaint.setColor(backgroundColor != null ? backgroundColor : colorFor(colorKey));
    textPaint.setColor(textColor != null ? textColor : Color.WHITE);
    invalidate();
  }

  /** Shows the photo at a content URI of the device, or a plain circle if it cannot be read. */
  public void setLocalContactPhoto(String contentUri) {
    setMonogram(null, contentUri, null, null);
    Bitmap bitmap = null;
    try (InputStream in =
        getContext().getContentResolver().openInputStream(Uri.parse(contentUri))) {
      if (in != null) {
        bitmap = BitmapFactory.decodeStream(in);
      }
    } catch (IOException | RuntimeException e) {
      // No photo: the circle stays.
    }
    if (bitmap != null) {
      photo = bitmap;
      circlePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }
    invalidate();
  }

  /** A remote profile photo; it is not fetched, so the avatar is a circle coloured by the URL. */
  public void setProfilePhoto(String url) {
    setMonogram(null, url, null, null);
  }

  private static int colorFor(String key) {
    return COLORS[Math.abs((key == null ? 0 : key.hashCode()) % COLORS.length)];
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float size = Math.min(getWidth(), getHeight());
    float radius = size / 2;
    if (photo != null) {
      // The shader draws the photo from the view's top left, scaled to the circle.
      canvas.save();
      float scale = size / Math.min(photo.getWidth(), photo.getHeight());
      canvas.translate((size - scale * photo.getWidth()) / 2,
          (size - scale * photo.getHeight()) / 2);
      canvas.scale(scale, scale);
      canvas.drawCircle(photo.getWidth() / 2f, photo.getHeight() / 2f,
          Math.min(photo.getWidth(), photo.getHeight()) / 2f, circlePaint);
      canvas.restore();
      return;
    }
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
    if (monogram != null) {
      textPaint.setTextSize(size / 2);
      // The baseline sits so that the letter's middle is the circle's centre.
      float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
      canvas.drawText(monogram, getWidth() / 2f, baseline, textPaint);
    }
  }
}
