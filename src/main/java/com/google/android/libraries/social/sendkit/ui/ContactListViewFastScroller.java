/*
 * Turns vertical drags into list scrolling. Each drag position is clamped between the chips bar's
 * bottom and the list's bottom, then mapped to the same fraction of the list's items. Touch events
 * go through a VerticalTouchSwipeController, which calls back into the hook. setAffectedViews must
 * run before any drag, because the hook reads both views.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteView;

/**
 * Draggable handle that scrolls a ContactListView. The handle moves vertically between the bottom
 * of the chips bar and the bottom of the list, and its position selects the matching fraction of
 * the list.
 */
public final class ContactListViewFastScroller extends RelativeLayout {
  private ContactListView listView;
  private AutocompleteView chipsBar;
  private VerticalTouchSwipeController touchController =
      new VerticalTouchSwipeController(this, new VerticalTouchSwipeController.ViewHook() {
    @Override
    public int getVerticalY() {
      return (int) getTranslationY();
    }

    @Override
    public int getMinVerticalY() {
      // No lower limit is given to the controller; updateVerticalY does all the clamping.
      return Integer.MIN_VALUE;
    }

    @Override
    public boolean dontIntercept() {
      return false;
    }

    @Override
    public void updateVerticalY(int newY) {
      final int minY = computeMinY();
      final int maxY = listView.getHeight() - getHeight();

      final int bounded = Math.min(Math.max(minY, newY), maxY);
      setTranslationY(bounded);

      // Example: minY 100, maxY 500, newY 300 gives 0.5, and with 41 items floor(20.5) selects
      // position 20.
      final float fractionScrolled =
          (float) (bounded - minY) / (float) (maxY - minY);

      listView.post(new Runnable() {
        @Override
        public void run() {
          // Position 0 is ContactListView's spacer header, so the floor of 1 always lands on a
          // real row.
          listView.setSelectionFromTop(
              Math.max(1, (int) Math.floor(listView.getCount() * fractionScrolled)), 0);
        }
      });
    }

    @Override
    public void onActionUp() {
      setBackgroundColor(Color.parseColor("#990000"));
    }

    @Override
    public void onActionDown() {
      setBackgroundColor(Color.parseColor("#000099"));
    }

    @Override
    public void onComputeScroll(int dir) {

    }
  });

  public ContactListViewFastScroller(Context context) {
    super(context);
  }

  public ContactListViewFastScroller(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ContactListViewFastScroller(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAffectedViews(ContactListView contactListView, AutocompleteView chipsBar) {
    this.listView = contactListView;
    this.chipsBar = chipsBar;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The controller sees every event before normal dispatch, and returning true keeps the whole
    // gesture in this view.
    touchController.dispatchTouchEvent(ev);
    super.dispatchTouchEvent(ev);
    return true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return touchController.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return touchController.onTouchEvent(ev) || super.onTouchEvent(ev);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The controller is initialized each time the view is attached to a window.
    touchController.initialize();
  }

  // Get the autocomplete view bottom position with respect to the list view container.
  private int computeMinY() {
    // The chips bar's translation is negative while it is slid up, so minY follows its visible
    // bottom edge.
    return (int) (chipsBar.getHeight() + chipsBar.getTranslationY());
  }
}
