/*
 * Checks that analytics events reach the logger bound in TestBinderActivity, which here is an
 * InMemoryAnalyticsLogger keeping events in order. A directly recorded SendKitMaximizedViewEvent
 * arrives as the same object. A click through LoggedOnClickListener runs the wrapped listener once
 * and logs a UserEvent. That event's path lists the visual element on the clicked view first and
 * then the one on its parent.
 */
package com.google.android.libraries.social.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.libraries.social.analytics.events.UserEvent;
import com.google.android.libraries.social.analytics.impl.InMemoryAnalyticsLogger;
import com.google.android.libraries.social.analytics.util.LoggedOnClickListener;
import com.google.android.libraries.social.analytics.visualelement.VisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElementUtil;
import com.google.android.libraries.social.socialanalytics.events.SendKitMaximizedViewEvent;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.support.TestBinderActivity;
import com.google.logs.social.config.SendKitConstants;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

  @Test
  public void recordedEventsArriveAtTheBoundLogger() {
    TestBinderActivity activity = Robolectric.buildActivity(TestBinderActivity.class).setup().get();
    SendKitMaximizedViewEvent viewEvent =
        new SendKitMaximizedViewEvent(3, false, 5, true, "a@example.com");
    viewEvent.record(activity);

    FrameLayout parent = new FrameLayout(activity);
    View button = new View(activity);
    parent.addView(button);
    VisualElement proceed = new VisualElement(SendKitConstants.PROCEED_BUTTON);
    VisualElement maximized = new VisualElement(SendKitConstants.MAXIMIZED_VIEW);
    // Elements sit on both the button and its parent, so the path order from the tapped view
    // outward can be checked.
    VisualElementUtil.attach(button, proceed);
    VisualElementUtil.attach(parent, maximized);
    final int[] clicks = {0};
    // The wrapper is invoked directly on the button, without performClick, yet it must still both
    // log the event and call the wrapped listener.
    new LoggedOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        clicks[0]++;
      }
    }).onClick(button);

    List<AnalyticsEvent> events =
        ((InMemoryAnalyticsLogger) Binder.get(activity, AnalyticsLogger.class)).getEvents();
    // The view event was recorded before the click, so it is at index 0 and the UserEvent at index
    // 1.
    assertEquals(2, events.size());
    assertSame(viewEvent, events.get(0));
    UserEvent click = (UserEvent) events.get(1);
    assertEquals(4, click.action);
    // The path runs from the tapped view out to its parents.
    assertEquals(Arrays.asList(proceed, maximized), click.path.getVisualElements());
    assertEquals(1, clicks[0]);
  }
}
