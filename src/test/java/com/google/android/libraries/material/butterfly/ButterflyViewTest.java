/*
 * Builds ButterflyStage scenes from animation groups and keyframes, hands them to ButterflyView,
 * lays the view out and checks the child views made for each group. Positions and sizes are given
 * as fractions of the stage, so at a 400x200 layout a fraction x of the width is 400x pixels and a
 * fraction y of the height is 200y pixels. The tests check the starting transforms, the values
 * after the animator finishes, a child following its parent's scale on Y frame by frame, and how
 * the view measures itself under each scale type.
 */
package com.google.android.libraries.material.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.SizeF;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import com.google.android.apps.gmoney.R.attr;
import com.google.android.libraries.material.butterfly.anim.CubicBezierInterpolator;
import com.google.android.libraries.material.butterfly.util.Point;
import com.google.android.libraries.material.butterfly.util.Size;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButterflyViewTest {

  private final Context context = RuntimeEnvironment.getApplication();

  private static ButterflyAnimationGroup.InitialValues initial(
      float width, float height, float x, float y, float opacity) {
    return new ButterflyAnimationGroup.InitialValues(
        new SizeF(width, height), new Point(x, y), new Point(0, 0), new Point(1, 1), 0, opacity,
        Color.BLUE, Color.BLACK, Typeface.DEFAULT, 0.05f, Gravity.CENTER);
  }

  /**
   * The first keyframe carries the interpolator for the only segment, and the last one has none
   * because nothing follows it. As the assertions show, property 0 drives alpha, 1 position, 2
   * scale and 3 rotation in these tests.
   */
  private static <T> ButterflyAnimation<?> animation(
      int property, Class<T> type, long duration, T from, T to) {
    List<ButterflyKeyframe<T>> keyframes = new ArrayList<>();
    keyframes.add(
        new ButterflyKeyframe<>(type, 0f, from, new CubicBezierInterpolator(0.4f, 0, 0.2f, 1)));
    keyframes.add(new ButterflyKeyframe<>(type, 1f, to, null));
    return new ButterflyAnimation<>(property, 0, duration, keyframes);
  }

  /** A 400x200 stage: a box that fades in and moves, an ellipse on it that turns, a label. */
  private static ButterflyStage scene() {
    List<ButterflyAnimationGroup> groups = new ArrayList<>();
    // The box is 0.5 by 0.5 of the stage, placed at (0.25, 0.25), and starts invisible; it fades
    // to 1 and moves to (0.5, 0.5) over 200 ms.
    groups.add(
        new ButterflyAnimationGroup(
            "box", null, null, null, 0, initial(0.5f, 0.5f, 0.25f, 0.25f, 0f),
            Arrays.asList(
                animation(0, Float.class, 200, 0f, 1f),
                animation(1, Point.class, 200, new Point(0.25f, 0.25f), new Point(0.5f, 0.5f)))));
    // "dot" names "box" as its parent, so its position is measured from the box and follows the
    // box's movement.
    groups.add(
        new ButterflyAnimationGroup(
            "dot", "box", null, null, 1, initial(0.1f, 0.1f, 0.1f, 0f, 1f),
            Collections.singletonList(animation(3, Float.class, 100, 0f, 90f))));
    groups.add(
        new ButterflyAnimationGroup(
            "label", null, "Hello", null, 0, initial(0.5f, 0.2f, 0f, 0.8f, 1f),
            Collections.<ButterflyAnimation<?>>emptyList()));
    return new ButterflyStage(new Size(400, 200), groups);
  }

  private static void layOut(View view, int width, int height) {
    view.measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
  }

  @Test
  public void sceneBuildsOneChildPerGroupAndPlaysToItsLastKeyframes() {
    ButterflyView view = new ButterflyView(context);
    view.setButterflyStage(scene(), new ButterflyView.ImageLoader(context, "butterfly"));
    // Laid out at the stage's own size, so one stage pixel is one view pixel.
    layOut(view, 400, 200);

    assertEquals(3, view.getChildCount());
    View box = view.getChildAt(0);
    View dot = view.getChildAt(1);
    TextView label = (TextView) view.getChildAt(2);
    assertFalse(box instanceof TextView);
    assertTrue(dot instanceof ButterflyView.EllipseView);
    assertEquals("Hello", label.getText().toString());
    assertEquals(20f, label.getTextSize(), 0.01f);
    // 0.5 of the 400-pixel width gives 200.
    assertEquals(200, box.getMeasuredWidth());
    assertEquals(0f, box.getAlpha(), 0f);
    // 0.25 × 400 = 100.
    assertEquals(100f, box.getTranslationX(), 0.01f);

    view.getButterflyAnimator().start();
    // One second of frames is longer than the longest animation here, which runs 200 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    assertFalse(view.getButterflyAnimator().isRunning());
    assertEquals(1f, box.getAlpha(), 0f);
    assertEquals(200f, box.getTranslationX(), 0.01f);
    // The end point (0.5, 0.5) gives 0.5 × 400 = 200 on X and 0.5 × 200 = 100 on Y.
    assertEquals(100f, box.getTranslationY(), 0.01f);
    // The dot sits 0.1 of the stage width right of its parent's anchor and follows it.
    assertEquals(240f, dot.getTranslationX(), 0.01f);
    // The rotation ends at its last keyframe, 90 degrees.
    assertEquals(90f, dot.getRotation(), 0.01f);
  }

  @Test
  public void childMovesWithItsParentsScaleOnYAlone() {
    List<ButterflyAnimationGroup> groups = new ArrayList<>();
    groups.add(
        new ButterflyAnimationGroup(
            "panel", null, null, null, 0, initial(0.5f, 0.5f, 0.25f, 0.25f, 1f),
            Collections.singletonList(
                animation(2, Point.class, 200, new Point(1, 1), new Point(1, 0.5f)))));
    groups.add(
        new ButterflyAnimationGroup(
            "tip", "panel", null, null, 0, initial(0.1f, 0.1f, 0.1f, 0.2f, 1f),
            Collections.<ButterflyAnimation<?>>emptyList()));
    ButterflyView view = new ButterflyView(context);
    view.setButterflyStage(
        new ButterflyStage(new Size(400, 200), groups),
        new ButterflyView.ImageLoader(context, "butterfly"));
    layOut(view, 400, 200);
    View panel = view.getChildAt(0);
    View tip = view.getChildAt(1);
    // The panel's Y of 0.25 × 200 = 50, plus the tip's offset of 0.2 × 200 = 40 at scale 1, gives
    // 90.
    assertEquals(90f, tip.getTranslationY(), 0.01f);

    Animator animator = view.getButterflyAnimator();
    animator.start();
    // Frame by frame, the tip sits 0.2 of the stage height below the panel's anchor, times the
    // panel's scale on Y of that frame.
    while (animator.isStarted()) {
      // runOneTask advances one frame at a time, so the formula is checked at each intermediate
      // scale; idleFor would jump straight to the end.
      shadowOf(Looper.getMainLooper()).runOneTask();
      assertEquals(50f + 40f * panel.getScaleY(), tip.getTranslationY(), 0.01f);
    }
    // The final Y scale of 0.5 gives 50 + 40 × 0.5 = 70.
    assertEquals(70f, tip.getTranslationY(), 0.01f);
    // Scaling on Y alone leaves X at 0.25 × 400 + 0.1 × 400 = 140.
    assertEquals(140f, tip.getTranslationX(), 0.01f);
  }

  @Test
  public void stageKeepsItsAspectRatioAndFitsOrFillsAsItsScaleTypeSays() {
    int atMost300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
    ButterflyView fit = new ButterflyView(context);
    fit.setButterflyStage(scene(), new ButterflyView.ImageLoader(context, "butterfly"));
    fit.measure(atMost300, atMost300);
    // By default the 2:1 stage fits inside the bound: a width of 300 forces a height of 150.
    assertEquals(300, fit.getMeasuredWidth());
    assertEquals(150, fit.getMeasuredHeight());

    ButterflyView scale =
        new ButterflyView(
            Robolectric.buildActivity(android.app.Activity.class).get(),
            Robolectric.buildAttributeSet()
                .addAttribute(attr.butterflyScaleType, "scaleStage")
                .build());
    scale.setButterflyStage(scene(), new ButterflyView.ImageLoader(context, "butterfly"));
    scale.measure(atMost300, atMost300);
    // With scaleStage the height fills all 300 and the 2:1 ratio gives a width of 600, beyond the
    // 300 bound the width was given.
    assertEquals(600, scale.getMeasuredWidth());
    assertEquals(300, scale.getMeasuredHeight());
  }
}
