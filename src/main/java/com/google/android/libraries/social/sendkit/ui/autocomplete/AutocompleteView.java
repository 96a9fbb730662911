/*
 * Wraps an AutocompleteTextView in a RelativeLayout inflated from a layout, and forwards most
 * public calls to it through the view holder built in initialize, which each constructor calls.
 * Chip events from the text view update the optional SelectionModel and the visibility of the "To"
 * prefix and "See Names" label. The view switches between the editable chip mode and a text-only
 * summary that fits the chosen names into two lines with a count of the rest. Touches go to an
 * optional VerticalTouchSwipeController first, then to normal dispatch. The listeners and models
 * are set later through setters, so each may still be null when events arrive.
 */
package com.google.android.libraries.social.sendkit.ui.autocomplete;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.util.Rfc822Tokenizer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.libraries.social.analytics.util.LoggedOnClickListener;
import com.google.android.libraries.social.analytics.visualelement.VisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElementUtil;
import com.google.android.libraries.social.sendkit.ui.PreviouslyInvitedPeople;
import com.google.android.libraries.social.sendkit.ui.SelectionKey;
import com.google.android.libraries.social.sendkit.ui.SelectionModel;
import com.google.android.libraries.social.sendkit.ui.VerticalTouchSwipeController;
import com.google.android.libraries.social.sendkit.ui.autocomplete.chips.proto.nano.AutocompleteConfig;
import com.google.logs.social.config.SendKitConstants;
import com.google.social.graph.autocomplete.client.AutocompleteSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom view for the Autocomplete contact picker. Includes the {@link AutocompleteTextView} and a
 * few other UI elements.
 */
public final class AutocompleteView extends RelativeLayout {

  /**
   * Callbacks for various events
   */
  public interface AutocompleteDropDownListener {
    /**
     * Callback for when the autocomplete drop-down appears.
     */
    void onShowDropDown();

    /**
     * Callback for when the autocomplete drop-down is dismissed.
     */
    void onDismissDropDown();
  }

  /**
   * Kept from initialize; the layout is inflated into this view once, through it.
   */
  private LayoutInflater inflater;
  /**
   * Created in initialize, so every forwarding method below relies on the constructor having
   * finished.
   */
  private AutocompleteViewHolder holder;
  /**
   * Optional; when null, the touch methods fall back to the default RelativeLayout behaviour.
   */
  private VerticalTouchSwipeController touchSwipeController;
  private OnShouldMaximizeListener onShouldMaximizeListener;
  private AutocompleteDropDownListener autocompleteDropDownListener;
  /**
   * Also handed to the text view; the holder's chip listener reads this field to add or remove
   * selection keys.
   */
  private SelectionModel selectionModel;

  public AutocompleteView(Context context) {
    super(context);
    initialize(context);
  }

  public AutocompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  public AutocompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context);
  }

  /**
   * Lets the touchSwipeController see every touch event before normal dispatching.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The controller observes every event but cannot stop it; its return value is ignored and
    // normal dispatch always follows.
    if (touchSwipeController != null) {
      touchSwipeController.dispatchTouchEvent(event);
    }
    super.dispatchTouchEvent(event);

    // Reports every event as handled to the parent, whatever the children did.
    return true;
  }

  /**
   * Called when View is attached to the window.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The controller is initialised only if it was set before attach; setting it after attach
    // skips this call.
    if (touchSwipeController != null) {
      touchSwipeController.initialize();
    }
  }

  /**
   * Intercept touches if the touchSwipeController wants it.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // The controller wins first, so a vertical swipe can be taken from the children; otherwise
    // RelativeLayout decides.
    return
        (touchSwipeController != null && touchSwipeController.onInterceptTouchEvent(event))
            || super.onInterceptTouchEvent(event);
  }

  /**
   * Touches for the swipe detector.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return (touchSwipeController != null && touchSwipeController.onTouchEvent(event))
        || super.onTouchEvent(event);
  }

  /**
   * Should be called before the view is attached so onAttachedToWindow can initialise the
   * controller.
   */
  public void setVerticalTouchSwipeController(VerticalTouchSwipeController touchSwipeController) {
    this.touchSwipeController = touchSwipeController;
  }

  public void setThreshold(int threshold) {
    holder.autocomplete.setThreshold(threshold);
  }

  public <T extends AutocompleteAdapter> void setAdapter(T adapter) {
    holder.autocomplete.setAdapter(adapter);
  }

  public void setAutocompleteSession(AutocompleteSession autocompleteSession) {
    holder.autocomplete.setAutocompleteSession(autocompleteSession);
  }

  /**
   * Turnes the uncommitted text into an Autocomplete entry (aka Chip). Returns true if
   * successful, false if no change was made.
   */
  public boolean commitDefault() {
    return holder.autocomplete.commitDefault();
  }

  /**
   * All the recipients associated with this autocomplete dialog.
   */
  public List<AutocompleteEntry> getSelectedAutocompleteEntries() {
    return holder.autocomplete.getSelectedAutocompleteEntries();
  }

  /**
   * Returns the text typed but not yet turned into a chip.
   */
  public String getUncommittedText() {
    return holder.autocomplete.getUncommittedText();
  }

  /**
   * Adds text that is not yet turned into a chip.
   */
  public void addUncommittedText(String uncommittedText) {
    holder.autocomplete.addUncommittedText(uncommittedText);
  }

  /**
   * Appends an entry to the view.
   *
   * @param autocompleteEntry the entry to add as a chip
   */
  public void appendAutocompleteEntry(AutocompleteEntry autocompleteEntry) {
    holder.autocomplete.appendAutocompleteEntry(autocompleteEntry);
  }

  /**
   * Remove the entry from the autocomplete.
   */
  public void removeAutocompleteEntry(AutocompleteEntry entry) {
    holder.autocomplete.removeAutocompleteEntry(entry);
  }

  public void removeAllChipsForEntries(List<AutocompleteEntry> from) {
    holder.autocomplete.removeAllChipsForEntries(from);
  }

  /**
   * Clear-out the entries.
   */
  public void clearChips() {
    holder.autocomplete.clear();
  }

  /**
   * A mode that displays a text-only version of the recipients.
   */
  public void startTextOnlyMode() {
    // Hides the chip editor and the label, then builds the summary before showing it, so the
    // summary never shows stale text.
    holder.autocompleteWrapper.setVisibility(View.GONE);
    holder.setSeeNamesVisibility(View.GONE);
    holder.updateTextOnlyText();
    holder.autocompleteTextOnlyWrapper.setVisibility(View.VISIBLE);
  }

  /**
   * Transitions out of the text-only mode.
   *
   * @see #startTextOnlyMode()
   */
  public void exitTextOnlyMode() {
    exitTextOnlyMode(false);
  }

  private void exitTextOnlyMode(final boolean focusInput) {
    holder.autocompleteTextOnlyWrapper.setVisibility(View.GONE);
    // Read before the text is cleared below; these entries are appended back after layout.
    final List<AutocompleteEntry> entries = holder.autocomplete.getSelectedAutocompleteEntries();
    // Alpha 0 keeps the wrapper unseen while it takes part in layout, before the fade-in.
    holder.autocompleteWrapper.setAlpha(0);
    holder.autocompleteWrapper.setVisibility(View.VISIBLE);

    // Without clearing the autocomplete, dupes appear.
    holder.autocomplete.setText("");

    // Restore the contacts. Wait until it's laid-out to add them.
    runOnNextGlobalLayout(holder.autocompleteWrapper, new Runnable() {
      // Re-adding each entry fires onChipAdded, which adds its key to the selection model again.
      @Override public void run() {
        for (AutocompleteEntry e : entries) {
          holder.autocomplete.appendAutocompleteEntry(e);
        }
        // Cross-fade the autocomplete in from the text-only mode.
        holder.autocompleteWrapper.setAlpha(0);
        holder.autocompleteWrapper.setVisibility(View.VISIBLE);
        holder.updateBasedOnSelectedAutocompleteEntries();
        // Fades the editor from 0 to 1 over 100 ms; a null listener drops any listener from an
        // earlier animation on this view.
        holder.autocompleteWrapper.animate()
            .alpha(1)
            .setDuration(100)
            .setStartDelay(0)
            .setListener(null)
            .start();
        // True only when called from a tap on the text-only summary; the public exitTextOnlyMode
        // passes false.
        if (focusInput) {
          focusInput();
        }
      }
    });
  }

  /**
   * Runs the task once, at the next global layout of the view's tree; a null view or task does
   * nothing.
   */
  private void runOnNextGlobalLayout(final View view, final Runnable runnable) {
    if (view == null || runnable == null) {
      return;
    }

    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // The listener removes itself after the first run so later layouts do not repeat the task.
        runnable.run();
        // Below API 16 only the older removeGlobalOnLayoutListener name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
          view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      }
    });
  }

  /**
   * Empties both the chip text and the summary and returns to chip mode, then shows the "To"
   * prefix again now that there are no entries.
   */
  public void clearAutocompleteEntries() {
    holder.autocomplete.setText("");
    holder.autocompleteTextOnly.setText("");
    holder.autocompleteWrapper.setVisibility(View.VISIBLE);
    holder.updateBasedOnSelectedAutocompleteEntries();
    holder.autocompleteTextOnlyWrapper.setVisibility(View.GONE);
  }

  /**
   * Sets a value on the shared AutocompleteEntryFactory instance, so it affects entries made by
   * every view using that factory.
   */
  public void setDisplayTextForInAppNotifications(String inAppDisplayText) {
    AutocompleteEntryFactory.getInstance().setDisplayTextForInAppNotifications(inAppDisplayText);
  }

  private void initialize(Context context) {
    inflater = LayoutInflater.from(context);

    // With attachToRoot set, inflate returns the root, which is this view, so the cast holds.
    AutocompleteView rootView =
        (AutocompleteView) inflater.inflate(R.layout.autocomplete_view, this, true);

    // Don't allow clipping children.
    setFocusable(false);
    // Children may draw outside this view and its padding.
    setClipChildren(false);
    setClipToPadding(false);

    holder = new AutocompleteViewHolder(rootView);
    // Rfc822Tokenizer splits the typed text into comma-separated address tokens.
    holder.autocomplete.setTokenizer(new Rfc822Tokenizer());
    holder.autocomplete.setTypeface(Typeface.DEFAULT);
    holder.autocomplete.setDropDownAnchor(R.id.autocomplete_anchor);
    holder.autocomplete.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Gaining input focus asks the listener, if any, to maximize the view.
        if (hasFocus && onShouldMaximizeListener != null) {
          onShouldMaximizeListener.onShouldMaximize();
        }
      }
    });
  }

  /**
   * Inner class, so its code reads and writes the outer view's fields and calls its methods, such
   * as exitTextOnlyMode and getResources.
   */
  public final class AutocompleteViewHolder {
    private final ViewGroup autocompleteWrapper;
    private final TextView autocompleteToPrefix;
    public final AutocompleteTextView autocomplete;
    private final TextView autocompleteTextOnly;
    private final ViewGroup autocompleteTextOnlyWrapper;
    private final TextView autocompleteTextOnlyToPrefix;
    private final TextView autocompleteSeeNames;
    private final AutocompleteContainer autocompleteContainer;

    public AutocompleteViewHolder(AutocompleteView view) {
      autocompleteWrapper = ((ViewGroup) view.findViewById(R.id.autocomplete_wrapper));
      autocomplete = (AutocompleteTextView) view.findViewById(R.id.autocomplete_text_view);
      autocompleteToPrefix = ((TextView) view.findViewById(R.id.autocomplete_to_prefix));

      VisualElementUtil.attach(view, new VisualElement(SendKitConstants.CONTACT_CHIPS_BAR));

      // Focus the "autocomplete_text_view" when tapping anywhere on the autocomplete region.
      view.setOnClickListener(new LoggedOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // A tap anywhere in the region moves focus to the input, except a tap on the text view
          // itself.
          if (!(v instanceof AutocompleteTextView)) {
            // The outer holder field is assigned only after this constructor returns; by click
            // time it is set.
            if (holder != null && holder.autocomplete != null) {
              holder.autocomplete.requestFocus();
            }
          }
        }
      }));

      autocompleteTextOnlyWrapper = ((ViewGroup) view.findViewById(R.id.autocomplete_text_only_wrapper));
      autocompleteTextOnly = (TextView) view.findViewById(R.id.autocomplete_text_only);
      autocompleteTextOnlyToPrefix = ((TextView) view.findViewById(R.id.autocomplete_text_only_to_prefix));
      autocompleteSeeNames = (TextView) view.findViewById(R.id.autocomplete_see_names);
      // Called on the outer view rather than the passed view; both are the same object here.
      autocompleteContainer = (AutocompleteContainer) findViewById(R.id.autocomplete_container);

      autocompleteTextOnlyWrapper.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping the summary returns to chip mode and focuses the input, which may show the
          // keyboard.
          exitTextOnlyMode(true);
        }
      });

      autocomplete.setListener(new AutocompleteTextView.Listener() {
        @Override
        public void onChipAdded(AutocompleteEntry entry) {
          // Keeps the selection model in step with the chips; without a model only the labels
          // update.
          if (selectionModel != null) {
            selectionModel.add(SelectionKey.forEntry(entry));
          }
          updateBasedOnSelectedAutocompleteEntries();
        }

        @Override
        public void onChipRemoved(AutocompleteEntry entry) {
          if (selectionModel != null) {
            selectionModel.remove(SelectionKey.forEntry(entry));
          }
          updateBasedOnSelectedAutocompleteEntries();
        }

        @Override
        public void onShowDropDown() {
          autocompleteDropDownListener.onShowDropDown();
        }

        @Override
        public void onDismissDropDown() {
          autocompleteDropDownListener.onDismissDropDown();
        }

        @Override
        public void onEntriesChanged() {
          updateBasedOnSelectedAutocompleteEntries();
          // While the summary is showing, it is rebuilt 150 ms after the change.
          if (autocompleteWrapper.getVisibility() != View.VISIBLE) {
            // Update the text-only view after a short delay.
            postDelayed(new Runnable() {
              @Override
              public void run() {
                updateTextOnlyText();
              }
            }, 150);
          }
        }
      });
    }

    /**
     * Builds the summary by adding names one at a time and measuring the TextView's line count
     * after each.
     */
    private void updateTextOnlyText() {
      List<AutocompleteEntry> entries = autocomplete.getSelectedAutocompleteEntries();
      if (entries.isEmpty()) {
        autocompleteTextOnly.setText("");
        return;
      }

      // Construct an ellipsized string for how many entries don't fit.
      StringBuilder sb = new StringBuilder();
      // Hidden but still laid out while trial texts are set, so the interim text is not shown.
      autocompleteTextOnly.setVisibility(INVISIBLE);
      Map<Integer, Integer> startPositionMap = new HashMap<>();
      Map<Integer, Integer> endPositionMap = new HashMap<>();
      boolean isEllipsized = false;
      int lastIndex = 0;
      for (int i = 0; i < entries.size(); i++) {
        lastIndex = i;
        // Records each entry's start and end in the builder so trailing entries can be cut back
        // out; an entry's range includes its trailing ", ".
        startPositionMap.put(i, sb.length());
        sb.append(autocomplete.createChipDisplayText(entries.get(i)));
        if (i < entries.size() - 1) {
          sb.append(", ");
        }
        endPositionMap.put(i, sb.length());
        autocompleteTextOnly.setText(sb.toString());
        // Stops once the text passes two lines, but only from the third entry on, so the first two
        // names are always tried together.
        if ((autocompleteTextOnly.getLineCount() > 2) && (i > 1)) {
          isEllipsized = true;
          break;
        }
      }
      // Drop trailing entries until the text fits in two lines.
      if (isEllipsized) {
        // Example with five entries that overflow at index 3: entry 3 is cut and "2 remaining" is
        // shown through the plural; if still too long, entry 2 is cut and the count becomes 3.
        while (autocompleteTextOnly.getLineCount() > 2) {
          // Counts the entry being removed plus all entries after it.
          int numRemaining = entries.size() - lastIndex;
          // Removing the entry's range leaves the previous entry's ", " in place, so the count
          // text follows it.
          sb.replace(startPositionMap.get(lastIndex), endPositionMap.get(lastIndex), "");
          autocompleteTextOnly.setText(sb.toString() + getEllipsizeText(numRemaining));
          lastIndex--;
        }
      }

      boolean shouldUseMultiline = autocompleteTextOnly.getLineCount() >= 2;
      // Two or more lines give the prefix a fixed multiline height; one line lets it wrap its
      // text.
      autocompleteTextOnlyToPrefix.getLayoutParams().height =
          shouldUseMultiline
              ? getResources()
                  .getDimensionPixelSize(R.dimen.autocomplete_to_only_prefix_multiline_height)
              : ViewGroup.LayoutParams.WRAP_CONTENT;
      autocompleteTextOnly.setVisibility(VISIBLE);
    }

    public void setSeeNamesTextResId(int resId) {
      autocompleteSeeNames.setText(getResources().getString(resId));
    }

    public void setSeeNamesVisibility(int visibility) {
      autocompleteSeeNames.setVisibility(visibility);
    }

    public void updateBasedOnSelectedAutocompleteEntries() {
      List<AutocompleteEntry> entries = autocomplete.getSelectedAutocompleteEntries();
      // With no chips the "To" prefix shows and the "See Names" label hides.
      if (entries.isEmpty()) {
        setSeeNamesVisibility(GONE);
        autocompleteToPrefix.setVisibility(VISIBLE);
      } else {
        autocompleteToPrefix.setVisibility(GONE);
        // Only show the 'See Names' text if
        // 1) there is a contact that can be hidden; determine by hideable && !hidden
        // 2) the autocomplete wrapper is visible
        boolean canHideInList = false;
        // Stops at the first entry whose name can be hidden and is not yet hidden.
        for (int i = 0; i < entries.size() & !canHideInList; i++) {
          canHideInList |= entries.get(i).isHideableName() && !entries.get(i).isNameHidden();
        }

        // The label stays hidden in text-only mode, when the wrapper is gone.
        if (canHideInList && autocompleteWrapper.getVisibility() == VISIBLE) {
          setSeeNamesVisibility(VISIBLE);
        } else {
          setSeeNamesVisibility(GONE);
        }
      }
    }

    /**
     * Picks the plural form for numRemaining and also passes it as the format argument.
     */
    private String getEllipsizeText(int numRemaining) {
      return getResources().getQuantityString(
          R.plurals.autocomplete_ellipsis_text, numRemaining, numRemaining);
    }
  }

  public void setSeeNamesTextResId(int resId) {
    holder.setSeeNamesTextResId(resId);
  }

  public void setAutocompleteConfig(AutocompleteConfig autocompleteConfig) {
    holder.autocomplete.setAutocompleteConfig(autocompleteConfig);
  }

  public void setPreviouslyInvitedPeople(PreviouslyInvitedPeople previouslyInvitedPeople) {
    holder.autocomplete.setPreviouslyInvitedPeople(previouslyInvitedPeople);
  }

  /**
   * Stored for the chip listener and also passed to the text view.
   */
  public void setSelectionModel(SelectionModel selectionModel) {
    this.selectionModel = selectionModel;
    holder.autocomplete.setSelectionModel(selectionModel);
  }

  public AutocompleteContainer getContainerView() {
    return holder.autocompleteContainer;
  }

  public boolean inputHasFocus() {
    // False when the input is missing, so callers need no null check.
    return holder.autocomplete != null && holder.autocomplete.hasFocus();
  }

  /**
   * Gives the autocomplete text input focus and shows the keyboard.
   */
  public void focusInput() {
    if (holder.autocomplete != null) {
      holder.autocomplete.requestFocus();
      maybeShowKeyboard();
    }
  }

  /**
   * Shows the keyboard if there's not a selected chip.
   */
  public void maybeShowKeyboard() {
    // With a chip selected, the keyboard stays hidden; a missing input manager is skipped.
    if (holder.autocomplete != null && !holder.autocomplete.hasSelectedChip()) {
      InputMethodManager imgr =
          (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imgr != null) {
        imgr.showSoftInput(holder.autocomplete, InputMethodManager.SHOW_IMPLICIT);
      }
    }
  }

  /**
   * Interface for someone who wants to become maximized.
   */
  public interface OnShouldMaximizeListener {
    void onShouldMaximize();
  }

  /**
   * Called when the input gains focus; null disables that call.
   */
  public void setOnShouldMaximizeListener(OnShouldMaximizeListener listener) {
    onShouldMaximizeListener = listener;
  }

  /**
   * The holder's drop-down callbacks call this listener without a null check, so it must be set
   * before the drop-down can show.
   */
  public void setAutocompleteDropDownListener(AutocompleteDropDownListener autocompleteDropDownListener) {
    this.autocompleteDropDownListener = autocompleteDropDownListener;
  }
}
