package com.google.android.libraries.social.sendkit.ui.autocomplete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.google.android.libraries.social.sendkit.ui.PreviouslyInvitedPeople;
import com.google.android.libraries.social.sendkit.ui.SelectionKey;
import com.google.android.libraries.social.sendkit.ui.SelectionModel;
import com.google.android.libraries.social.sendkit.ui.autocomplete.chips.proto.nano.AutocompleteConfig;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The chips field of the picker. Each picked person is a chip: the person's name followed by the
 * ", " separator of the RFC 822 tokenizer, covered by one span that holds the entry. The text after
 * the last chip is the uncommitted text, which the drop-down filters on. The text is the only
 * record of the chips, so deleting a chip's text removes the chip.
 */
public final class AutocompleteTextView extends MultiAutoCompleteTextView
    implements AdapterView.OnItemClickListener {

  /** Events of the chips and the drop-down. */
  public interface Listener {
    void onChipAdded(AutocompleteEntry entry);

    void onChipRemoved(AutocompleteEntry entry);

    void onShowDropDown();

    void onDismissDropDown();

    void onEntriesChanged();
  }

  private static final String SEPARATOR = ", ";

  private Listener listener;
  private AutocompleteSession session;
  private AutocompleteConfig config = new AutocompleteConfig();
  private PreviouslyInvitedPeople previouslyInvitedPeople;
  private SelectionModel selectionModel;
  /** The entries of the chips as last reported to the listener, to tell which went away. */
  private List<AutocompleteEntry> reportedEntries = new ArrayList<>();
  private ChipSpan selectedChip;
  private boolean updatingChips;

  public AutocompleteTextView(Context context) {
    super(context);
    initialize();
  }

  public AutocompleteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public AutocompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    setOnItemClickListener(this);
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        if (!updatingChips) {
          dropBrokenChips();
          reportRemovedChips();
        }
      }
    });
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setAutocompleteSession(AutocompleteSession session) {
    this.session = session;
  }

  public void setAutocompleteConfig(AutocompleteConfig config) {
    this.config = config;
  }

  public void setPreviouslyInvitedPeople(PreviouslyInvitedPeople previouslyInvitedPeople) {
    this.previouslyInvitedPeople = previouslyInvitedPeople;
  }

  public void setSelectionModel(SelectionModel selectionModel) {
    this.selectionModel = selectionModel;
  }

  /** The name a chip shows: the person's name, or what stands for it while it is hidden. */
  public CharSequence createChipDisplayText(AutocompleteEntry entry) {
    return entry.isNameHidden() || TextUtils.isEmpty(entry.getDisplayName())
        ? entry.getDisplayNameForHiddenName() : entry.getDisplayName();
  }

  /** The entries of the chips, in the order they stand in the field. */
  public List<AutocompleteEntry> getSelectedAutocompleteEntries() {
    List<AutocompleteEntry> entries = new ArrayList<>();
    for (ChipSpan chip : getChips()) {
      entries.add(chip.entry);
    }
    return entries;
  }

  /** The text typed after the last chip, without surrounding spaces. */
  public String getUncommittedText() {
    return getText().subSequence(getChipsEnd(), getText().length()).toString().trim();
  }

  public void addUncommittedText(String text) {
    append(text);
  }

  /** Adds a chip after the last one; the uncommitted text stays after it. */
  public void appendAutocompleteEntry(AutocompleteEntry entry) {
    int end = getChipsEnd();
    insertChip(entry, end, end);
  }

  public void removeAutocompleteEntry(AutocompleteEntry entry) {
    removeAllChipsForEntries(Arrays.asList(entry));
  }

  /** Removes every chip of the same target as one of the entries. */
  public void removeAllChipsForEntries(List<AutocompleteEntry> entries) {
    Editable text = getText();
    for (ChipSpan chip : getChips()) {
      for (AutocompleteEntry entry : entries) {
        if (chip.entry.isSameTarget(entry)) {
          int start = text.getSpanStart(chip);
          int end = text.getSpanEnd(chip);
          text.removeSpan(chip);
          text.delete(start, end);
          break;
        }
      }
    }
  }

  /** Removes all chips and the uncommitted text. */
  public void clear() {
    setText("");
  }

  public boolean hasSelectedChip() {
    return selectedChip != null;
  }

  /**
   * Turns the uncommitted text into a chip, as the drop-down's "add recipient" row does. Returns
   * false when there is no text or the selection limit is reached.
   */
  public boolean commitDefault() {
    String uncommitted = getUncommittedText();
    if (uncommitted.isEmpty() || isAtSelectionLimit()) {
      return false;
    }
    insertChip(createTypedEntry(uncommitted), getChipsEnd(), getText().length());
    return true;
  }

  /**
   * A drop-down row was picked. A person row becomes a chip in place of the typed text and is
   * reported to the session, the row after them adds the typed text, and the row after that is
   * the contacts permission row. Nobody is added past the selection limit, and a person invited
   * before is not added again.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    AutocompleteAdapter adapter = (AutocompleteAdapter) getAdapter();
    int contactsSize = adapter.getCount() - (adapter.getShowPermissionRow() ? 2 : 1);
    if (position > contactsSize) {
      adapter.permissionRowClicked();
      return;
    }
    AutocompleteEntry entry = position < contactsSize
        ? adapter.getItem(position) : createTypedEntry(getUncommittedText());
    ContactMethodField field = entry.getContactMethodField();
    String invitedStatus = field == null || previouslyInvitedPeople == null
        ? null : previouslyInvitedPeople.getInvitedStatus(field);
    if (invitedStatus != null) {
      Toast.makeText(getContext(), previouslyInvitedPeople.getTapMessage(field),
          Toast.LENGTH_SHORT).show();
      return;
    }
    if (selectionModel != null && selectionModel.isSelected(SelectionKey.forEntry(entry))) {
      return;
    }
    if (isAtSelectionLimit()) {
      return;
    }
    insertChip(entry, getChipsEnd(), getText().length());
    if (position < contactsSize && session != null && field != null) {
      session.reportSelection(field);
    }
  }

  /** Chips are added in onItemClick, not by replacing the token with the item's text. */
  @Override
  protected void replaceText(CharSequence text) {}

  @Override
  public void showDropDown() {
    super.showDropDown();
    if (listener != null) {
      listener.onShowDropDown();
    }
  }

  @Override
  public void dismissDropDown() {
    boolean wasShowing = isPopupShowing();
    super.dismissDropDown();
    if (wasShowing && listener != null) {
      listener.onDismissDropDown();
    }
  }

  /** A tap on a chip selects it and a tap elsewhere clears the selection. */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      int offset = getOffsetForPosition(event.getX(), event.getY());
      ChipSpan[] tapped = getText().getSpans(offset, offset, ChipSpan.class);
      ChipSpan chip = tapped.length > 0 && offset < getText().getSpanEnd(tapped[0])
          ? tapped[0] : null;
      if (chip != selectedChip) {
        selectedChip = chip;
        invalidate();
      }
      if (chip != null) {
        return true;
      }
    }
    return super.onTouchEvent(event);
  }

  /** Delete removes the selected chip. */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL && selectedChip != null) {
      removeAutocompleteEntry(selectedChip.entry);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private AutocompleteEntry createTypedEntry(String text) {
    return AutocompleteEntryFactory.getInstance().createAutocompleteEntry(
        text, text, AutocompleteEntry.Type.UNKNOWN, null, "", getContext(),
        config.e164Formatting != null && config.e164Formatting);
  }

  private boolean isAtSelectionLimit() {
    if (config.selectionLimit > 0 && getChips().length >= config.selectionLimit) {
      Toast.makeText(getContext(), getResources().getQuantityString(
          R.plurals.autocomplete_recipient_limit_error,
          config.selectionLimit, config.selectionLimit), Toast.LENGTH_SHORT).show();
      return true;
    }
    return false;
  }

  /** Puts a chip for the entry in place of the text from start to end and reports it. */
  private void insertChip(AutocompleteEntry entry, int start, int end) {
    String chipText = createChipDisplayText(entry) + SEPARATOR;
    updatingChips = true;
    Editable text = getText();
    text.replace(start, end, chipText);
    text.setSpan(new ChipSpan(entry), start, start + chipText.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    updatingChips = false;
    setSelection(text.length());
    reportedEntries = getSelectedAutocompleteEntries();
    if (listener != null) {
      listener.onChipAdded(entry);
      listener.onEntriesChanged();
    }
  }

  /** Removes what is left of a chip whose text was edited, such as by a delete key press. */
  private void dropBrokenChips() {
    Editable text = getText();
    updatingChips = true;
    for (ChipSpan chip : getChips()) {
      int start = text.getSpanStart(chip);
      int end = text.getSpanEnd(chip);
      if (!chip.text.equals(text.subSequence(start, end).toString())) {
        text.removeSpan(chip);
        text.delete(start, end);
      }
    }
    updatingChips = false;
  }

  private void reportRemovedChips() {
    List<AutocompleteEntry> current = getSelectedAutocompleteEntries();
    List<AutocompleteEntry> removed = new ArrayList<>(reportedEntries);
    removed.removeAll(current);
    reportedEntries = current;
    if (selectedChip != null && !current.contains(selectedChip.entry)) {
      selectedChip = null;
    }
    if (listener != null && !removed.isEmpty()) {
      for (AutocompleteEntry entry : removed) {
        listener.onChipRemoved(entry);
      }
      listener.onEntriesChanged();
    }
  }

  private ChipSpan[] getChips() {
    final Editable text = getText();
    ChipSpan[] chips = text.getSpans(0, text.length(), ChipSpan.class);
    Arrays.sort(chips, new Comparator<ChipSpan>() {
      @Override
      public int compare(ChipSpan a, ChipSpan b) {
        return text.getSpanStart(a) - text.getSpanStart(b);
      }
    });
    return chips;
  }

  private int getChipsEnd() {
    ChipSpan[] chips = getChips();
    return chips.length == 0 ? 0 : getText().getSpanEnd(chips[chips.length - 1]);
  }

  /** Draws a chip as a rounded box in the configured colour with the name in white. */
  private final class ChipSpan extends ReplacementSpan {
    final AutocompleteEntry entry;
    /** The chip's text in the field, separator included. */
    final String text;
    final String label;

    ChipSpan(AutocompleteEntry entry) {
      this.entry = entry;
      this.label = createChipDisplayText(entry).toString();
      this.text = label + SEPARATOR;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
        Paint.FontMetricsInt fm) {
      if (fm != null) {
        paint.getFontMetricsInt(fm);
      }
      return (int) (paint.measureText(label) + 3 * getPadding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
        int y, int bottom, Paint paint) {
      float padding = getPadding(paint);
      int color = paint.getColor();
      paint.setColor(this == selectedChip ? Color.DKGRAY : config.selectedColor);
      RectF box = new RectF(x, top, x + paint.measureText(label) + 2 * padding, bottom);
      canvas.drawRoundRect(box, box.height() / 2, box.height() / 2, paint);
      paint.setColor(Color.WHITE);
      canvas.drawText(label, x + padding, y, paint);
      paint.setColor(color);
    }

    private float getPadding(Paint paint) {
      return paint.getTextSize() / 2;
    }
  }
}
