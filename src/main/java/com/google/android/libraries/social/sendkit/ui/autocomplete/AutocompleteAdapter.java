/*
 * Supplies the rows of a contact autocomplete dropdown. The filter sends the typed text to an
 * AutocompleteSession, waits on the filter's worker thread for the first useful callback for that
 * query, and publishes up to six entries on the UI thread. Later callbacks for the same query
 * append entries in place until the cap is reached. getView draws the contact rows, then an "Add
 * recipient" row echoing the typed text, then an optional permission row. setAutocompleteConfig
 * must be called before any views or the add-recipient item are requested, because getView and
 * getItem read config without a null check.
 */
package com.google.android.libraries.social.sendkit.ui.autocomplete;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.libraries.social.sendkit.ui.PreviouslyInvitedPeople;
import com.google.android.libraries.social.sendkit.ui.SelectionKey;
import com.google.android.libraries.social.sendkit.ui.SelectionModel;
import com.google.android.libraries.social.sendkit.ui.autocomplete.chips.proto.nano.AutocompleteConfig;
import com.google.android.libraries.social.sendkit.ui.avatars.AvatarView;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.AutocompletionCallbackInfo;
import com.google.social.graph.autocomplete.client.AutocompletionListener;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.MatchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Autocomplete adapter for contact lookup.
 */
public final class AutocompleteAdapter extends BaseAdapter implements Filterable {
  /** Maximum number of autocompletion entries shown. */
  private static final int MAX_RESULTS = 6;

  private LayoutInflater inflater;
  private Activity activity;
  /**
   * A value above zero sets the in-app indicator image when a row is inflated and lets that
   * indicator show for entries of type 3 or 4; zero or below keeps the indicator hidden on every
   * row.
   */
  private int inAppNotificationTargetIconResId;
  private AutocompleteSession session;
  private AutocompleteFilter autocompleteFilter;
  /**
   * Null until the first publishResults, and getContactsSize counts null as zero. After that it is
   * the very list held by the published AutocompleteFilterResult, so later callbacks that append
   * to that list change this adapter's rows.
   */
  private List<AutocompleteEntry> contacts;
  /**
   * Set to true on the filter's worker thread when filtering starts, and back to false on the UI
   * thread after results are published.
   */
  private boolean isFiltering;
  /**
   * When true, getCount adds one row after the add-recipient row, and getView draws it as the
   * "Show phone contacts" row.
   */
  private boolean showPermissionRow;
  private OnPermissionRowClickListener permissionListener;
  private SelectionModel selectionModel;
  private PreviouslyInvitedPeople previouslyInvitedPeople;
  private AutocompleteConfig config;

  /**
   * The session may be null; the filter then publishes an empty list for every query.
   */
  public AutocompleteAdapter(Activity activity,
      SelectionModel selectionModel,
      AutocompleteSession session,
      int inAppNotificationTargetIconResId,
      PreviouslyInvitedPeople previouslyInvitedPeople) {
    super();
    this.activity = activity;
    this.selectionModel = selectionModel;
    this.session = session;
    showPermissionRow = false;
    inflater = LayoutInflater.from(activity);
    this.inAppNotificationTargetIconResId = inAppNotificationTargetIconResId;
    this.previouslyInvitedPeople = previouslyInvitedPeople;
    autocompleteFilter = new AutocompleteFilter();
    isFiltering = false;
  }

  public void setAutocompleteConfig(AutocompleteConfig config) {
    this.config = config;
  }

  /**
   * Holds objects of the row in order to improve performance.
   */
  static final class AutocompleteRowHolder {
    TextView name;
    TextView destination;
    TextView status;
    AvatarView avatar;
    RelativeLayout selectedAvatar;
    ImageView selectedAvatarImage;
    ImageView inAppIndicator;

    private AutocompleteRowHolder() {}
  }

  /**
   * Always includes the add-recipient row, plus the permission row when enabled. For example, 4
   * contacts with the permission row shown give 4 + 2 = 6 rows.
   */
  @Override
  public int getCount() {
    int contactsSize = getContactsSize();
    int extraItems = showPermissionRow ? 2 : 1;
    return contactsSize + extraItems;
  }

  /**
   * Positions inside the contact list return the stored entry. The position equal to the contact
   * count builds a new entry from the current constraint on each call, and any later position gets
   * an empty entry. With 2 contacts, position 2 is the add-recipient entry and position 3 is the
   * empty permission-row entry.
   */
  @Override
  public AutocompleteEntry getItem(int position) {
    return (contacts != null && position < getContactsSize()) ? contacts.get(position)
        : (position == getContactsSize())
            ? AutocompleteEntryFactory.getInstance().createAutocompleteEntry(
                autocompleteFilter.getConstraint(), autocompleteFilter.getConstraint(),
                0, null, "", activity,
                config.e164Formatting.booleanValue())
            // Any other position, such as the permission row, gets an empty entry.
            : new AutocompleteEntry(
                0, null, null, null, null,
                null, null, null, false);
  }

  /**
   * Ids are positions, so the same id can point to different people after a new filter result.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Every row uses the same layout, which is why getView can bind any recycled convertView to any
   * position.
   */
  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public int getItemViewType(int position) {
    return 1;
  }

  /**
   * Every row is clickable, including the add-recipient row and the permission row.
   */
  @Override
  public boolean isEnabled(int position) {
    return true;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AutocompleteRowHolder holder;
    // The indicator image is set only at inflation because the resource id never changes for this
    // adapter, so a recycled row already has it.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.autocomplete_dropdown_row, parent, false);
      holder = new AutocompleteRowHolder();
      holder.name = (TextView) convertView.findViewById(R.id.autocomplete_display_name);
      holder.destination = (TextView) convertView.findViewById(R.id.autocomplete_destination);
      holder.status = (TextView) convertView.findViewById(R.id.autocomplete_status);
      holder.avatar = (AvatarView) convertView.findViewById(R.id.autocomplete_avatar);
      holder.selectedAvatar =
          (RelativeLayout) convertView.findViewById(R.id.autocomplete_selected_avatar);
      holder.selectedAvatarImage =
          (ImageView) convertView.findViewById(R.id.autocomplete_selected_avatar_image);
      holder.inAppIndicator = (ImageView) convertView.findViewById(R.id.in_app_indicator);
      if (inAppNotificationTargetIconResId > 0) {
        holder.inAppIndicator.setImageResource(inAppNotificationTargetIconResId);
      }
      convertView.setTag(holder);
    } else {
      holder = (AutocompleteRowHolder) convertView.getTag();
    }

    // This runs on every bind, so the background is cleared whether the row was just inflated or
    // recycled.
    if (config.hideInAppNotificationIconBackground) {
      holder.inAppIndicator.setBackgroundResource(0);
    }

    ((AbsListView) parent).setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The scroll listener is installed on the parent on every getView call and replaces any
        // earlier one; the parent must be an AbsListView or the cast throws. Any change in scroll
        // state hides the soft keyboard, using the list's window token.
        InputMethodManager imm =
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        // Do nothing.
      }
    });

    // Rows past the contacts are the "Add recipient" row and the permission row.
    if (position >= getContactsSize()) {
      // Both extra rows share one background shape, recolored per row; the layout's background
      // must be a GradientDrawable for this cast to work.
      GradientDrawable bgShape = (GradientDrawable) holder.selectedAvatar.getBackground();
      // The add-recipient row shows the raw typed text as its destination, matching the entry that
      // getItem builds for this position.
      if (position == getContactsSize()) {
        bgShape.setColor(ContextCompat.getColor(activity, R.color.quantum_googblue500));
        holder.selectedAvatarImage.setImageResource(R.drawable.sendkit_ui_monogram_avatar);
        holder.name.setText(
            activity.getResources().getString(R.string.autocomplete_add_recipient));
        holder.destination.setText(autocompleteFilter.getConstraint());
        holder.destination.setVisibility(View.VISIBLE);
      } else if (showPermissionRow
          && position == getContactsSize() + 1) {
        bgShape.setColor(ContextCompat.getColor(activity, R.color.quantum_googredA200));
        holder.selectedAvatarImage.setImageResource(R.drawable.sendkit_ui_monogram_avatar);
        holder.name.setText(
            activity.getResources().getString(R.string.autocomplete_show_phone_contacts));
        holder.destination.setVisibility(View.GONE);
      }
      // These resets apply to both extra rows, so a recycled contact row's status text, avatar,
      // in-app indicator and dimming do not carry over.
      holder.status.setVisibility(View.GONE);
      holder.avatar.setVisibility(View.GONE);
      holder.selectedAvatar.setVisibility(View.VISIBLE);
      holder.selectedAvatarImage.setVisibility(View.VISIBLE);
      holder.inAppIndicator.setVisibility(View.GONE);
      updateStatus(holder, null);
      grayOutRow(holder, false);
    } else {
      // Undoes what the extra-row branch shows, since this view may have been used for one of
      // those rows.
      holder.destination.setVisibility(View.VISIBLE);
      holder.selectedAvatar.setVisibility(View.GONE);
      holder.selectedAvatarImage.setVisibility(View.GONE);

      AutocompleteEntry entry = getItem(position);
      String displayName = entry.getDisplayName();
      String destination = entry.getDestination();
      Autocompletion autocompletion = entry.getAutocompletion();
      // The invited status takes priority over the selected state. Either one dims the row and
      // shows its text, and otherwise the row is reset to fully opaque with no status.
      ContactMethodField[] contactMethodField = autocompletion.getSortedContactMethods();
      String invitedStatus = previouslyInvitedPeople.getInvitedStatus(contactMethodField);
      if (invitedStatus != null) {
        updateStatus(holder, invitedStatus);
        grayOutRow(holder, true);
      } else if (selectionModel.isSelected(SelectionKey.forEntry(entry))) {
        updateStatus(holder, activity.getText(R.string.autocomplete_selected).toString());
        grayOutRow(holder, true);
      } else {
        updateStatus(holder, null);
        grayOutRow(holder, false);
      }

      // Only the first match info of the first match is bolded. The span range comes straight from
      // that info, so it must fall inside the destination or setSpan throws. A match at start 0
      // with length 2 bolds characters [0, 2).
      Spannable boldedDestination =
          Spannable.Factory.getInstance().newSpannable(destination);
      // Bold the first match.
      if (autocompletion.getMatches() != null && autocompletion.getMatches().length > 0) {
        List<MatchInfo> destinationMatches = autocompletion.getMatches()[0].getMetadata()
            .getMatchInfos();
        if (destinationMatches != null && !destinationMatches.isEmpty()) {
          MatchInfo destinationMatchInfo = destinationMatches.get(0);
          boldedDestination.setSpan(new StyleSpan(Typeface.BOLD),
              destinationMatchInfo.getStartIndex(),
              destinationMatchInfo.getStartIndex() + destinationMatchInfo.getLength(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      // Entries of type 3 or 4 show their displayable destination without bolding, while every
      // other type shows the bolded raw destination.
      if (entry.getType() == 3
          || entry.getType() == 4) {
        holder.destination.setText(entry.getDisplayableDestination());
      } else {
        holder.destination.setText(boldedDestination);
      }

      // An empty name falls back to the originating field for type 3 and to the bolded destination
      // for every other type.
      if (TextUtils.isEmpty(displayName)) {
        if (entry.getType() == 3) {
          holder.name.setText(entry.getOriginatingField());
        } else {
          holder.name.setText(boldedDestination);
        }
      } else if (displayName.equals(destination)) {
        // The display name equals the destination, so show it as the name.
        holder.name.setText(boldedDestination);
        // Hide the destination text unless the entry is of type 3 or 4.
        holder.destination.setVisibility((entry.getType() == 3
            || entry.getType() == 4)
                ? View.VISIBLE : View.GONE);
      } else {
        // Bolds the first match info of the person's first name. getNames() is dereferenced
        // directly, so it must not return null.
        Spannable boldedDisplayName =
            Spannable.Factory.getInstance().newSpannable(displayName);
        // Bold the first match.
        if (autocompletion.getPerson().getNames().length > 0) {
          List<MatchInfo> nameMatches = autocompletion.getPerson().getNames()[0].getMetadata()
              .getMatchInfos();
          if (nameMatches != null && !nameMatches.isEmpty()) {
            MatchInfo namesMatchInfo = nameMatches.get(0);
            boldedDisplayName.setSpan(new StyleSpan(Typeface.BOLD),
                namesMatchInfo.getStartIndex(),
                namesMatchInfo.getStartIndex() + namesMatchInfo.getLength(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
        holder.name.setText(boldedDisplayName);
      }

      String photoUrl = entry.getPhotoUrl();
      if (photoUrl == null) {
        holder.avatar.setMonogram(entry.getMonogram(), displayName, null, null);
      } else if (photoUrl != null && photoUrl.startsWith("content://")) {
        holder.avatar.setLocalContactPhoto(photoUrl);
      } else {
        holder.avatar.setProfilePhoto(entry.getPhotoUrl());
      }

      holder.avatar.setVisibility(View.VISIBLE);

      // The in-app indicator needs both a configured icon and an entry of type 3 or 4; otherwise
      // it is hidden so a recycled row does not keep it.
      if (inAppNotificationTargetIconResId > 0 &&
          (entry.getType() == 3
              || entry.getType() == 4)) {
        holder.inAppIndicator.setVisibility(View.VISIBLE);
      } else {
        holder.inAppIndicator.setVisibility(View.GONE);
      }

      // Runs on every bind, so scrolling a row back into view reports it to the session again.
      reportDisplay(entry);
    }
    return convertView;
  }

  /**
   * Null or empty text hides the status line, which is how non-contact rows and unmarked contacts
   * clear it.
   */
  private void updateStatus(AutocompleteRowHolder holder, String status) {
    if (TextUtils.isEmpty(status)) {
      holder.status.setVisibility(View.GONE);
    } else {
      holder.status.setVisibility(View.VISIBLE);
      holder.status.setText(status);
    }
  }

  /**
   * The avatar dims to 0.38 and the text views to 0.3. The else branch restores full opacity,
   * which is needed because recycled rows keep their alpha.
   */
  private void grayOutRow(AutocompleteRowHolder holder, boolean grayOut) {
    if (grayOut) {
      holder.avatar.setAlpha(0.38f);
      holder.status.setAlpha(0.3f);
      holder.name.setAlpha(0.3f);
      holder.destination.setAlpha(0.3f);
    } else {
      holder.avatar.setAlpha(1.0f);
      holder.status.setAlpha(1.0f);
      holder.name.setAlpha(1.0f);
      holder.destination.setAlpha(1.0f);
    }
  }

  /**
   * Entries without a contact method field, such as ones with no matched field, are not reported.
   */
  private void reportDisplay(AutocompleteEntry entry) {
    ContactMethodField field = entry.getContactMethodField();
    if (field != null) {
      session.reportDisplay(field);
    }
  }

  /**
   * Set whether or not the "Show phone contacts" row should be shown.
   */
  public void setShowPermissionRow(boolean show) {
    // Notifying is what makes the list ask getCount again, so the extra row appears or disappears
    // at once.
    showPermissionRow = show;
    notifyDataSetChanged();
  }

  /**
   * Called if the user clicks the "Show phone contacts" row. This event is exposed via
   * the OnPermissionRowClickListener interface.
   */
  void permissionRowClicked() {
    if (permissionListener != null) {
      permissionListener.onPermissionRowClicked();
    }
  }

  /**
   * Whether the "Show phone contacts" row is shown.
   */
  public boolean getShowPermissionRow() {
    return showPermissionRow;
  }

  /**
   * Set a listener to be notified when the "Show phone contacts" row is clicked.
   */
  public void setPermissionRowClickListener(OnPermissionRowClickListener listener) {
    this.permissionListener = listener;
  }

  /**
   * The interface used to listen to permission row clicks.
   */
  public static interface OnPermissionRowClickListener {
    void onPermissionRowClicked();
  }

  /**
   * Returns the filter used to filter the autocomplete candidates
   * based on the entered constraint.
   */
  @Override
  public Filter getFilter() {
    return autocompleteFilter;
  }

  /**
   * Returns "" before any non-null constraint has been filtered.
   */
  public String getConstraint() {
    return autocompleteFilter.getConstraint();
  }

  /**
   * Returns {@code true} if autocompletions from the {@link AutocompleteSession} are being filtered
   * based on the current constraint.  This value will be false when filtering has completed and the
   * adapter is updated with the filtered results.
   */
  public boolean isFiltering() {
    return isFiltering;
  }

  /**
   * performFiltering runs on the Filter's worker thread and blocks there. publishResults runs on
   * the UI thread and swaps the adapter's list.
   */
  public final class AutocompleteFilter extends Filter {

    /**
     * Volatile because it is written on the worker thread and read on the UI thread by getView and
     * getItem. A null constraint leaves the previous text in place.
     */
    private volatile CharSequence constraint;

    public String getConstraint() {
      return constraint == null ? "" : constraint.toString();
    }

    /**
     * A null constraint or a missing session returns results with null values, which
     * publishResults turns into an empty list. The listener is added before setQuery so a callback
     * fired synchronously inside setQuery is still caught.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      updateIsFiltering(true);
      FilterResults filterResults;
      if (constraint == null) {
        filterResults = new FilterResults();
      } else {
        this.constraint = constraint;
        if (session == null) {
          filterResults = new FilterResults();
        } else {
          AdapterAutocompletionListener listener =
              new AdapterAutocompletionListener(constraint.toString());
          session.addListener(listener);
          session.setQuery(constraint.toString());
          filterResults = listener.waitForFirstCallback();
        }
      }
      return filterResults;
    }

    /**
     * The published entry list is stored without copying, so appends that a later callback makes
     * to it show up in the adapter.
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults filterResults) {
      if (filterResults.values != null) {
        AutocompleteFilterResult typedResult = (AutocompleteFilterResult) filterResults.values;
        updateContacts(typedResult.entries);
      } else {
        updateContacts(Collections.<AutocompleteEntry>emptyList());
      }
      updateIsFiltering(false);
    }

    /**
     * One listener is made per query. Callbacks whose query text differs are ignored, so results
     * for stale queries never reach the adapter.
     */
    final class AdapterAutocompletionListener implements AutocompletionListener {

      final String query;
      final CountDownLatch firstCallbackLatch;
      final AtomicReference<FilterResults> filterResultsWrapper;

      public AdapterAutocompletionListener(String query) {
        this.query = query;
        this.firstCallbackLatch = new CountDownLatch(1);
        this.filterResultsWrapper = new AtomicReference<FilterResults>();
      }

      /**
       * Converts at most MAX_RESULTS candidates in their given order; 10 candidates yield 6
       * entries.
       */
      private List<AutocompleteEntry> createAutocompleteEntries(Autocompletion[] candidates) {
        List<AutocompleteEntry> entries = new ArrayList<AutocompleteEntry>();
        for (int i = 0; i < candidates.length && i < MAX_RESULTS; i++) {
          AutocompleteEntry entry = AutocompleteEntryFactory.getInstance()
              .createAutocompleteEntryFromFlattened(candidates[i],
                  AutocompleteAdapter.this.activity.getResources());
          entries.add(entry);
        }
        return entries;
      }

      @Override
      public void onAutocompletionsAvailable(
          Autocompletion[] candidates, AutocompletionCallbackInfo info) {
        if (info.getQuery().equals(query)) {
          // This is a callback for the current query.  If an earlier callback already published
          // results, add these new candidates up to the limit of MAX_RESULTS.  Otherwise
          // publish results & run the count down latch so the adapter is populated.
          synchronized (filterResultsWrapper) {
            FilterResults filterResults = filterResultsWrapper.get();
            if (filterResults != null) {
              // Fills only the room left under MAX_RESULTS. With 4 entries published and 5 new
              // candidates, min(5, max(6 - 4, 0)) = 2 are added; with 6 or more published, none
              // are.
              int itemsToAdd = Math.min(candidates.length, Math.max(MAX_RESULTS - filterResults.count, 0));
              if (itemsToAdd > 0) {
                candidates = Arrays.copyOf(candidates, itemsToAdd);
                final List<AutocompleteEntry> newEntries = createAutocompleteEntries(candidates);
                if (!newEntries.isEmpty()) {
                  final List<AutocompleteEntry> contacts =
                      ((AutocompleteFilterResult) filterResults.values).entries;
                  // The append runs on the UI thread because this list is the adapter's live
                  // contact list. The count is updated in the same step so the next callback sees
                  // the new size.
                  activity.runOnUiThread(() -> {
                        contacts.addAll(newEntries);
                        filterResults.count = contacts.size();
                        notifyDataSetChanged();
                      });
                }
              }
            } else {
              List<AutocompleteEntry> entries = createAutocompleteEntries(candidates);
              // An empty callback that is not the last one does not release the latch, so the
              // filter keeps waiting. The last callback releases it even with zero entries, giving
              // an empty result.
              if (!entries.isEmpty() || info.getIsLastCallback()) {
                FilterResults newResults = new FilterResults();
                newResults.values = new AutocompleteFilterResult(entries);
                newResults.count = entries.size();
                filterResultsWrapper.set(newResults);
                firstCallbackLatch.countDown();
              }
            }
          }
          // Remove the listener if this is the last callback.
          if (info.getIsLastCallback()) {
            // Removed only after the last callback for this query; callbacks for other queries
            // leave the listener registered.
            session.removeListener(this);
          }
        }
      }

      /**
       * Returns non-{@code null} {@link FilterResults} after the first
       * {@link #onAutocompletionsAvailable(Autocompletion[], AutocompletionCallbackInfo)} callback
       * is received, which could be immediately in the case of a synchronous callback.
       * If the thread is interrupted, {@code null} may be returned.
       */
      public FilterResults waitForFirstCallback() {
        // await has no timeout, so the worker thread waits until a callback for this query either
        // has entries or is the last one.
        try {
          firstCallbackLatch.await();
        } catch (InterruptedException e) {
          // Do nothing.
        }
        return filterResultsWrapper.get();
      }
    }
  }

  /**
   * Wraps the entries found by a filtering pass.
   */
  static final class AutocompleteFilterResult {
    /**
     * Mutable list shared with the adapter once published, and appended to by later callbacks on
     * the UI thread.
     */
    public final List<AutocompleteEntry> entries;

    public AutocompleteFilterResult(List<AutocompleteEntry> entries) {
      this.entries = entries;
    }
  }

  private int getContactsSize() {
    return contacts == null ? 0 : contacts.size();
  }

  private void updateIsFiltering(boolean isFiltering) {
    this.isFiltering = isFiltering;
  }

  /**
   * Replaces the reference without copying, then notifies so the count and rows are rebuilt.
   */
  private void updateContacts(List<AutocompleteEntry> entries) {
    contacts = entries;
    notifyDataSetChanged();
  }
}
