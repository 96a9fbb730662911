package com.google.android.libraries.social.sendkit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteContainer;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteView;
import com.google.android.libraries.social.sendkit.utils.AnimationUtil;

/**
 * ListView that hosts the list of contacts to choose from.
 *
 * The list of contacts is populated by a {@link ContactListAdapter}
 *
 */
public final class ContactListView extends ListView {
  private ContactListAdapter adapter;
  private View actionBar;
  private AutocompleteView autocompleteView;
  private View autocompleteViewSpacer;
  /**
   * Kept between -(autocompleteView height - minAutocompleteViewHeight) and 0 by
   * setAutocompleteViewTranslationY.
   */
  private float autocompleteViewTranslationY;
  private boolean resetScroll;

  // Visible positions and row offsets from the previous scroll pass.
  private int lastTopVisiblePosition = -1;
  private int lastBottomVisiblePosition = -1;
  private int lastTopScrollY;
  private int lastBottomScrollY;

  private int minAutocompleteViewHeight = getResources()
      .getDimensionPixelSize(R.dimen.autocomplete_min_height);

  private float actionBarElevation;
  {
    // Initializer blocks run in textual order, so this adds the border height after the field
    // initializer above has stored the minimum height.
    minAutocompleteViewHeight +=
        getResources().getDimensionPixelSize(R.dimen.autocomplete_bottom_border_height);
  }

  public ContactListView(Context context) {
    super(context);

    // The top padding reserves the strip that the collapsed autocomplete view always covers.
    setPadding(0, minAutocompleteViewHeight, 0, 0);

    autocompleteViewSpacer = new View(getContext());
    autocompleteViewSpacer.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    // The spacer header fills the rest of the expanded autocomplete view's height. Because of it,
    // contact rows start at list position 1.
    addHeaderView(autocompleteViewSpacer);
    setFastScrollAlwaysVisible(false);
    setFastScrollEnabled(false);
    setOverScrollMode(View.OVER_SCROLL_NEVER);

    actionBarElevation =
        getResources().getDimensionPixelSize(R.dimen.sendkit_ui_action_bar_elevation);
  }

  public ContactListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setPadding(0, minAutocompleteViewHeight, 0, 0);

    autocompleteViewSpacer = new View(getContext());
    autocompleteViewSpacer.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    addHeaderView(autocompleteViewSpacer);
    setFastScrollAlwaysVisible(false);
    setFastScrollEnabled(false);
    setOverScrollMode(View.OVER_SCROLL_NEVER);

    actionBarElevation =
        getResources().getDimensionPixelSize(R.dimen.sendkit_ui_action_bar_elevation);
  }

  public ContactListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setPadding(0, minAutocompleteViewHeight, 0, 0);

    autocompleteViewSpacer = new View(getContext());
    autocompleteViewSpacer.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    addHeaderView(autocompleteViewSpacer);
    setFastScrollAlwaysVisible(false);
    setFastScrollEnabled(false);
    setOverScrollMode(View.OVER_SCROLL_NEVER);

    actionBarElevation =
        getResources().getDimensionPixelSize(R.dimen.sendkit_ui_action_bar_elevation);
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    // Any adapter that is not a ContactListAdapter throws ClassCastException here.
    // updateFastScroll relies on this type for isTopSuggestion.
    this.adapter = (ContactListAdapter) adapter;
  }

  public void setActionBar(View actionBar) {
    this.actionBar = actionBar;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Fast scroll is re-evaluated only at the start and end of a gesture.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_UP:
        updateFastScroll();
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  private void updateFastScroll() {
    // Fast scroll is enabled only when the autocomplete view is fully collapsed and the top row is
    // not a top suggestion. For example, with height 300 and minimum 100, translationY must be
    // exactly -200, which the clamp in setAutocompleteViewTranslationY produces.
    int maxHeight = autocompleteView.getHeight() - minAutocompleteViewHeight;

    if (autocompleteViewTranslationY == -maxHeight
        && !adapter.isTopSuggestion(getFirstVisiblePosition())) {
      setFastScrollEnabled(true);
    } else {
      setFastScrollEnabled(false);
    }
  }

  public void setAutocompleteView(final AutocompleteView autocompleteView) {
    this.autocompleteView = autocompleteView;

    // Spacer height is the part of the autocomplete view not covered by padding, e.g. 300 - 100 =
    // 200.
    autocompleteViewSpacer.getLayoutParams().height =
        autocompleteView.getHeight() - minAutocompleteViewHeight;
    autocompleteViewSpacer.requestLayout();

    setPadding(0, minAutocompleteViewHeight, 0, 0);

    autocompleteView.getContainerView().setHeightChangedListener(
        new AutocompleteContainer.HeightChangedListener() {
          @Override
          public void heightChanged(int oldHeight, int newHeight) {
            // Stays MAX_VALUE unless the spacer is on screen, so the clamp further down has no
            // effect in that case.
            int topVisibleDiff = Integer.MAX_VALUE;

            if (getFirstVisiblePosition() == 0) {
              // This is how far the spacer has scrolled above the padding edge. Reselecting
              // position 1 keeps the first contact in place while the spacer is resized.
              topVisibleDiff = minAutocompleteViewHeight - getChildAt(0).getTop();

              setSelectionFromTop(1, autocompleteViewSpacer.getLayoutParams().height
                  - topVisibleDiff);
            }

            // Adjust the height properties of the two views based on the autocomplete view height.
            minAutocompleteViewHeight = computeMinAutocompleteViewHeight();
            autocompleteViewSpacer.getLayoutParams().height =
                autocompleteView.getHeight() - minAutocompleteViewHeight;
            autocompleteViewSpacer.requestLayout();

            setPadding(0, minAutocompleteViewHeight, 0, 0);

            // Adjust the translationY so the container's vertical position doesn't change.
            float newTranslationY =
                autocompleteView.getTranslationY() + newHeight - oldHeight;
            // Never lift the container further than the spacer has scrolled.
            if (newTranslationY < -topVisibleDiff) {
              newTranslationY = -topVisibleDiff;
            }
            setAutocompleteViewTranslationY(newTranslationY);

            // One-shot request set by resetScroll(). It is posted so it runs after the layout
            // triggered by the padding and spacer changes.
            if (resetScroll) {
              post(new Runnable() {
                @Override
                public void run() {
                  setSelectionFromTop(
                      0, minAutocompleteViewHeight - getChildAt(0).getTop());
                }
              });

              resetScroll = false;
            }
          }
        }
    );
  }

  /**
   * The minimum height depends on whether the see-names text is visible. It is capped at the
   * view's own height so the spacer height is never negative, e.g. min(120, 80) = 80 gives a
   * spacer of 0.
   */
  private int computeMinAutocompleteViewHeight() {
    Resources res = getResources();

    // Compute the height of the see names text.
    int seeNamesAreaHeight;
    View seeNames = autocompleteView.findViewById(R.id.autocomplete_see_names);
    if (seeNames.getVisibility() == View.VISIBLE) {
      seeNamesAreaHeight = res.getDimensionPixelSize(R.dimen.autocomplete_min_scroll_height_with_names_text);
      seeNamesAreaHeight += res.getDimensionPixelSize(R.dimen.autocomplete_bottom_border_height);
    } else {
      seeNamesAreaHeight = res.getDimensionPixelSize(R.dimen.autocomplete_min_scroll_height);
      seeNamesAreaHeight += res.getDimensionPixelSize(R.dimen.autocomplete_bottom_border_height);
    }

    return Math.min(seeNamesAreaHeight, autocompleteView.getHeight());
  }

  /**
   * Returns how far the list content has moved up since the previous call, measured on a row that
   * is still visible.
   */
  private int getScrollYDiff() {
    int firstVisiblePosition = getFirstVisiblePosition();
    int lastVisiblePosition = getLastVisiblePosition();

    int diff = 0;
    // On the first call both stored positions are -1, so the result is 0. If neither tracked row
    // is still visible after a jump, the result is also 0, so the jump does not move the
    // autocomplete view. Example: a tracked row whose top went from 40 to 10 gives 30.
    if (lastTopVisiblePosition >= firstVisiblePosition
        && lastTopVisiblePosition <= lastVisiblePosition) {
      // The view at "lastTopVisiblePosition" in the previous pass is still in the current visible
      // range, so we calculate scroll difference using this view.
      diff = lastTopScrollY - getChildAt(lastTopVisiblePosition - firstVisiblePosition).getTop();
    } else if (lastBottomVisiblePosition >= firstVisiblePosition
        && lastBottomVisiblePosition <= lastVisiblePosition) {
      // The view at "lastBottomVisiblePosition" in the previous pass is still in the current
      // visible range, so we calculate scroll difference using this view.
      diff = lastBottomScrollY - getChildAt(lastBottomVisiblePosition - firstVisiblePosition).getTop();
    }

    // Update stored values for use in the next pass.
    lastTopVisiblePosition = firstVisiblePosition;
    lastBottomVisiblePosition = lastVisiblePosition;
    // Needs at least one child; onScrollChanged checks getChildCount before calling.
    lastTopScrollY = getChildAt(0).getTop();
    lastBottomScrollY = getChildAt(lastVisiblePosition - firstVisiblePosition).getTop();

    return diff;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    if (getChildCount() > 0 && autocompleteView != null) {

      int scrollYDiff = getScrollYDiff();
      // Scrolling down reveals the autocomplete view only while the spacer is the top row. It then
      // follows the spacer: translation = spacer top - minimum height.
      if (scrollYDiff > 0) {
        // When the list scrolls up, move the autocomplete view container up with it.
        setAutocompleteViewTranslationY(autocompleteViewTranslationY - scrollYDiff);
      } else if (isFirstContactFullyVisible() && getFirstVisiblePosition() == 0) {
        setAutocompleteViewTranslationY(getChildAt(0).getTop() - minAutocompleteViewHeight);
      }

      updateAutocompleteViewBottomShadow();
    }

    super.onScrollChanged(l, t, oldl, oldt);
  }

  /**
   * Sets the autocomplete view's translation y to {@code autocompleteViewTranslationY} if the first
   * contact is not fully visible on the screen to hide the autocomplete view after scrolling the
   * list. Otherwise, use {@code setSelectionFromTop} to keep the view position on the screen.
   */
  public void dragAutocompleteView(float autocompleteViewTranslationY) {
    // An upward drag while the first contact is fully visible scrolls the list rather than moving
    // the view. It does this only within the view's travel range.
    if (isFirstContactFullyVisible()
        && autocompleteViewTranslationY < this.autocompleteViewTranslationY) {
      // We should never scroll down to hide the autocomplete view if the first contact is already
      // fully visible on the screen.
      if (autocompleteViewTranslationY >= -(autocompleteView.getHeight() - minAutocompleteViewHeight)) {
        setSelectionFromTop(0, (int) autocompleteViewTranslationY);
      }
    } else {
      setAutocompleteViewTranslationY(autocompleteViewTranslationY);
      updateAutocompleteViewBottomShadow();
    }
  }

  private void updateAutocompleteViewBottomShadow() {
    if (isFirstContactFullyVisible()) {
      // As soon as it reaches the resting position, remove the elevation.
      AnimationUtil.animateElevation(autocompleteView, 0);
    } else {
      AnimationUtil.animateElevation(autocompleteView, actionBarElevation);
    }
  }

  private boolean isFirstContactFullyVisible() {
    // True when either of two conditions holds. The spacer is the top row and the view is
    // translated at least as far as the spacer has scrolled. Or the spacer is gone and the first
    // contact sits exactly at the padding edge. Requires at least one child.
    return (getFirstVisiblePosition() == 0 && autocompleteViewTranslationY <=
        (getChildAt(0).getTop() - minAutocompleteViewHeight))
        || (getFirstVisiblePosition() == 1 && getChildAt(0).getTop() == minAutocompleteViewHeight);
  }

  public float getAutocompleteViewTranslationY() {
    return autocompleteViewTranslationY;
  }

  private void setAutocompleteViewTranslationY(float autocompleteViewTranslationY) {
    // Before layout, or before setAutocompleteView, the stored value is left unchanged.
    if (getChildCount() == 0 || autocompleteView == null) {
      return;
    }

    this.autocompleteViewTranslationY = autocompleteViewTranslationY;

    // Clamp to [-maxHeight, 0], e.g. [-200, 0] for height 300 and minimum 100.
    int maxHeight = autocompleteView.getHeight() - minAutocompleteViewHeight;
    if (this.autocompleteViewTranslationY < -maxHeight) {
      this.autocompleteViewTranslationY = -maxHeight;
    } else if (this.autocompleteViewTranslationY > 0) {
      this.autocompleteViewTranslationY = 0;
    }

    autocompleteView.setTranslationY(this.autocompleteViewTranslationY);

    if (actionBar != null) {
      // The action bar is elevated whenever the autocomplete view is not fully expanded.
      AnimationUtil.animateElevation(actionBar,
          this.autocompleteViewTranslationY != 0 ? actionBarElevation : 0);
    }

    updateFastScroll();
  }

  public void resetScroll() {
    resetScroll = true;
  }

  public View getAvatarView(int contactIndex) {
    // Converts a contact index to a child index, e.g. 1 header, first visible 3, contact 5 gives
    // child 3. Off-screen rows return null.
    int listPosition = getHeaderViewsCount() - getFirstVisiblePosition() + contactIndex;

    ViewGroup row = null;
    if (listPosition >= 0 && listPosition < getChildCount()) {
      row = (ViewGroup) getChildAt(listPosition);
    }

    return row == null ? null :
        row.findViewById(R.id.sendkit_ui_contact_row_avatar_container);
  }

  public int getSeeNamesOffset() {
    // How far the top row is above the padding edge, e.g. 100 - 60 = 40. Requires at least one
    // child.
    return minAutocompleteViewHeight - getChildAt(0).getTop();
  }
}
