/*
 * Turns top suggestions, device contacts and an optional permission row into the rows of one
 * Android ListView. getView reuses or inflates a row and stores a ViewHolder on it under
 * VIEW_DATA_TAG. It then decides which kind of row a position is and hands contact rows to
 * getCoalescedView, reaching it through getDeviceContactsView for device contacts.
 * getCoalescedView fills the row, builds the dropdown of contact methods and attaches click
 * listeners. Whether each row is expanded is kept in two boolean arrays, indexed by position
 * within each list and shared by the click closures and the animations. The adapter registers with
 * the SelectionModel when it is built, so every selection change walks the visible rows of the
 * last bound ListView.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.social.analytics.events.UserEvent;
import com.google.android.libraries.social.analytics.util.LoggedOnClickListener;
import com.google.android.libraries.social.analytics.visualelement.IndexedVisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElementUtil;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry;
import com.google.android.libraries.social.sendkit.ui.avatars.AvatarView;
import com.google.android.libraries.social.sendkit.utils.AccessibilityUtil;
import com.google.android.libraries.social.sendkit.utils.AnimationUtil;
import com.google.android.libraries.social.sendkit.utils.YentaSession;
import com.google.logs.social.config.SendKitConstants;
import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The adapter for the contacts in the SendKitView. This adapter holds 3 different kinds of data.
 *
 * <p>The first is a list of "topSuggestions", updated by {@link #setTopSuggestions}.
 *
 * <p>The second is a list of "deviceContacts", set by {@link #setDeviceContacts}. Their rows,
 * including the alphabet headers, are built by {@link #getDeviceContactsView(int, View, ViewGroup)}.
 *
 * <p>The third is a toggle for the "show your phone contacts" permission handling row, shown
 * either before the top suggestions or at the end of this list.
 */
public final class ContactListAdapter extends BaseAdapter implements SectionIndexer,
        SelectionModel.Listener {

  /**
   * A listener for when a autocomplete item is clicked.
   */
  /* package */ interface OnContactClickListener {
    /**
     * Called when a contact row is clicked, with the entry's destination already set to the
     * uninvited primary method that is passed in.
     */
    void onContactClick(AutocompleteEntry entry, ContactMethodField destination);
  }

  /**
   * A listener for when a contact method in the dropdown is clicked.
   */
  /* package */ interface OnContactChildClickListener {
    /**
     * Called when a dropdown method row that was not previously invited is clicked; the entry's
     * destination has already been set to cmf.
     */
    void onContactChildClick(AutocompleteEntry entry, ContactMethodField cmf);
  }

  /* package */ static class OnPermissionRowClickListener {
    /**
     * View whose permissionListener receives the forwarded click.
     */
    final SendKitView sendKitView;

    OnPermissionRowClickListener(SendKitView sendKitView) {
      this.sendKitView = sendKitView;
    }

    /**
     * Forwards the click only when the view has a permission listener set; otherwise it does
     * nothing.
     */
    public void onPermissionRowClicked() {
      if (sendKitView.permissionListener != null) {
        sendKitView.permissionListener.onPermissionRowClicked();
      }
    }
  }

  /**
   * Tag key under which a row's {@link ViewHolder} is stored on its {@link View}.
   */
  public static final int VIEW_DATA_TAG = R.id.sendkit_ui_holder_tag;

  /**
   * Interpolator shared by the row animations.
   */
  private static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

  /**
   * A simple container of relevant state associated with determining how to present a row.
   */
  /* package */ static final class CoalescedViewData {

    public String displayName;
    public String photoUrl;
    public String monogram;
    /**
     * Every contact method of the entry; its length decides between no binding, a single primary
     * method, or a dropdown.
     */
    public ContactMethodField[] methods;
    /**
     * Click handlers test this for null. When it is non-null the row position is used as the item
     * index directly; when it is null the top-suggestion count is added first.
     */
    public Autocompletion contact;

    private CoalescedViewData() {
    }

    /**
     * Copies the display fields out of the entry once, so the row code and updatePrimaryMethodText
     * read them from the holder instead of the entry.
     */
    public static CoalescedViewData fromAutocompleteEntry(AutocompleteEntry entry) {
      CoalescedViewData data = new CoalescedViewData();
      data.displayName = entry.getDisplayName();
      data.monogram = entry.getMonogram();
      data.photoUrl = entry.getPhotoUrl();
      data.methods = entry.getAllContactMethodFields();
      data.contact = entry.getAutocompletion();
      return data;
    }
  }

  /* package */ static final class ViewHolder {

    View dropdownIcon;
    LinearLayout coalesced;
    TextView displayName;
    TextView invitedStatus;
    TextView primaryMethod;
    ImageView inAppIndicator;
    AvatarView avatar;

    /**
     * Reset to false at the start of every bind, then ORed with the selection state of each method
     * bound; it decides whether the selected avatar is shown.
     */
    boolean showPersonSelected;

    RelativeLayout rowBody;
    LinearLayout contactHeader;
    LinearLayout dropdown;
    /**
     * Maps each selection key the row displays to the TextView that shows it. onSelectionChanged
     * uses it to find affected rows, and it is cleared whenever the view is reused.
     */
    LinkedHashMap<SelectionKey, TextView> fieldViews;
    View dropdownBorder;
    LinearLayout identifiers;
    LinearLayout primaryMethodWrapper;
    RelativeLayout selectedAvatar;
    ImageView selectedAvatarImage;
    /**
     * Made visible while the row height animates and hidden again on the animation's last frame.
     */
    RelativeLayout rowBodyMask;

    // 1 for a top suggestion row, 2 for a device contact row
    int type;

    /**
     * Null for the permission row, which makes updatePrimaryMethodText leave such a row alone.
     */
    CoalescedViewData viewData;
  }

  /**
   * The adapter registers itself as a listener on this model in the constructor.
   */
  private final SelectionModel selectionModel;

  private Context context;
  private LayoutInflater inflater;
  private List<AutocompleteEntry> topSuggestions;
  private List<AutocompleteEntry> deviceContacts;
  private boolean showPermissionRow;
  /**
   * Inflates the section headers, the divider and the dropdown method rows.
   */
  private LayoutInflater layoutInflater;
  private AllContactsIndexer allContactsIndexer;
  private Config config;
  private PreviouslyInvitedPeople previouslyInvitedPeople;
  /**
   * Captured from the parent in every getView call and null until the first row is bound;
   * onSelectionChanged, isTopSuggestion and reportDisplay all depend on it.
   */
  private ListView listView;
  private InputMethodManager inputMethodManager;

  /**
   * Keeps track of if the suggestion is expanded or not.
   */
  private boolean[] suggestionsExpanded;
  /**
   * Keeps track of if the contact is expanded or not.
   */
  private boolean[] deviceContactsExpanded;

  /**
   * Null until set; row clicks then skip the callback but still collapse the row and hide the
   * keyboard.
   */
  private OnContactClickListener contactListener;
  private OnContactChildClickListener childListener;
  private OnPermissionRowClickListener permissionListener;

  /**
   * Either list may be null and then counts as empty, but config must be non-null because its
   * fields are read right away.
   */
  public ContactListAdapter(Context context, List<AutocompleteEntry> topSuggestions,
          List<AutocompleteEntry> deviceContacts, AllContactsIndexer allContactsIndexer,
          Config config, SelectionModel selectionModel) {

    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.topSuggestions = topSuggestions;
    this.deviceContacts = deviceContacts;
    // Each array holds one flag per entry of its list, indexed by position within that list; all
    // rows start collapsed.
    this.suggestionsExpanded = new boolean[getTopSuggestionsSize()];
    this.deviceContactsExpanded = new boolean[deviceContacts != null ? deviceContacts.size() : 0];
    this.showPermissionRow = false;
    this.config = config;
    // Decides which methods count as already invited, and supplies their status and tap texts.
    this.previouslyInvitedPeople =
        new PreviouslyInvitedPeople(
            config.previouslyInvitedPeople, context, config.e164Formatting);

    this.selectionModel = selectionModel;
    // From here on every selection change calls onSelectionChanged on this adapter.
    selectionModel.addListener(this);

    this.layoutInflater = LayoutInflater.from(context);
    this.allContactsIndexer = allContactsIndexer;
    this.inputMethodManager = (InputMethodManager) context.getSystemService(
        Context.INPUT_METHOD_SERVICE);
  }

  /**
   * Updates only rows currently on screen; rows off screen pick up the selection state when they
   * are bound again.
   */
  @Override
  public void onSelectionChanged(SelectionKey key) {
    if (listView == null) {
      return; // no rows have been bound to a list yet
    }

    // Walk the visible rows.
    int firstVisiblePosition = listView.getFirstVisiblePosition();
    // The counter is a ListView position, which counts header views as well.
    int view = firstVisiblePosition;
    for (; view <= listView.getLastVisiblePosition(); ++view) {
      // getChildAt takes an index relative to the first visible row; for example, with first
      // visible position 10, position 12 is child 2.
      ViewHolder holder = (ViewHolder) listView.getChildAt(view - firstVisiblePosition).getTag(
          VIEW_DATA_TAG);
      if (holder != null && holder.fieldViews.containsKey(key)) {
        // handle only rows that display the changed key

        // are we selecting or unselecting?
        boolean isSelected = selectionModel.isSelected(key);

        // To turn a list position into an index within a list, the ListView header views are
        // subtracted, plus the permission row when it sits at the top.
        int headerViewsCount = listView.getHeaderViewsCount();
        if (showPermissionRow && config.showPhoneContactsBeforeTopN) {
          headerViewsCount++;
        }
        if (holder.type == 1) {
          // For example, with one header view and the permission row on top, list position 3
          // becomes suggestion index 1.
          int position = view - headerViewsCount;
          // A break here ends the walk over all remaining visible rows, not only this one.
          if (suggestionsExpanded.length <= position) {
            break;
          }

          // The avatar reflects whether any method of the row is selected, not only the key that
          // changed.
          updateSelectedAvatar(holder, hasSelectedMethods(holder));
          handleSelectionChanged(key, holder, position, isSelected, suggestionsExpanded);
        } else if (holder.type == 2) {
          // For example, with 5 suggestions, one header view and no permission row on top, list
          // position 8 becomes device-contact index 2.
          int position = view - getTopSuggestionsSize() - headerViewsCount;
          if (deviceContactsExpanded.length <= position) {
            break;
          }

          updateSelectedAvatar(holder, hasSelectedMethods(holder));
          handleSelectionChanged(key, holder, position, isSelected, deviceContactsExpanded);
        }
      }
    }
  }

  /**
   * Check that there are methods of the contact that are selected.
   *
   * @param holder the info about the contact
   */
  private boolean hasSelectedMethods(ViewHolder holder) {
    // Returns on the first selected key. A row with no field views, such as an all-invited
    // contact, returns false.
    for (SelectionKey key : holder.fieldViews.keySet()) {
      if (selectionModel.isSelected(key)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Update a contact based on whether or not it has any methods that are selected.
   *
   * @param holder the info about the contact
   * @param showSelectedAvatar whether (true) or not (false) some methods are selected
   */
  private void updateSelectedAvatar(ViewHolder holder, boolean showSelectedAvatar) {
    // Returns early when the avatar already has the wanted visibility, so repeated updates start
    // no new reveal or unreveal animation.
    if (showSelectedAvatar && holder.selectedAvatar.getVisibility() == View.VISIBLE
        || !showSelectedAvatar && holder.selectedAvatar.getVisibility() == View.INVISIBLE) {
      return;
    }
    if (showSelectedAvatar) {
      AnimationUtil.circularReveal(holder.selectedAvatar);
    } else {
      AnimationUtil.circularUnreveal(holder.selectedAvatar);
    }
  }

  /**
   * Hides the soft keyboard.
   */
  private void hideSoftKeyboard(View view) {
    // Flags of 0 request no special hiding behaviour.
    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
  }

  @Override
  public Object getItem(int position) {
    // Positions below the suggestion count map to suggestions; the rest map to device contacts
    // shifted by that count. For example, with 3 suggestions, position 5 gives device contact 2.
    // Callers in this class subtract the permission-row offset before calling, and the permission
    // row itself has no item.
    return topSuggestions == null && deviceContacts == null
        ? null
        : topSuggestions != null && position < topSuggestions.size()
            ? topSuggestions.get(position)
            : deviceContacts.get(position - getTopSuggestionsSize());
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id.
    return position;
  }

  /** The number of top suggestions, 0 while they are not set. */
  private int getTopSuggestionsSize() {
    return topSuggestions != null ? topSuggestions.size() : 0;
  }

  @Override
  public int getCount() {
    // Sums both lists, counting a null list as zero, plus one for the permission row; for example,
    // 3 suggestions, 10 contacts and the row give 14.
    int count = 0;

    if (topSuggestions != null) {
      count += topSuggestions.size();
    }

    if (deviceContacts != null) {
      count += deviceContacts.size();
    }

    // The permission row is counted here instead of being stored in either list.
    if (showPermissionRow) {
      count++;
    }

    return count;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // The cast requires the parent to be a ListView; the captured list is later used for selection
    // updates and display reporting.
    listView = (ListView) parent;

    ViewHolder holder;
    // A new row inflates the layout and looks up every subview once, so reused rows skip these
    // findViewById calls.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.sendkit_ui_contact_row, parent, false);
      holder.coalesced =
          (LinearLayout) convertView.findViewById(R.id.sendkit_ui_contact_coalesced_wrapper);
      holder.displayName = (TextView) convertView.findViewById(R.id.sendkit_ui_contact_name);
      holder.primaryMethod =
          (TextView) convertView.findViewById(R.id.sendkit_ui_contact_primary_method);
      holder.dropdownIcon = convertView.findViewById(R.id.sendkit_ui_dropdown_icon);
      holder.invitedStatus = (TextView) convertView.findViewById(R.id.sendkit_ui_invite_status);
      holder.inAppIndicator = (ImageView) convertView.findViewById(
          R.id.sendkit_ui_in_app_indicator);
      holder.inAppIndicator.setImageResource(config.inAppNotificationTargetIconResId);
      holder.avatar = (AvatarView) convertView.findViewById(R.id.sendkit_ui_avatar);
      holder.contactHeader = (LinearLayout) convertView.findViewById(
          R.id.sendkit_ui_contact_header_container);
      holder.dropdown = (LinearLayout) convertView.findViewById(
          R.id.sendkit_ui_contact_row_methods_dropdown);
      holder.dropdownBorder = convertView.findViewById(R.id.sendkit_ui_contact_dropdown_border);
      holder.rowBody = (RelativeLayout) convertView.findViewById(R.id.sendkit_ui_contact_row_body);
      holder.identifiers = (LinearLayout) convertView.findViewById(
              R.id.sendkit_ui_contact_row_identifiers);
      holder.primaryMethodWrapper = (LinearLayout) convertView.findViewById(
          R.id.sendkit_ui_contact_primary_method_wrapper);
      holder.selectedAvatar = (RelativeLayout) convertView.findViewById(
          R.id.sendkit_ui_selected_avatar);
      holder.selectedAvatarImage = (ImageView) convertView.findViewById(
          R.id.sendkit_ui_selected_avatar_image);
      // getCoalescedView, getDeviceContactsView and onSelectionChanged recover this holder through
      // the same tag.
      convertView.setTag(VIEW_DATA_TAG, holder);
      holder.fieldViews = new LinkedHashMap<SelectionKey, TextView>();
      holder.rowBodyMask = (RelativeLayout) convertView.findViewById(
          R.id.sendkit_ui_contact_row_body_mask);
    } else {
      // A reused row drops its listeners, header views, dropdown children and field map, and
      // unhides its body, so nothing bound to the earlier row's data remains.
      holder = (ViewHolder) convertView.getTag(VIEW_DATA_TAG);
      // remove stale listeners that otherwise might act on data associated with prior row content.
      holder.dropdownIcon.setOnClickListener(null);
      holder.rowBody.setVisibility(View.VISIBLE);
      convertView.setOnClickListener(null);
      holder.contactHeader.removeAllViews();
      holder.dropdown.removeAllViews();
      holder.fieldViews.clear();
    }

    // There is no else branch, so the background resource is only ever cleared here.
    if (config.hideInAppNotificationIconBackground) {
      holder.inAppIndicator.setBackgroundResource(0);
    }
    // Per-bind state is reset before the row kind is chosen, so a permission row never inherits
    // contact data.
    holder.showPersonSelected = false;
    holder.selectedAvatar.setVisibility(View.INVISIBLE);
    holder.viewData = null;

    // The permission row is the last position when config puts phone contacts after the top
    // suggestions, and position 0 otherwise. For example, 3 suggestions and 2 contacts with the
    // row at the end give a count of 6, making position 5 the row.
    if (showPermissionRow && (position == getCount() - 1 && !config.showPhoneContactsBeforeTopN
        || position == 0 && config.showPhoneContactsBeforeTopN)) {
      // The contact row layout is reused here: avatar, method, dropdown and indicator are hidden,
      // and a colored selected avatar shows a monogram drawable.
      holder.displayName.setText(context.getResources().getString(
          R.string.sendkit_ui_show_phone_contacts));
      ((GradientDrawable) holder.selectedAvatar.getBackground()).setColor(
          ContextCompat.getColor(context, R.color.quantum_googredA200));
      holder.selectedAvatarImage.setImageResource(
          R.drawable.sendkit_ui_monogram_avatar);
      holder.selectedAvatar.setVisibility(View.VISIBLE);
      holder.selectedAvatar.setVisibility(View.VISIBLE);
      holder.avatar.setVisibility(View.GONE);
      holder.primaryMethod.setVisibility(View.GONE);
      holder.dropdownIcon.setVisibility(View.GONE);
      holder.dropdown.setVisibility(View.GONE);
      holder.inAppIndicator.setVisibility(View.GONE);
      // The wrapper fills the row height only for this row; the else branch puts WRAP_CONTENT back
      // so a reused view does not keep it.
      ViewGroup.LayoutParams layoutParams = holder.coalesced.getLayoutParams();
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      holder.coalesced.setLayoutParams(layoutParams);
      VisualElementUtil.attach(convertView, new VisualElement(
          SendKitConstants.SHOW_PHONE_CONTACTS_ITEM));
      // A click hides the keyboard and forwards to permissionListener.
      convertView.setOnClickListener(
          new LoggedOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              hideSoftKeyboard(view);
              permissionListener.onPermissionRowClicked();
            }
          }));
    } else {
      ViewGroup.LayoutParams layoutParams = holder.coalesced.getLayoutParams();
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      holder.coalesced.setLayoutParams(layoutParams);
      DisplayUtil.setSelectedAvatarProperties(holder.selectedAvatar, holder.selectedAvatarImage,
          config);
      // The offset skips the permission row when it occupies position 0.
      int offset = 0;
      if (showPermissionRow && config.showPhoneContactsBeforeTopN) {
        offset = 1;
      }
      // For example, with the permission row first and 2 suggestions, positions 1 and 2 are
      // suggestions 0 and 1, and position 3 is the first device contact.
      if (topSuggestions != null && position - offset < topSuggestions.size()) {
        holder.type = 1;
        VisualElementUtil.attach(
            convertView,
            new IndexedVisualElement(SendKitConstants.SUGGESTION_ROW_ITEM, position - offset));
        AutocompleteEntry entry = (AutocompleteEntry) getItem(position - offset);
        holder.viewData = CoalescedViewData.fromAutocompleteEntry(entry);
        // Suggestions pass their index within the suggestion list, which also indexes
        // suggestionsExpanded.
        convertView = getCoalescedView(
            position - offset, convertView, holder.viewData, suggestionsExpanded);
      } else {
        holder.type = 2;
        VisualElementUtil.attach(convertView,
            new VisualElement(SendKitConstants.LOCAL_CONTACT_ROW_ITEM));
        // Passes the combined index across suggestions and contacts; getDeviceContactsView
        // subtracts the suggestion count itself.
        convertView = getDeviceContactsView(position - offset, convertView, parent);
      }
    }
    return convertView;
  }

  /**
   * Rebinding is needed because the row changes getCount and, when placed first, shifts every
   * other position.
   */
  public void setShowPermissionRow(boolean showPermissionRow) {
    this.showPermissionRow = showPermissionRow;
    notifyDataSetChanged();
  }

  /**
   * entries must be non-null because its size is read. The indexer learns how many positions come
   * before the device contacts, and every suggestion starts collapsed again.
   */
  public void setTopSuggestions(List<AutocompleteEntry> entries) {
    topSuggestions = entries;
    allContactsIndexer.setNumTopSuggestions(topSuggestions.size());
    suggestionsExpanded = new boolean[entries.size()];
    notifyDataSetChanged();
  }

  /**
   * Replaces both the list and the indexer, and passes the current suggestion count to the new
   * indexer so its positions line up.
   */
  public void setDeviceContacts(
          List<AutocompleteEntry> deviceContacts, AllContactsIndexer allContactsIndexer) {
    this.deviceContacts = deviceContacts;
    this.allContactsIndexer = allContactsIndexer;
    this.deviceContactsExpanded = new boolean[deviceContacts.size()];
    this.allContactsIndexer.setNumTopSuggestions(getTopSuggestionsSize());
    notifyDataSetChanged();
  }

  public void setContactClickListener(OnContactClickListener listener) {
    this.contactListener = listener;
  }

  public void setContactChildClickListener(OnContactChildClickListener listener) {
    this.childListener = listener;
  }

  public void setOnPermissionRowClickListener(OnPermissionRowClickListener listener) {
    this.permissionListener = listener;
  }

  // SectionIndexer methods

  @Override
  public Object[] getSections() {
    // The three SectionIndexer methods all delegate to allContactsIndexer, which has been told the
    // suggestion count.
    return allContactsIndexer.getSections();
  }

  @Override
  public int getPositionForSection(int section) {
    return allContactsIndexer.getPositionForSection(section);
  }

  @Override
  public int getSectionForPosition(int position) {
    return allContactsIndexer.getSectionForPosition(position);
  }

  /**
   * Takes a list position that counts header views and a top permission row. Before any row is
   * bound, it only answers whether any suggestions exist, whatever the position. For example, one
   * header, the permission row on top and 3 suggestions make positions 0 to 4 true.
   */
  public boolean isTopSuggestion(int position) {
    if (listView == null) {
      return topSuggestions != null ? !topSuggestions.isEmpty() : false;
    }
    int headerViewsCount = listView.getHeaderViewsCount();
    if (showPermissionRow && config.showPhoneContactsBeforeTopN) {
      headerViewsCount++;
    }
    return position < headerViewsCount + getTopSuggestionsSize();
  }

  /**
   * Updates a visible row after one of its methods was selected or unselected.
   */
  private void handleSelectionChanged(SelectionKey key, ViewHolder holder, int position,
          boolean isSelected, boolean[] expanded) {
    // The changed key's view gets its check and description first, then the name color follows the
    // expanded state, and finally the primary method text is recomputed.
    showCheckOnContactMethod(holder.fieldViews.get(key), isSelected, position, expanded, true);
    animateNameForSelected(holder, expanded[position], 200);
    updatePrimaryMethodText(holder);
  }

  /**
   * Shows the selected method, the number of selected methods, or the first uninvited method when
   * nothing is selected.
   */
  private void updatePrimaryMethodText(ViewHolder holder) {
    // The loop builds the text for the one-selected case; text ends up holding the last selected
    // method's display text, which is only used when exactly one is selected.
    if (holder.viewData != null) {
      int numSelectedMethods = 0;
      boolean inAppSelected = false;
      String text = "";
      for (int i = 0; i < holder.viewData.methods.length; i++) {
        ContactMethodField currentMethod = holder.viewData.methods[i];
        SelectionKey key =
            selectionKeyForMethod(currentMethod, holder.viewData.displayName);
        String textSelected = DisplayUtil.getDisplayMethodText(currentMethod, config,
            context.getResources());
        if (selectionModel.isSelected(key)) {
          text = textSelected;
          numSelectedMethods++;
          if (currentMethod.getType()
              == ContactMethodField.ContactMethodType.IN_APP_NOTIFICATION_TARGET) {
            inAppSelected = true;
          }
        }
      }
      // With nothing selected, the row goes back to showing its first uninvited method, as on
      // first bind, and the in-app indicator follows the type of the first method.
      if (numSelectedMethods == 0) {
        ContactMethodField expectedMethod
            = previouslyInvitedPeople.getFirstUninvitedMethod(holder.viewData.methods);
        String expectedMethodDisplay = DisplayUtil.getDisplayMethodText(
            expectedMethod, config, context.getResources());
        holder.primaryMethod.setText(expectedMethodDisplay);

        inAppSelected = holder.viewData.methods.length > 0
            && holder.viewData.methods[0].getType()
                == ContactMethodField.ContactMethodType.IN_APP_NOTIFICATION_TARGET;
      } else if (numSelectedMethods == 1) {
        holder.primaryMethod.setText(text);
      } else if (numSelectedMethods > 1) {
        // With several selected the text is a count; for example, 3 selected methods pick the
        // plural form for 3.
        holder.primaryMethod.setText(context.getResources().getQuantityString(
            R.plurals.sendkit_ui_multiple_contact_methods,
                numSelectedMethods, numSelectedMethods));
      }
      // INVISIBLE rather than GONE keeps the indicator's space in the layout.
      holder.inAppIndicator.setVisibility(inAppSelected ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Tints the contact name with the action bar color when expanded, or the default color otherwise.
   */
  private void animateNameForSelected(ViewHolder holder, boolean expanded, int duration) {
    // An explicit action bar color in config wins over the color resource id.
    int dropdownColor = config.actionBarConfig.color != null
            ? config.actionBarConfig.color
            : ContextCompat.getColor(context, config.actionBarConfig.colorResId);
    int primaryColor =
        expanded ? dropdownColor
            : ContextCompat.getColor(context, R.color.sendkit_ui_default_primary_color);
    // Starting from the current text color lets an interrupted color animation continue from where
    // it stopped; binding passes a duration of 0.
    animateTextViewColor(holder.displayName, holder.displayName.getCurrentTextColor(),
        primaryColor, duration);
  }

  /**
   * Shows a check next to a contact method when it is selected in an expanded row, and updates its
   * content description.
   */
  private void showCheckOnContactMethod(TextView textView, boolean isSelected, int position,
      boolean[] expanded, boolean shouldSetContentDescription) {
    // A position beyond the array clears the description and leaves the drawable unchanged.
    if (position >= expanded.length) {
      textView.setContentDescription("");
      return;
    }
    // Descriptions are set only on expanded rows and only when asked for; the primary method call
    // in getCoalescedView passes false.
    if (shouldSetContentDescription && expanded[position]) {
      textView.setContentDescription(context.getResources().getString(
          isSelected
              ? R.string.sendkit_ui_contact_method_selected_description
              : R.string.sendkit_ui_contact_method_unselected_description,
          textView.getText()));
    } else {
      textView.setContentDescription("");
    }
    // The check drawable appears only for a selected method in an expanded row; otherwise the
    // blank_check drawable is set in its place.
    textView.setCompoundDrawablesWithIntrinsicBounds((isSelected && expanded[position])
        ? textView.getResources().getDrawable(R.drawable.quantum_ic_check_googblue_18)
        : textView.getResources().getDrawable(R.drawable.blank_check),
        null, null, null);
    ((ViewGroup.MarginLayoutParams) textView.getLayoutParams())
        .setMargins(textView.getResources()
        .getDimensionPixelSize(R.dimen.sendkit_ui_contact_method_row_drawable_margin), 0, 0, 0);
  }

  /**
   * Provides the view for a device contact row, adding the phone contacts divider and the alphabet
   * header around the row built by {@link #getCoalescedView}.
   *
   * @param position the row's position among the suggestions and device contacts, zero based
   * @param convertView the row view carrying a {@link ViewHolder}
   * @param parent the wrapper into which we get injected
   *
   * @return a view ready to be put in lists
   */
  public View getDeviceContactsView(int position, View convertView,
          ViewGroup parent) {
    // position is the combined index over suggestions and contacts, as getItem expects.
    ViewHolder holder = (ViewHolder) convertView.getTag(VIEW_DATA_TAG);
    AutocompleteEntry entry = (AutocompleteEntry) getItem(position);
    holder.viewData = CoalescedViewData.fromAutocompleteEntry(entry);
    // A contact with no methods hides the row body, and neither the divider nor a section header
    // is built for it.
    if (holder.viewData.methods.length == 0) {
      holder.rowBody.setVisibility(View.GONE);
    } else {
      // pos is the index within deviceContacts and therefore within deviceContactsExpanded.
      int pos = position - getTopSuggestionsSize();

      // getCoalescedView hides contactHeader for rows with methods, so the header visibility has
      // to be set after this call.
      convertView = getCoalescedView(pos, convertView, holder.viewData, deviceContactsExpanded);

      // The first device contact gets the phone contacts divider above it.
      boolean isAlphabetHeaderEnabled = pos == 0;
      if (isAlphabetHeaderEnabled) {
        View view = layoutInflater.inflate(R.layout.sendkit_ui_phone_contacts_divider,
            holder.contactHeader, false);
        holder.contactHeader.addView(view);
      }

      // A header is shown only on the row where its section starts; if a section starts at
      // combined position 12, only that row gets it.
      int sectionForPosition = allContactsIndexer.getSectionForPosition(position);
      boolean shouldDisplayHeader =
          position == allContactsIndexer.getPositionForSection(sectionForPosition);
      // The cast expects String sections. A section with empty text gets no header.
      String[] sections = (String[]) allContactsIndexer.getSections();
      if (shouldDisplayHeader && sections != null
          && !TextUtils.isEmpty(sections[sectionForPosition])) {
        View view = layoutInflater.inflate(
            R.layout.sendkit_ui_alphabet_header, holder.contactHeader, false);
        ImageView image =
            (ImageView) view.findViewById(R.id.sendkit_ui_contact_alphabet_header_image);
        TextView headerText =
            (TextView) view.findViewById(R.id.sendkit_ui_contact_alphabet_header_text);
        // The favorites section shows an image instead of header text.
        if (allContactsIndexer.isFavoritesSection(sectionForPosition)) {
          image.setVisibility(View.VISIBLE);
          headerText.setVisibility(View.GONE);
        } else {
          image.setVisibility(View.GONE);
          headerText.setVisibility(View.VISIBLE);
          headerText.setText(sections[sectionForPosition]);
        }
        holder.contactHeader.addView(view);
        holder.contactHeader.setVisibility(View.VISIBLE);
      } else {
        // Without a section header the container stays visible only on the first contact, which
        // carries the divider.
        holder.contactHeader.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
      }
    }
    return convertView;
  }

  /**
   * Provides view for everything including the primary method that required proper knowledge of
   * restrictions and known invitation status.
   * @param position the row's index within its list, zero based
   * @param convertView the row view carrying a {@link ViewHolder}
   * @param viewData the row display content.
   * @param expanded the expanded state of each row in the list
   * @return a view ready to be put in lists
   */
  public View getCoalescedView(final int position, View convertView,
      final CoalescedViewData viewData, final boolean[] expanded) {
    // position is the index within the list that owns expanded, not the combined index.
    final ViewHolder holder = (ViewHolder) convertView.getTag(VIEW_DATA_TAG);

    Resources res = context.getResources();

    final String displayName = viewData.displayName;
    holder.displayName.setText(displayName);

    // The primary method is drawn without a check and its description cleared.
    showCheckOnContactMethod(holder.primaryMethod, false, position, expanded, false);

    DisplayUtil.showAvatar(viewData.photoUrl, viewData.monogram, displayName, holder.avatar);

    // Cleared here as well, so rebinding a row never doubles its method rows.
    holder.dropdown.removeAllViews();

    int coalescedRowHeight = res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_row_height);
    int childRowHeight = res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_method_row_height);
    // The row body starts at the collapsed height; animateMethodDropdownExpanded resizes it
    // afterwards.
    holder.rowBody.getLayoutParams().height = coalescedRowHeight;
    final ContactMethodField[] methods = viewData.methods;
    if (methods.length >= 1) {
      holder.contactHeader.setVisibility(View.GONE);

      // Null means every method of the contact was already invited.
      final ContactMethodField contactMethod =
          previouslyInvitedPeople.getFirstUninvitedMethod(methods);
      // A fully invited contact shows the first method's status and hides method and dropdown. No
      // keys go into fieldViews, so selection changes never touch this row, and a click shows a
      // toast instead of selecting.
      if (contactMethod == null) {
        holder.invitedStatus.setVisibility(View.VISIBLE);
        holder.invitedStatus.setText(
              previouslyInvitedPeople.getInvitedStatus(methods[0]));

        holder.inAppIndicator.setVisibility(View.GONE);
        holder.primaryMethod.setVisibility(View.GONE);
        holder.dropdownIcon.setVisibility(View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String alreadyInvitedMessage =
                previouslyInvitedPeople.getTapMessage(methods[0]);
            Toast.makeText(context, alreadyInvitedMessage, Toast.LENGTH_SHORT).show();
          }
        });
      } else {
        holder.invitedStatus.setVisibility(View.GONE);

        // Reported only while the list exists and is visible.
        reportDisplay(contactMethod);

        if (contactMethod.getType()
            == ContactMethodField.ContactMethodType.IN_APP_NOTIFICATION_TARGET) {
          holder.inAppIndicator.setVisibility(View.VISIBLE);
        } else {
          holder.inAppIndicator.setVisibility(View.GONE);
        }
        holder.primaryMethod.setVisibility(View.VISIBLE);
        holder.primaryMethod.setText(
            DisplayUtil.getDisplayMethodText(contactMethod, config, context.getResources()));

        // This key matches the one selectionKeyForMethod builds, so the primary method view is
        // updated when the same method is selected from the dropdown.
        SelectionKey cmfKey = SelectionKey.of(contactMethod.getValue().toString(),
                displayName, AutocompleteEntry.Type.fromContactMethodField(contactMethod));
        holder.fieldViews.put(cmfKey, holder.primaryMethod);
        // The dropdown gets a child for every method, including the primary one.
        if (methods.length > 1) {
          // several methods, listed in a dropdown
          holder.dropdownIcon.setVisibility(View.VISIBLE);
          for (int i = 0; i < methods.length; i++) {
            addChildView(
                viewData, holder.dropdown, methods[i], displayName, holder, position, expanded);
          }
          // Dropdown height is children times the method row height plus the expanded offset and
          // top padding; for example, 3 rows of 48px, an offset of 16px and padding of 8px give
          // 168px.
          int numChildren = holder.dropdown.getChildCount();
          int dropdownPadding = res.getDimensionPixelSize(
              R.dimen.sendkit_ui_contact_method_dropdown_padding_top);
          int contactNameExpandedOffset = res.getDimensionPixelSize(
              R.dimen.sendkit_ui_contact_method_dropdown_expanded_padding);
          int dropdownHeight =
              numChildren * childRowHeight + contactNameExpandedOffset + dropdownPadding;
          holder.dropdown.getLayoutParams().height = dropdownHeight;
          holder.dropdown.requestLayout();
          // Translated up by its full height, so it sits hidden above and slides down to 0 on
          // expand.
          holder.dropdown.setTranslationY(-dropdownHeight);
          VisualElementUtil.attach(
              holder.dropdownIcon, new VisualElement(SendKitConstants.EXPAND_CONTACT_BUTTON));
          holder.dropdownIcon.setVisibility(View.VISIBLE);
          holder.dropdownIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              AccessibilityEvent event = AccessibilityEvent.obtain();
              event.setEventType(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

              // A click within 250 ms of the last accepted one is ignored; the timestamp is one
              // field shared by every row.
              if (System.currentTimeMillis() - timeOfLastDropDownClick < 250L) {
                // guards against repeated animation requests
                return;
              }
              timeOfLastDropDownClick = System.currentTimeMillis();
              // The toggle writes the shared array; the expand and collapse helpers also write it,
              // to true and false, so the stored state matches the animation chosen.
              expanded[position] = !expanded[position];
              if ((expanded[position])) {
                // A user event is recorded only when expanding.
                UserEvent.record(v, 4);
                animateExpandRow(holder, position, expanded, viewData);
                Resources res = context.getResources();
                event.getText()
                    .add(res.getString(R.string.sendkit_ui_contact_expanded_announcement, displayName));
                holder.rowBody.setContentDescription(
                    res.getQuantityString(R.plurals.sendkit_ui_coalesced_expanded, methods.length,
                        holder.displayName.getText(), methods.length));
              } else {
                animateCollapseRow(holder, position, expanded);
                event.getText()
                    .add(context.getResources().getString(R.string.sendkit_ui_contact_collapsed_announcement, displayName));
                holder.rowBody.setContentDescription(null);
              }
              // The announcement is sent for both expand and collapse, then the keyboard is
              // hidden.
              AccessibilityUtil.announceEvent(context, event);
              hideSoftKeyboard(v);
            }
          });
          // Binding restores the remembered state with zero-length animations, so a row scrolled
          // back into view appears as it was left.
          if (expanded[position]) {
            if (viewData.contact != null) {
              reportAllDisplayed(position);
            }
            animateNameForSelected(holder, true, 0);
            animateMethodDropdownExpanded(holder, true, 0, position, expanded);
            holder.dropdownIcon.setRotation(180);
            holder.dropdownBorder.setVisibility(View.VISIBLE);
            holder.dropdown.setTranslationY(0);
            holder.dropdown.setVisibility(View.VISIBLE);
            holder.dropdown.setAlpha(1);
            AnimationUtil.fadeOutAndInvisible(holder.primaryMethodWrapper, 0);
            holder.displayName.setTranslationY(
                    res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_name_expanded_offset));
            holder.dropdownIcon.setContentDescription(res.getString(
                R.string.sendkit_ui_collapse_button_content_description,
                holder.displayName.getText()));
          } else {
            animateNameForSelected(holder, false, 0);
            animateMethodDropdownExpanded(holder, false, 0, position, expanded);
            holder.dropdownBorder.setVisibility(View.GONE);
            holder.dropdownIcon.setRotation(0);
            holder.dropdown.setAlpha(0);
            holder.dropdown.setTranslationY(-dropdownHeight);
            holder.dropdown.setVisibility(View.GONE);
            AnimationUtil.showAndFadeIn(holder.primaryMethodWrapper, 0);
            holder.displayName.setTranslationY(0);
            holder.dropdownIcon.setContentDescription(res.getString(
                R.string.sendkit_ui_expand_button_content_description,
                holder.displayName.getText()));
          }
        } else {
          // only one (primary) method, shown directly
          holder.dropdownIcon.setVisibility(View.INVISIBLE);
          // The dropdown has no children here, so the height is 0 and only the collapsed state is
          // applied.
          int numChildren = holder.dropdown.getChildCount();
          int dropdownHeight = numChildren * childRowHeight;
          animateNameForSelected(holder, false, 0);
          animateMethodDropdownExpanded(holder, false, 0, position, expanded);
          holder.dropdownIcon.setRotation(0);
          holder.dropdownBorder.setVisibility(View.GONE);
          holder.dropdown.setAlpha(0);
          holder.dropdown.setTranslationY(-dropdownHeight);
          holder.dropdown.setVisibility(View.GONE);
          AnimationUtil.showAndFadeIn(holder.primaryMethodWrapper, 0);
          holder.displayName.setTranslationY(0);
        }

        // clicking the row picks the primary method
        if (methods.length >= 1) {
          // A row click picks the first uninvited method, not any method chosen in the dropdown.
          convertView
              .setOnClickListener(
                  new LoggedOnClickListener(
                      new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          if (contactListener != null) {
                            // Converts back to a getItem index; for example, with 4 suggestions,
                            // device contact index 1 becomes item 5.
                            int offset = viewData.contact != null ? position
                                    : position + getTopSuggestionsSize();
                            AutocompleteEntry completion =
                                (AutocompleteEntry) getItem(offset);
                            completion.setDestination(contactMethod);
                            contactListener.onContactClick(completion, contactMethod);
                          }

                          // An expanded row is also collapsed, whether or not a listener was
                          // called.
                          if (expanded[position]) {
                            // this statement collapses, whether or not onContactClick was sent.
                            animateCollapseRow(holder, position, expanded);
                          }
                          hideSoftKeyboard(v);
                        }
                      }));
        }
        // ORed so a selection already found in addChildView is kept.
        holder.showPersonSelected |= selectionModel.isSelected(cmfKey);

        holder.selectedAvatar.setVisibility(
            holder.showPersonSelected
                ? View.VISIBLE
                : View.INVISIBLE);
        // Replaces the primary text set above with one that reflects the current selection.
        updatePrimaryMethodText(holder);
      }
    }
    return convertView;
  }

  /**
   * Reverses animateExpandRow over 200 ms, using the same dropdown height formula as
   * getCoalescedView, and marks the row collapsed when done.
   */
  private void animateCollapseRow(
      final ViewHolder holder, final int position, final boolean[] expanded) {
    Resources res = context.getResources();
    int dropdownHeight =
        context.getResources().getDimensionPixelSize(R.dimen.sendkit_ui_contact_method_row_height)
            * holder.dropdown.getChildCount()
            + res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_method_dropdown_padding_top)
            + res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_method_dropdown_expanded_padding);
    // Rotating the icon back to 0 turns it to its collapsed orientation.
    holder.dropdownIcon.animate()
        .rotation(0)
        .setDuration(200L)
        .start();
    holder.dropdownIcon.setContentDescription(res.getString(
        R.string.sendkit_ui_expand_button_content_description,
        holder.displayName.getText()));
    animateMethodDropdownExpanded(
        holder, false, 200, position, expanded);
    holder.dropdown.animate()
        .alpha(0)
        .translationY(-dropdownHeight)
        .setInterpolator(DECELERATE_INTERPOLATOR)
        .setDuration(200L)
        .start();
    AnimationUtil.showAndFadeIn(
        holder.primaryMethodWrapper, 200L);
    holder.displayName.animate()
        .translationY(0)
        .setInterpolator(DECELERATE_INTERPOLATOR)
        .setDuration(200L)
        .start();
    animateNameForSelected(
        holder, false, 200);
    holder.dropdownBorder.setVisibility(View.GONE);
    // The state is written as soon as the animations start; getCoalescedView reads it on the next
    // bind.
    expanded[position] = false;
  }

  /**
   * Shows the border, rotates the icon, grows the row and slides the dropdown in over 200 ms, then
   * marks the row expanded.
   */
  private void animateExpandRow(
      final ViewHolder holder, final int position, final boolean[] expanded,
      CoalescedViewData viewData) {
    Resources res = context.getResources();
    holder.dropdownBorder.setVisibility(View.VISIBLE);
    holder.dropdownIcon.animate()
        .rotation(180)
        .setDuration(200L)
        .start();
    holder.dropdownIcon.setContentDescription(res.getString(
        R.string.sendkit_ui_collapse_button_content_description,
        holder.displayName.getText()));
    animateMethodDropdownExpanded(
        holder, true, 200, position, expanded);
    // Alpha becomes 1 at once, and the dropdown slides from its negative translation down to 0.
    holder.dropdown.setAlpha(1);
    holder.dropdown.animate()
        .setStartDelay(0)
        .translationY(0)
        .setInterpolator(DECELERATE_INTERPOLATOR)
        .setDuration(200L)
        .start();
    // The primary method wrapper fades out in 100 ms, faster than the slide.
    AnimationUtil.fadeOutAndInvisible(
        holder.primaryMethodWrapper, 100L);
    holder.displayName.animate()
        .translationY(
            res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_name_expanded_offset))
        .setInterpolator(DECELERATE_INTERPOLATOR)
        .setDuration(200L)
        .start();
    animateNameForSelected(
        holder, true,
        200);
    // Once the dropdown is shown, every method of the contact is reported as displayed.
    if (viewData.contact != null) {
      reportAllDisplayed(position);
    }
    expanded[position] = true;
  }

  /**
   * Inflates one dropdown row for a method, registers its key for selection updates and wires its
   * click; the caller does not use the returned view.
   */
  private View addChildView(
      final CoalescedViewData viewData, LinearLayout dropdown,
      final ContactMethodField method, String displayName, final ViewHolder holder,
      final int position, final boolean[] expanded) {
    View childView =
        layoutInflater.inflate(R.layout.sendkit_ui_contact_method_row, dropdown, false);
    final TextView fieldCell = (TextView) childView.findViewById(R.id.sendkit_ui_contact_method);
    fieldCell.setText(
        DisplayUtil.getDisplayMethodTextForDropdown(method, config, context.getResources()));

    dropdown.addView(childView);

    SelectionKey cmfKey =
        selectionKeyForMethod(method, displayName);
    // Registering the key lets onSelectionChanged update the check on this row.
    holder.fieldViews.put(cmfKey, fieldCell);
    boolean isSelected = selectionModel.isSelected(cmfKey);
    holder.showPersonSelected |= isSelected;
    // A check shows only if the row is already expanded when it is bound.
    showCheckOnContactMethod(fieldCell, isSelected, position, expanded, true);

    VisualElementUtil.attach(
        childView,
        new IndexedVisualElement(
            SendKitConstants.ALTERNATE_CONTACT_METHOD_ROW_ITEM, position));

    TextView statusView = (TextView) childView.findViewById(R.id.sendkit_ui_contact_method_status);

    String alreadyInvitedStatus = previouslyInvitedPeople.getInvitedStatus(method);
    // A previously invited method shows its status, and a click only shows a toast without calling
    // childListener.
    if (alreadyInvitedStatus != null) {
      statusView.setVisibility(View.VISIBLE);
      statusView.setText(alreadyInvitedStatus);

      childView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String alreadyInvitedMessage = previouslyInvitedPeople.getTapMessage(method);
          Toast.makeText(context, alreadyInvitedMessage, Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      statusView.setVisibility(View.GONE);

      childView.setOnClickListener(
          new LoggedOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (childListener != null) {
                    // Same index conversion as the row click in getCoalescedView.
                    int offset = viewData.contact != null ? position
                            : position + getTopSuggestionsSize();
                    AutocompleteEntry completion = (AutocompleteEntry) getItem(offset);
                    completion.setDestination(method);
                    childListener.onContactChildClick(completion, method);
                  }
                  if (expanded[position]) {
                    // With touch exploration on, the row body gets a focus event and the list is
                    // rebound instead of collapsed. The expanded flag is left true, so the rebound
                    // row stays open.
                    if (AccessibilityUtil.isTouchExplorationEnabled(context)) {
                      holder.rowBody.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                      notifyDataSetChanged();
                    } else {
                      animateCollapseRow(holder, position, expanded);
                    }
                  }
                  hideSoftKeyboard(v);
                }
              }));
    }
    return childView;
  }

  /**
   * A key combines the method value text, the display name and the entry type, so the same value
   * under another display name gives a different key.
   */
  private SelectionKey selectionKeyForMethod(
      ContactMethodField contactMethod, String displayName) {
    return SelectionKey.of(contactMethod.getValue().toString(), displayName,
        AutocompleteEntry.Type.fromContactMethodField(contactMethod));
  }

  /**
   * Nothing is reported before a row is bound or while the list is hidden.
   */
  private void reportDisplay(ContactMethodField contactMethod) {
    if (listView != null && listView.getVisibility() == View.VISIBLE) {
      YentaSession.getInstance(context, config).getSession().reportDisplay(contactMethod);
    }
  }

  private void reportAllDisplayed(int position) {
    // Looks up the entry at position through getItem and reports each of its methods.
    AutocompleteEntry completion = (AutocompleteEntry) getItem(position);
    ContactMethodField[] fields = completion.getAllContactMethodFields();
    for (int i = 0; i < fields.length; i++) {
      reportDisplay(fields[i]);
    }
  }

  /**
   * Animates contact method drop down.
   */
  private void animateMethodDropdownExpanded(final ViewHolder holder, final boolean isExpanded,
              int animTime, int position,
              boolean[] expanded) {
    // Animates the row body height between one contact row and the expanded size. The expanded
    // size is method rows plus one contact row, top padding and the name offset; for example, 2
    // rows of 48px, a 72px row, 8px padding and a 16px offset give 192px.
    Resources res = holder.dropdownIcon.getResources();
    int singleRowHeight = res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_row_height);
    int contactMethodRowHeight =
        res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_method_row_height);
    int dropdownPadding =
        res.getDimensionPixelSize(R.dimen.sendkit_ui_contact_method_dropdown_padding_top);

    int numChildren = holder.dropdown.getChildCount();

    int expandedContactHeight = contactMethodRowHeight * numChildren + singleRowHeight
            + dropdownPadding;

    int contactNameExpandedOffset = res.getDimensionPixelSize(
        R.dimen.sendkit_ui_contact_method_dropdown_expanded_padding);
    expandedContactHeight += contactNameExpandedOffset;

    final int finalExpandedContactHeight = expandedContactHeight;

    int startHeight =
        isExpanded ? singleRowHeight : finalExpandedContactHeight;
    int endHeight =
        isExpanded ? finalExpandedContactHeight : singleRowHeight;

    final ValueAnimator slideAnimator = ValueAnimator.ofInt(startHeight, endHeight);

    // On expand the dropdown is shown before the animation; on collapse it is hidden only on the
    // final frame.
    if (isExpanded) {
      holder.dropdown.setVisibility(View.VISIBLE);
    }

    // The mask is visible and the identifiers get an opaque background while animating; both are
    // reset on the last frame.
    holder.rowBodyMask.setVisibility(View.VISIBLE);
    holder.identifiers.setBackgroundColor(
        ContextCompat.getColor(context, R.color.sendkit_ui_list_background_color));

    slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int height = (Integer) valueAnimator.getAnimatedValue();
        holder.rowBody.getLayoutParams().height = height;
        holder.rowBody.requestLayout();

        // The last frame has fraction 1, also in the zero-length runs used while binding, which is
        // where the cleanup happens.
        if (valueAnimator.getAnimatedFraction() == 1) {
          if (!isExpanded) {
            holder.dropdown.setVisibility(View.GONE);
          }
          holder.identifiers.setBackgroundColor(Color.TRANSPARENT);
          holder.rowBodyMask.setVisibility(View.INVISIBLE);
        }
      }
    });

    slideAnimator.setDuration(animTime);
    slideAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
    slideAnimator.start();

    // Make checks line up with the animation.
    for (SelectionKey cmfKey : holder.fieldViews.keySet()) {
      // Re-applies the check and description of every field view, reading expanded[position] as it
      // stands at the time of the call.
      showCheckOnContactMethod(
          holder.fieldViews.get(cmfKey), selectionModel.isSelected(cmfKey), position, expanded,
          true);
    }

    // The selected avatar fades out while the row is expanded and back in when it collapses.
    holder.selectedAvatar.animate()
        .alpha(isExpanded ? 0 : 1)
        .setDuration(animTime)
        .start();
  }

  /**
   * Animate a textview text color.
   *
   * @param textView textview that should have its color changed
   * @param fromColor the starting color
   * @param toColor the ending color
   * @param duration the length of the animation
   */
  private void animateTextViewColor(final TextView textView, int fromColor, int toColor,
          int duration) {
    ValueAnimator colorAnim = ValueAnimator.ofInt(fromColor, toColor);
    // ArgbEvaluator blends each color channel separately instead of interpolating the packed int.
    colorAnim.setEvaluator(new ArgbEvaluator());
    colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        textView.setTextColor(((Integer) animator.getAnimatedValue()).intValue());
      }
    });
    colorAnim.setDuration(duration);
    colorAnim.start();
  }

  /**
   * Last accepted dropdown click time in milliseconds, shared by every row's icon listener; it
   * starts at 0, so the first click always passes.
   */
  private long timeOfLastDropDownClick;
}
