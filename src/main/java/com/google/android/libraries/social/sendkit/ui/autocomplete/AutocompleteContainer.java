package com.google.android.libraries.social.sendkit.ui.autocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A view which notifies a listener whenever its height changes.
 */
public final class AutocompleteContainer extends LinearLayout {

  private HeightChangedListener listener;

  public AutocompleteContainer(Context context) {
    super(context);
  }

  public AutocompleteContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutocompleteContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Sets a listener to be notified when the container changes heights.
   */
  public void setHeightChangedListener(HeightChangedListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Width-only changes are not reported. On the first layout oldh is 0, so any nonzero height is
    // reported with oldHeight 0.
    if (h != oldh && listener != null) {
      listener.heightChanged(h, oldh);
    }
  }

  public interface HeightChangedListener {
    void heightChanged(int newHeight, int oldHeight);
  }
}
