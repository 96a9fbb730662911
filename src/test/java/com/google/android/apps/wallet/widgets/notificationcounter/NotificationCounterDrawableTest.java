/*
 * Checks a two-layer badge drawable: at a count of zero, layer 0 is fully opaque, layer 1 is
 * invisible and no text is drawn. At a positive count the two layers swap and the count is drawn,
 * and counts past the maximum are drawn as 99. The helper draws onto a fresh canvas and collects
 * the text events that Robolectric's shadow canvas records, checking the paint colour of each one.
 */
package com.google.android.apps.wallet.widgets.notificationcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.apps.gmoney.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class NotificationCounterDrawableTest {

  @Test
  public void badgeShowsNoCountAtZeroThenTheCountUpToTheMax() {
    Context context = RuntimeEnvironment.getApplication();
    NotificationCounterDrawable badge = NotificationCounterDrawable.create(
        context, android.R.drawable.star_off, android.R.drawable.star_on);
    // Without bounds the drawable has zero size and would draw nothing to check.
    badge.setBounds(0, 0, 48, 48);

    // An empty list of drawn texts prints as "[]", so at zero no count is drawn at all.
    assertEquals("[]", drawnText(badge, 0));
    assertEquals(255, badge.getDrawable(0).getAlpha());
    assertEquals(0, badge.getDrawable(1).getAlpha());

    assertEquals("[5]", drawnText(badge, 5));
    assertEquals(0, badge.getDrawable(0).getAlpha());
    assertEquals(255, badge.getDrawable(1).getAlpha());

    // Past the max (99) the max is drawn.
    assertEquals("[99]", drawnText(badge, 150));
  }

  /** Draws the badge with the count and returns the texts drawn, checking the text's colour. */
  private static String drawnText(NotificationCounterDrawable badge, int count) {
    badge.setNotificationCount(count);
    // A new canvas on each call keeps its text history to this one draw; reusing a canvas would
    // add earlier texts to the list.
    Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
    badge.draw(canvas);
    ShadowCanvas shadowCanvas = shadowOf(canvas);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < shadowCanvas.getTextHistoryCount(); i++) {
      texts.add(shadowCanvas.getDrawnTextEvent(i).text);
      // Each drawn text must use the default counter text colour from resources.
      assertEquals(RuntimeEnvironment.getApplication().getResources()
              .getColor(R.color.notification_counter_default_text_color),
          shadowCanvas.getDrawnTextEvent(i).paint.getColor());
    }
    return texts.toString();
  }
}
