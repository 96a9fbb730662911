/*
 * Hosts the recipient picker: a chips autocomplete bar, a scrolling contact list, and a minimized
 * grid of "face rows" showing the top suggestions. Tapping a contact in either the list or a face
 * row goes through onContactClick or onContactChildClick, which keep the chips bar and the shared
 * SelectionModel in step. When the view maximizes, floating avatar views fly from their grid cells
 * to the matching list rows; when it minimizes, they fade back into the grid. The constructors
 * only inflate the layout, and initialize must run before data setters reach the adapters. Until
 * then, setTopSuggestions, setDeviceContacts, setActionBar and setShowPermissionRow only store
 * their values, and initialize or the first layout pass applies them. getSendKitPickerResult turns
 * the current chips into send targets.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.social.analytics.util.LoggedOnClickListener;
import com.google.android.libraries.social.analytics.visualelement.VisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElementUtil;
import com.google.android.libraries.social.sendkit.api.SendKitPickerResult;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.proto.nano.InternalMetadata;
import com.google.android.libraries.social.sendkit.proto.nano.RecipientMetadata;
import com.google.android.libraries.social.sendkit.proto.nano.SelectedSendTargets;
import com.google.android.libraries.social.sendkit.proto.nano.SendTarget;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteAdapter;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteView;
import com.google.android.libraries.social.sendkit.ui.autocomplete.chips.proto.nano.AutocompleteConfig;
import com.google.android.libraries.social.sendkit.ui.avatars.AvatarView;
import com.google.android.libraries.social.sendkit.utils.AnimationUtil;
import com.google.android.libraries.social.sendkit.utils.PhoneNumbers;
import com.google.android.libraries.social.sendkit.utils.SnackbarHelper;
import com.google.android.libraries.social.sendkit.utils.YentaSession;
import com.google.android.libraries.social.socialanalytics.events.SendKitMinimizedViewEvent;
import com.google.logs.social.config.SendKitConstants;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as both the whole-contact and the single-method click listener of the contact list
 * adapter, so every selection change from the list lands in onContactClick or onContactChildClick.
 */
final public class SendKitView extends RelativeLayout implements
    ContactListAdapter.OnContactChildClickListener,
    ContactListAdapter.OnContactClickListener {

  /**
   * Overlay above the contact list, faded in and out by setMaskVisible; a tap on it notifies
   * maskClickListener and takes the chips bar out of text-only mode.
   */
  private View mask;
  /**
   * May arrive before initialize; it is kept here so onFirstGlobalLayout can hand it to the list
   * once the list exists.
   */
  private View actionBar;
  private AutocompleteView chipsBar;
  private AutocompleteAdapter autocompleteAdapter;
  /**
   * Becomes true only at the end of initialize; setters check it because the adapters and face-row
   * views they touch are created there.
   */
  private boolean initialized;
  private PreviouslyInvitedPeople previouslyInvitedPeople;
  /**
   * Written by updateMaximizedState and cleared by reset. It decides whether the swipe controller
   * may intercept touches, whether face avatars stay hidden, and whether a minimized-view event is
   * recorded.
   */
  private boolean isMaximized;
  private Config config;
  // 1 while animating to maximized, 2 while animating to minimized, 3 otherwise.
  private int animationState;
  private SelectionModel selectionModel;
  private OnMaskClickListener maskClickListener;
  private OnShouldMaximizeListener shouldMaximizeListener;
  /**
   * Package-private and possibly null; every use is null-checked because the host may attach it
   * after the rows that call it are built.
   */
  OnPermissionRowClickListener permissionListener;
  private ContactListView listView;
  private ContactListAdapter contactAdapter;
  private VerticalTouchSwipeController touchSwipeController;
  /**
   * Dim layer over the list, faded in while the autocomplete drop-down is showing and faded out
   * when it is dismissed.
   */
  private View autocompleteMask;
  private boolean showPermissionRow;
  /**
   * Floating avatar views added directly to this layout rather than into faceRows, so translations
   * can move them freely between grid cells and list rows. Index i matches faceRowItems index i.
   */
  private List<View> faceRowAvatars;
  /**
   * Name and contact-method views for each grid slot; updateFaceRows places them into the row
   * LinearLayouts inside faceRows.
   */
  private List<View> faceRowItems;
  private ViewGroup faceRows;
  /**
   * Used in place of the whole grid when there are no top suggestions.
   */
  private View noContactsItem;

  /**
   * Start empty so initialize can pass non-null lists to ContactListAdapter even if no data has
   * arrived yet; the setters replace these references.
   */
  private List<AutocompleteEntry> topSuggestions = new ArrayList<>();
  private List<AutocompleteEntry> deviceContacts = new ArrayList<>();
  private AllContactsIndexer allContactsIndexer = new AllContactsIndexer(new String[0], new int[0]);

  /**
   * All three constructors inflate the same layout into this view. They turn off child and padding
   * clipping so avatars translated beyond their parent's bounds stay visible, and they start in
   * the idle animation state.
   */
  public SendKitView(Context context) {
    super(context);
    inflate(getContext(), R.layout.sendkit_ui_view, this);
    setClipChildren(false);
    setClipToPadding(false);
    animationState = 3;
  }

  public SendKitView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(getContext(), R.layout.sendkit_ui_view, this);
    setClipChildren(false);
    setClipToPadding(false);
    animationState = 3;
  }

  public SendKitView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(getContext(), R.layout.sendkit_ui_view, this);
    setClipChildren(false);
    setClipToPadding(false);
    animationState = 3;
  }

  /**
   * Initialize the view for a particular config/activity/selection model. Should only be called once.
   */
  public void initialize(Config config, Activity activity, SelectionModel selectionModel) {
    this.selectionModel = selectionModel;
    this.config = config;

    // The adapter receives the current list fields, so suggestions or contacts stored by the
    // setters before this call are not lost.
    listView = (ContactListView) findViewById(R.id.contacts_list);
    contactAdapter = new ContactListAdapter(
        activity,
        topSuggestions,
        deviceContacts,
        allContactsIndexer,
        config,
        selectionModel);
    contactAdapter.setContactClickListener(this);
    contactAdapter.setContactChildClickListener(this);
    contactAdapter.setOnPermissionRowClickListener(
        new ContactListAdapter.OnPermissionRowClickListener(this));
    listView.setAdapter(contactAdapter);
    // Hide the keyboard when the list is scrolled.
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, such as a touch scroll or a fling, hides the soft keyboard;
        // returning to idle does nothing.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
          InputMethodManager keyboard = (InputMethodManager) getContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
      }
    });

    // The selected-chip colour comes from an explicit colour if one is given, otherwise from the
    // colour resource id; with no action bar config, selectedColor keeps its default.
    AutocompleteConfig autocompleteConfig = new AutocompleteConfig();
    if (config.actionBarConfig != null) {
      if (config.actionBarConfig.color != null) {
        autocompleteConfig.selectedColor = config.actionBarConfig.color;
      } else {
        autocompleteConfig.selectedColor =
            ContextCompat.getColor(getContext(), config.actionBarConfig.colorResId);
      }
    }
    autocompleteConfig.selectionLimit = config.selectionLimit;
    autocompleteConfig.displayPhoneNumbers = config.displayPhoneNumbers;
    autocompleteConfig.hideInAppNotificationIconBackground =
        config.hideInAppNotificationIconBackground;
    autocompleteConfig.e164Formatting = config.e164Formatting;

    // One instance is shared by the chips bar, the autocomplete adapter and the face-row items,
    // which all use it to pick a contact method not yet invited.
    previouslyInvitedPeople = new PreviouslyInvitedPeople(config.previouslyInvitedPeople,
        getContext(), false);

    chipsBar = (AutocompleteView) findViewById(R.id.auto_complete_view);
    // Vertical drags on the chips bar move the list's autocomplete view. The sign is flipped both
    // ways so reads match writes: updateVerticalY(40) drags by -40, the translation becomes -40,
    // and getVerticalY returns 40. An Integer.MIN_VALUE minimum means there is no lower limit, and
    // dontIntercept lets touches through while minimized.
    touchSwipeController = new VerticalTouchSwipeController(chipsBar,
        new VerticalTouchSwipeController.ViewHook() {

          @Override
          public void updateVerticalY(int y) {
            listView.dragAutocompleteView(-y);
          }

          @Override
          public int getVerticalY() {
            return (int) -listView.getAutocompleteViewTranslationY();
          }

          @Override
          public int getMinVerticalY() {
            return Integer.MIN_VALUE;
          }

          @Override
          public void onComputeScroll(int y) {
            // No-op.
          }

          @Override
          public void onActionUp() {
            // No-op.
          }

          @Override
          public void onActionDown() {
            // No-op.
          }

          @Override
          public boolean dontIntercept() {
            return !isMaximized;
          }
        });
    touchSwipeController.setInvertDirection(true);

    chipsBar.setOnShouldMaximizeListener(new AutocompleteView.OnShouldMaximizeListener() {
      @Override
      public void onShouldMaximize() {
        handleShouldMaximize();
      }
    });
    chipsBar.setAutocompleteDropDownListener(new AutocompleteView.AutocompleteDropDownListener() {
      @Override
      public void onShowDropDown() {
        AnimationUtil.showAndFadeIn(autocompleteMask);
      }

      @Override
      public void onDismissDropDown() {
        AnimationUtil.fadeOutAndHide(autocompleteMask);
      }
    });
    chipsBar.setVerticalTouchSwipeController(touchSwipeController);
    chipsBar.setSeeNamesTextResId(config.seeNamesTextResId);
    chipsBar.setAutocompleteConfig(autocompleteConfig);
    chipsBar.setPreviouslyInvitedPeople(previouslyInvitedPeople);
    chipsBar.setSelectionModel(selectionModel);
    chipsBar.setThreshold(1);

    // The same session is requested again for the autocomplete adapter, so both are built from the
    // session YentaSession.getInstance returns for this context and config.
    YentaSession yentaSession = YentaSession.getInstance(getContext(), config);
    chipsBar.setAutocompleteSession(yentaSession.getSession());
    chipsBar.setDisplayTextForInAppNotifications(config.clientAppName);

    autocompleteAdapter = new AutocompleteAdapter(activity, selectionModel,
        YentaSession.getInstance(getContext(), config).getSession(),
        config.inAppNotificationTargetIconResId, previouslyInvitedPeople);
    // Permission-row taps in the drop-down are forwarded only when a permissionListener has been
    // set; otherwise they are ignored.
    autocompleteAdapter.setPermissionRowClickListener(
        new AutocompleteAdapter.OnPermissionRowClickListener() {
          @Override
          public void onPermissionRowClicked() {
            if (permissionListener != null) {
              permissionListener.onPermissionRowClicked();
            }
          }
        });
    // A showPermissionRow value set before initialize is applied here, because
    // setShowPermissionRow only updates adapters that already exist.
    autocompleteAdapter.setShowPermissionRow(showPermissionRow);
    autocompleteAdapter.setAutocompleteConfig(autocompleteConfig);
    chipsBar.setAdapter(autocompleteAdapter);

    // Deferred to the first layout pass, when the list and autocomplete views have their sizes.
    DisplayUtil.runOnNextGlobalLayout(this, new Runnable() {
      @Override
      public void run() {
        onFirstGlobalLayout();
      }
    });

    mask = findViewById(R.id.sendkit_ui_contacts_list_mask);
    mask.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (maskClickListener != null) {
          maskClickListener.onMaskClicked();
        }
        // Undoes the startTextOnlyMode call made by setMaskVisible(true).
        chipsBar.exitTextOnlyMode();
      }
    });

    autocompleteMask = findViewById(R.id.sendkit_ui_contacts_list_autocomplete_mask);
    autocompleteMask.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Hides the mask at once, without the fade used when the drop-down closes.
        autocompleteMask.setVisibility(GONE);
      }
    });

    faceRowAvatars = new ArrayList<>();
    faceRowItems = new ArrayList<>();
    faceRows = (ViewGroup) findViewById(R.id.sendkit_ui_face_rows);
    // One extra slot beyond the suggestions holds either the "show more" item or the permission
    // item; for example, numSuggestionsWhenMinimized of 5 gives 6 slots.
    int totalFacesWhenMinimized = config.numSuggestionsWhenMinimized + 1;
    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (int i = 0; i < totalFacesWhenMinimized; i++) {
      // Avatars are inflated with this view only as the layout-params source and stay detached;
      // updateFaceRows attaches each one to this view the first time it runs.
      faceRowAvatars.add(inflater.inflate(R.layout.sendkit_ui_face_row_avatar, this, false));
      faceRowItems.add(inflater.inflate(R.layout.sendkit_ui_face_row_item, faceRows, false));
    }
    // Inflated once and reused by every updateFaceRows call that finds no suggestions.
    noContactsItem = inflater.inflate(R.layout.sendkit_ui_no_contacts_item, faceRows, false);

    initialized = true;
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    DisplayUtil.runOnNextGlobalLayout(this, new Runnable() {
      @Override
      public void run() {
        SendKitView.this.translateFaceRowViewsToInitialPositions(faceRows.getWidth());
      }
    });
  }

  // Called after initialize(...) and must be able to handle race conditions where
  // setTopSuggestions, setDeviceContacts, setActionBar, etc have already been called.
  private void onFirstGlobalLayout() {
    // Lets the list control the chips bar's position, which the swipe controller's ViewHook reads
    // and drags.
    listView.setAutocompleteView(chipsBar);

    if (actionBar != null) {
      listView.setActionBar(actionBar);
    }

    // Move the face rows below the minimal autocomplete bar height.
    Resources resources = getResources();
    // getFirstFaceItemLocation adds this translation to place avatars, so it must be set before
    // avatars are positioned against the grid.
    faceRows.setTranslationY(resources.getDimensionPixelSize(R.dimen.autocomplete_min_height));
  }

  public void setOnPermissionRowClickListener(OnPermissionRowClickListener listener) {
    permissionListener = listener;
  }

  public void setOnMaskClickListener(OnMaskClickListener maskClickListener) {
    this.maskClickListener = maskClickListener;
  }

  public void setOnShouldMaximizeListener(OnShouldMaximizeListener listener) {
    shouldMaximizeListener = listener;
  }

  public void setActionBar(View actionBar) {
    this.actionBar = actionBar;
    // Before initialize, listView is still null; the stored actionBar is then applied in
    // onFirstGlobalLayout.
    if (listView != null) {
      listView.setActionBar(actionBar);
    }
  }

  public void setTopSuggestions(List<AutocompleteEntry> topSuggestions) {
    this.topSuggestions = topSuggestions;
    // Before initialize, only the reference is stored and the face rows are not built.
    if (initialized) {
      updateFaceRows(topSuggestions);
      contactAdapter.setTopSuggestions(topSuggestions);

      // While maximized, the list fades in over 100 ms instead of jumping to the new content.
      if (isMaximized) {
        listView.setAlpha(0f);
        listView.animate().alpha(1.0f).setDuration(100);
      }

      // Re-add the selected chips to the selection model.
      List<AutocompleteEntry> selections = chipsBar.getSelectedAutocompleteEntries();
      for (int i = 0; i < selections.size(); i++) {
        selectionModel.add(SelectionKey.forEntry(selections.get(i)));
      }
    }
  }

  public void setDeviceContacts(List<AutocompleteEntry> deviceContacts,
      AllContactsIndexer allContactsIndexer) {
    // Before initialize, only the fields are stored; initialize passes them to the new
    // ContactListAdapter.
    this.deviceContacts = deviceContacts;
    this.allContactsIndexer = allContactsIndexer;
    if (initialized) {
      contactAdapter.setDeviceContacts(deviceContacts, allContactsIndexer);
    }
  }

  // Setup face rows
//   ---------
// | e e e e |
//   ---------
void updateFaceRows(List<AutocompleteEntry> suggestions) {
    int totalFacesWhenMinimized = config.numSuggestionsWhenMinimized + 1;
    int suggestionSize = Math.min(config.numSuggestionsWhenMinimized, suggestions.size());
    int maxIndex = suggestionSize + 1;

    int itemsShown = 0;
    boolean showedMoreItem = false;
    boolean showedPermissionItem = false;

    // Rows are rebuilt on every call; item views are reused, and safeAddView detaches them from
    // their old rows.
    faceRows.removeAllViews();
    // With no suggestions, only noContactsItem is shown. When showPermissionRow is set, it is red
    // and tapping it maximizes and requests the permission; otherwise it is grey and tapping it
    // reports a blocked permission.
    if (suggestions.size() == 0) {
      GradientDrawable selectedAvatarDrawable = (GradientDrawable) noContactsItem.findViewById(
          R.id.sendkit_ui_no_contacts_selected_avatar).getBackground();
      TextView contactMethod = (TextView) noContactsItem.findViewById(
          R.id.sendkit_ui_no_contacts_method);

      ImageView selectedAvatarImage = (ImageView) noContactsItem.findViewById(
          R.id.sendkit_ui_no_contacts_selected_avatar_image);
      selectedAvatarImage.setImageResource(R.drawable.sendkit_ui_monogram_avatar);

      if (showPermissionRow) {
        selectedAvatarDrawable.setColor(ContextCompat.getColor(getContext(),
            R.color.quantum_googredA200));
        contactMethod.setText(getResources().getString(R.string.sendkit_ui_show_phone_contacts));
        VisualElementUtil.attach(noContactsItem,
            new VisualElement(SendKitConstants.SHOW_PHONE_CONTACTS_ITEM));
        noContactsItem.setOnClickListener(new LoggedOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            handleShouldMaximize();
            if (permissionListener != null) {
              permissionListener.onPermissionRowClicked();
            }
          }
        }));
        showedPermissionItem = true;
      } else {
        selectedAvatarDrawable.setColor(ContextCompat.getColor(getContext(),
            R.color.quantum_grey));
        contactMethod.setText(getResources().getString(R.string.sendkit_ui_no_contacts));
        noContactsItem.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            if (permissionListener != null) {
              permissionListener.onPermissionBlockedRowClicked();
            }
          }
        });
        showedPermissionItem = false;
      }
      safeAddView(faceRows, noContactsItem);
    } else {
      // Same formula as numColumns in translateFaceRowViewsToInitialPositions, so the avatars and
      // the items share one grid; 6 slots over 2 rows gives 3 per row.
      int itemsPerRow = (int)
          Math.ceil(((double) totalFacesWhenMinimized) / ((double) config.numRowsWhenMinimized));

      ViewGroup currentRow = null;
      for (int faceIndex = 0; faceIndex < faceRowItems.size(); faceIndex++) {
        // A new horizontal row starts at slot 0 and after every itemsPerRow slots.
        if (faceIndex % itemsPerRow == 0) {
          currentRow = new LinearLayout(getContext());
          faceRows.addView(currentRow);
          currentRow.setLayoutParams(
              new LinearLayout.LayoutParams(
                  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        View avatarView = faceRowAvatars.get(faceIndex);
        View faceItemView = faceRowItems.get(faceIndex);
        avatarView.setVisibility(View.VISIBLE);
        faceItemView.setVisibility(View.VISIBLE);

        // Unused slots: the avatar is removed from layout, while the item stays INVISIBLE so it
        // still takes its cell width and keeps the columns aligned.
        if (faceIndex > maxIndex - 1) {
          decorateFaceRowAvatarView(avatarView, null);
          decorateFaceRowItemView(faceItemView, null);
          avatarView.setVisibility(View.GONE);
          faceItemView.setVisibility(View.INVISIBLE);
        } else if (faceIndex == maxIndex - 1) {
          // suggestions.size() < maxIndex holds only when there are no more suggestions than
          // numSuggestionsWhenMinimized, so the permission item replaces "show more" only when the
          // grid is not full of contacts.
          if (showPermissionRow && suggestions.size() < maxIndex) {
            GradientDrawable selectedAvatarDrawable = (GradientDrawable) avatarView.findViewById(
                R.id.selected_avatar).getBackground();
            selectedAvatarDrawable.setColor(ContextCompat.getColor(getContext(),
                R.color.quantum_googredA200));

            ImageView selectedAvatarImage = (ImageView) avatarView.findViewById(
                R.id.selected_avatar_image);
            selectedAvatarImage.setImageResource(R.drawable.sendkit_ui_monogram_avatar);
            avatarView.findViewById(R.id.selected_avatar).setVisibility(VISIBLE);

            TextView name = (TextView) faceItemView.findViewById(
                R.id.sendkit_ui_face_row_name);
            TextView contactMethod = (TextView) faceItemView.findViewById(
                R.id.sendkit_ui_face_row_contact_method);
            contactMethod.setText(getResources().getString(
                R.string.sendkit_ui_show_phone_contacts));
            contactMethod.setSingleLine(false);
            contactMethod.setVisibility(VISIBLE);
            name.setVisibility(GONE);
            VisualElementUtil.attach(faceItemView,
                new VisualElement(SendKitConstants.SHOW_PHONE_CONTACTS_ITEM));
            faceItemView.setOnClickListener(new LoggedOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                handleShouldMaximize();
                if (permissionListener != null) {
                  permissionListener.onPermissionRowClicked();
                }
              }
            }));
            showedPermissionItem = true;
          } else {
            VisualElementUtil.attach(faceItemView,
                new VisualElement(SendKitConstants.SHOW_MORE_SUGGESTIONS_ITEM));
            decorateFaceRowAvatarView(avatarView, null);
            decorateFaceRowItemView(faceItemView, null);
            showedMoreItem = true;
          }
        } else {
          // Slots before maxIndex - 1 show suggestion number faceIndex, so faceIndex always falls
          // inside suggestions here.
          View selectedAvatarView = avatarView.findViewById(R.id.selected_avatar);
          ImageView selectedAvatarImage = (ImageView) avatarView
              .findViewById(R.id.selected_avatar_image);
          DisplayUtil.setSelectedAvatarProperties(selectedAvatarView, selectedAvatarImage, config);

          VisualElementUtil.attach(faceItemView,
              new VisualElement(SendKitConstants.SUGGESTION_ROW_ITEM));
          AutocompleteEntry contact = suggestions.get(faceIndex);
          decorateFaceRowAvatarView(avatarView, contact);
          decorateFaceRowItemView(faceItemView, contact);
          itemsShown++;
        }

        // Keeps the floating avatars off the screen while maximized (unless a minimize animation
        // is running) and during a maximize animation; animateFacesOnMinimize makes them visible
        // again.
        if ((isMaximized && animationState != 2) || animationState == 1) {
          avatarView.setVisibility(GONE);
        }

        if (currentRow != null) {
          safeAddView(currentRow, faceItemView);
        }
        // Avatars are attached to this view only once; later calls leave them in place and only
        // redecorate them.
        if (avatarView.getParent() == null) {
          safeAddView(this, avatarView);
        }
      }
    }

    // Logs what the minimized grid shows: the number of contact slots, and whether the permission
    // or "show more" slot appeared.
    if (!isMaximized) {
      new SendKitMinimizedViewEvent(
        itemsShown,
        showedPermissionItem,
        showedMoreItem,
        config.accountName
      ).record(getContext());
    }

    // Avatars are repositioned on every rebuild, because the number of filled slots may have
    // changed.
    translateFaceRowViewsToInitialPositions(faceRows.getWidth());
  }

  private void removeFromParent(View view) {
    ViewParent parent = view.getParent();
    if (parent != null && parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(view);
    }
  }

  /**
   * Adds a view after detaching it from its current parent, if any.
   */
  private void safeAddView(ViewGroup parent, View v) {
    // Android refuses to add a view that still has a parent, so the view is detached first.
    removeFromParent(v);
    parent.addView(v);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private void translateFaceRowViewsToInitialPositions(int containerWidth) {
    if (topSuggestions == null) {
      return;
    }
    Resources r = getResources();

    int totalFacesWhenMinimized = config.numSuggestionsWhenMinimized + 1;
    int numColumns = (int)
        Math.ceil(((double) totalFacesWhenMinimized) / ((double) config.numRowsWhenMinimized));
    int columnWidth = containerWidth / numColumns;

    if (topSuggestions.size() == 0) {
      // With no suggestions, a left padding of (columnWidth - avatar size) / 2 centres the
      // no-contacts avatar in the first column.
      int noContactsLeftMargin =
          (columnWidth - r.getDimensionPixelSize(R.dimen.sendkit_ui_no_contacts_avatar_size)) / 2;
      int noContactsTopPadding =
          r.getDimensionPixelSize(R.dimen.sendkit_ui_no_contacts_row_padding);
      noContactsItem.setPadding(noContactsLeftMargin, noContactsTopPadding, 0, 0);
    } else {
      int rowHeight = r.getDimensionPixelSize(R.dimen.sendkit_ui_face_row_height);
      int avatarSize = r.getDimensionPixelSize(R.dimen.sendkit_ui_contact_row_avatar_size);
      int avatarDx = (columnWidth - avatarSize) / 2;
      int faceItemOrigin = getFirstFaceItemLocation().y;

      boolean isRtl = false;
      // Layout direction is only read on API 17 and higher; older devices are treated as
      // left-to-right.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
        isRtl = (r.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
      }
      if (isRtl) {
        avatarDx *= -1;
      }

      int row = -1;
      int column = -1;
      // Positions every slot, including hidden ones, so a later rebuild with more suggestions
      // already has its avatars in place.
      for (int i = 0; i < totalFacesWhenMinimized; i++) {
        if (i % numColumns == 0) {
          column = 0;
          row++;
        }
        View avatarView = faceRowAvatars.get(i);
        int xTranslation = column * columnWidth;
        if (isRtl) {
          xTranslation *= -1;
        }
        avatarView.setTranslationX(xTranslation + avatarDx);
        avatarView.setTranslationY(faceItemOrigin + row * rowHeight);
        column++;
      }
    }
  }

  private Point getFirstFaceItemLocation() {
    Resources r = getResources();
    // The x value is always 0; y is faceRows' current translation plus the item and row paddings,
    // which is the top of the first row's avatar.
    return new Point(
        0,
        (int) faceRows.getTranslationY()
            + r.getDimensionPixelSize(R.dimen.sendkit_ui_face_item_padding)
            + r.getDimensionPixelSize(R.dimen.sendkit_ui_face_row_padding));
  }

  /**
   * If null contact is passed in, then display a "show more item".
   */
  private View decorateFaceRowItemView(View itemView, final AutocompleteEntry contact) {
    TextView name = (TextView) itemView.findViewById(R.id.sendkit_ui_face_row_name);
    final TextView contactMethod = (TextView) itemView.findViewById(
        R.id.sendkit_ui_face_row_contact_method);

    name.setVisibility(VISIBLE);
    if (contact == null || contact.getAllContactMethodFields().length == 0) {
      // contact == null -> The "see more" item.
      name.setText(getResources().getString(R.string.sendkit_ui_show_more));
      contactMethod.setVisibility(GONE);
      itemView.setOnClickListener(new LoggedOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          handleShouldMaximize();
        }
      }));
    } else {
      name.setText(contact.getDisplayName());
      contactMethod.setVisibility(VISIBLE);
      final ContactMethodField method =
          previouslyInvitedPeople.getFirstUninvitedMethod(contact.getAllContactMethodFields());
      contactMethod.setText(DisplayUtil.getDisplayMethodText(method, config, getResources()));
      YentaSession yentaSession = YentaSession.getInstance(getContext(), config);
      yentaSession.getSession().reportDisplay(method);
      itemView.setOnClickListener(new LoggedOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          contact.setDestination(method);
          onContactClick(contact, method);
          handleShouldMaximize();
          if (listView != null) {
            listView.resetScroll();
          }
        }
      }));
    }
    return itemView;
  }

  /**
   * If null contact is passed in, then display a "show more item".
   */
  private View decorateFaceRowAvatarView(View itemView, final AutocompleteEntry contact) {
    // A new holder is made on every call; it only gathers the child views and is not stored on the
    // view.
    final FaceRowAvatarHolder holder = new FaceRowAvatarHolder();
    holder.inAppIndicator = (ImageView) itemView.findViewById(R.id.in_app_indicator);
    holder.avatar = (AvatarView) itemView.findViewById(R.id.avatar);
    holder.showMore = (RelativeLayout) itemView.findViewById(R.id.sendkit_ui_face_row_show_more);
    // Cleared first because the avatar views are reused for different contacts across calls.
    holder.inAppIndicator.setVisibility(GONE);

    if (contact == null || contact.getAllContactMethodFields().length == 0) {
      // contact == null -> The "see more" item.
      holder.showMore.setVisibility(VISIBLE);
    } else {
      holder.showMore.setVisibility(GONE);
      String photoUrl = contact.getPhotoUrl();
      String name = contact.getDisplayName();
      DisplayUtil.showAvatar(photoUrl, contact.getMonogram(), name, holder.avatar);

      // Only the first contact-method field decides whether the in-app indicator is shown.
      ContactMethodField inAppField = contact.getAllContactMethodFields()[0];
      if (inAppField instanceof InAppNotificationTarget) {
        holder.inAppIndicator.setImageResource(config.inAppNotificationTargetIconResId);
        holder.inAppIndicator.setVisibility(VISIBLE);
        if (config.hideInAppNotificationIconBackground
            && config.hideInAppNotificationIconBackground) {
          // Resource id 0 removes the indicator's background.
          holder.inAppIndicator.setBackgroundResource(0);
        }
      }
    }
    return itemView;
  }

  private void handleShouldMaximize() {
    // Does nothing when no listener is attached.
    if (shouldMaximizeListener != null) {
      shouldMaximizeListener.onShouldMaximize();
    }
  }

  static final class FaceRowAvatarHolder {
    public AvatarView avatar;
    public ImageView inAppIndicator;
    public RelativeLayout showMore;

    private FaceRowAvatarHolder() {}
  }

  public void showSendingAsBar() {
    // The whole string, which contains the account name, is coloured with the snackbar text
    // colour.
    Resources r = getResources();
    SpannableString s =
        new SpannableString(r.getString(R.string.sendkit_ui_sharing_as, config.accountName));
    s.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(getContext(),
            R.color.sendkit_ui_snackbar_text_color)),
        0,
        s.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    final Snackbar snackbar = Snackbar.make(this, s, Snackbar.LENGTH_SHORT);
    // The snackbar is shown one second after this call, not immediately.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        if (snackbar != null) {
          snackbar.show();
        }
      }
    }, 1000);
  }

  public void animateFacesOnMaximize(int duration) {
    // The state is set even when no animation runs; updateMaximizedState later sets it back to
    // idle.
    animationState = 1;

    // The fly-to-list animation runs only when coming from the minimized grid, with the face rows
    // visible and a positive duration.
    if (!isMaximized && faceRows.getVisibility() == View.VISIBLE && duration > 0) {
      animateFacesFromRowToList(duration);
    }
  }

  public void animateFacesOnMinimize(int duration, int windowWidth) {
    if (topSuggestions == null) {
      return;
    }

    // Split 40/60: for 500 ms, the list fades out over 200 ms, and the avatars and rows fade in
    // over 300 ms starting at 200 ms.
    animationState = 2;
    int fadeOutDuration = (int) (duration * .40);
    int fadeInDuration = (int) (duration * .60);

    // Uses the window width passed in, not faceRows' width, to place the avatars.
    translateFaceRowViewsToInitialPositions(windowWidth);

    // Fade out contacts list.
    listView
        .animate()
        .alpha(0)
        .setStartDelay(0)
        .setDuration(fadeOutDuration)
        .start();

    // Fade in avatars.
    int numAvatars = Math.min(config.numSuggestionsWhenMinimized, topSuggestions.size()) + 1;
    for (int i = 0; i < numAvatars; i++) {
      View avatar = faceRowAvatars.get(i);
      if (avatar != null) {
        // Hide the selection state of every avatar except the permission item in the last slot.
        if (!showPermissionRow || topSuggestions.size() >= numAvatars || i < numAvatars - 1) {
          avatar.findViewById(R.id.selected_avatar).setVisibility(INVISIBLE);
        }
        avatar.setAlpha(0f);
        avatar.setVisibility(VISIBLE);
        // setListener(null) drops the end listener left by the maximize animation;
        // ViewPropertyAnimator keeps listeners between animations, so it would otherwise fire
        // again here.
        avatar.animate()
            .setListener(null)
            .alpha(1f)
            .setDuration(fadeInDuration)
            .setStartDelay(fadeOutDuration)
            .start();
      }
    }

    // Fade in face rows.
    AnimationUtil.showAndFadeIn(faceRows, fadeInDuration);
  }

  public void setShowPermissionRow(boolean showPermissionRow) {
    // Adapters are touched only when the value changes and initialize has run; before that,
    // initialize passes the stored value to the autocomplete adapter.
    if (this.showPermissionRow != showPermissionRow) {
      this.showPermissionRow = showPermissionRow;
      if (initialized) {
        contactAdapter.setShowPermissionRow(showPermissionRow);
        autocompleteAdapter.setShowPermissionRow(showPermissionRow);
      }
    }
  }

  public void updateMaximizedState(boolean isMaximized) {
    // Marks the end of a maximize or minimize transition.
    animationState = 3;
    this.isMaximized = isMaximized;
    // Before initialize, listView is null and only the flags change.
    if (listView != null) {
      listView.setVisibility(View.VISIBLE);
    }

    // After maximizing, the keyboard is shown only if the chips bar input already had focus.
    if (this.isMaximized && chipsBarHasFocus()) {
      chipsBar.maybeShowKeyboard();
    }
  }

  private void animateFacesFromRowToList(int duration) {
    // Split 25/75: for 400 ms, the face rows fade out over 100 ms and the list fades in over 300
    // ms after a 100 ms delay.
    long fadeOutDuration = (long) (duration * .25);
    long fadeInDuration = (long) (duration * .75);

    int totalSuggestionsShownWhenMinimized;
    if (topSuggestions == null) {
      totalSuggestionsShownWhenMinimized = config.numSuggestionsWhenMinimized;
    } else {
      // Counts filled slots plus the extra slot; its last index is the "show more" or permission
      // avatar, which fades out with the rows rather than flying.
      totalSuggestionsShownWhenMinimized =
          Math.min(config.numSuggestionsWhenMinimized, topSuggestions.size()) + 1;
    }

    AnimationUtil.fadeOutAndHide(faceRows, fadeOutDuration);
    AnimationUtil.fadeOutAndHide(faceRowAvatars.get(totalSuggestionsShownWhenMinimized - 1),
        fadeOutDuration);
    listView.setAlpha(0);
    listView.setVisibility(VISIBLE);
    listView.animate()
        .alpha(1.0f)
        .setDuration(fadeInDuration)
        .setStartDelay(fadeOutDuration)
        .start();

    final int numItemsToShow = totalSuggestionsShownWhenMinimized;

    // Posted so that the list view children are laid out before their positions are read.
    post(new Runnable() {
      public void run() {
        // When the view is maximized, update the face row translations.
        if (topSuggestions != null) {
          // Collects which suggestion avatars are selected, using a key built from each entry's
          // first contact-method field, value and display name.
          boolean anySelected = false;
          final Map<Integer, Boolean> selectedMap = new HashMap<>();
          for (int i = 0; i < numItemsToShow - 1; i++) {
            AutocompleteEntry entry = topSuggestions.get(i);
            ContactMethodField field = entry.getAllContactMethodFields()[0];
            String displayName = entry.getDisplayName();
            SelectionKey key = SelectionKey.of(field.getValue().toString(), displayName,
                AutocompleteEntry.Type.fromContactMethodField(field));
            boolean isSelected = selectionModel.isSelected(key);
            selectedMap.put(i, isSelected);
            anySelected |= isSelected;
          }

          Resources r = getResources();
          for (int i = 0; i < numItemsToShow - 1; i++) {
            final View avatar = faceRowAvatars.get(i);
            // If there is a permission row at the top of the contact list,
            // do the list offset to find the avatar at the correct location.
            int listOffset = showPermissionRow
                && config.showPhoneContactsBeforeTopN ? 1 : 0;
            final View destinationAvatar = listView == null ? null
                : listView.getAvatarView(i + listOffset);
            if (destinationAvatar == null) {
              // No matching avatar in the list, so just fade out.
              if (avatar != null) {
                AnimationUtil.fadeOutAndHide(avatar, fadeOutDuration);
              }
            } else {
              // Only selected avatars fly to their list rows; if none is selected, avatar 0 flies
              // alone. For example, with slots 1 and 3 selected, those two fly and the others fade
              // out.
              if ((selectedMap.containsKey(i) && selectedMap.get(i)) || !anySelected && i == 0) {
                // The real list avatar is hidden while the floating copy moves, and shown again
                // when the animation ends.
                destinationAvatar.setVisibility(INVISIBLE);

                Point location = getRelativePoint(destinationAvatar);

                float avatarDx = r.getDimensionPixelOffset(
                    R.dimen.sendkit_ui_contact_row_horizontal_padding);

                boolean isRtl = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                  isRtl = (r.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
                }
                if (isRtl) {
                  avatarDx *= -1;
                }

                // Moves to the list row's horizontal padding and its y offset from this view plus
                // the list's see-names offset. At the end, the list avatar is revealed and the
                // floating one fades out over 300 ms.
                avatar.animate()
                    .translationX(avatarDx)
                    .translationY(location.y + listView.getSeeNamesOffset())
                    .setDuration(duration)
                    .setListener(new AnimationEndListener(new AnimationEndListener.Callback() {
                      @Override
                      public void onAnimationEnd() {
                        destinationAvatar.setVisibility(VISIBLE);
                        AnimationUtil.fadeOutAndHide(avatar, 300);
                      }
                    }))
                    .setInterpolator(new DecelerateInterpolator(1.8f))
                    .start();
              } else {
                AnimationUtil.fadeOutAndHide(avatar, fadeOutDuration);
              }
            }
          }
        }
      }
    });
  }

  /**
   * Both positions are window coordinates, so their difference is the child's offset inside this
   * view; for example, a child at (40, 700) under a parent at (0, 200) gives (40, 500).
   */
  private Point getRelativePoint(View v) {
    int[] childLocationOnScreen = new int[] {0, 0};
    v.getLocationInWindow(childLocationOnScreen);
    int[] parentLocationOnScreen = new int[] {0, 0};
    getLocationInWindow(parentLocationOnScreen); // getLocationOnScreen does not take into account
    // decor view offsets.
    return new Point(
        childLocationOnScreen[0] - parentLocationOnScreen[0],
        childLocationOnScreen[1] - parentLocationOnScreen[1]);
  }

  public boolean chipsBarHasFocus() {
    // Returns false before initialize, when chipsBar is still null.
    return chipsBar != null && chipsBar.inputHasFocus();
  }

  public void focusChipsBar() {
    chipsBar.focusInput();
  }

  public boolean commitDefault() {
    return chipsBar.commitDefault();
  }

  public SendKitPickerResult getSendKitPickerResult(boolean includeInternalMetadata) {
    // One target is built per chip, in chip order; entries for which createSendTarget returns null
    // are dropped from the result.
    SelectedSendTargets selectedSendTargets = new SelectedSendTargets();
    List<AutocompleteEntry> selectedEntries = chipsBar.getSelectedAutocompleteEntries();
    List<SendTarget> sendTargets = new ArrayList<>();
    for (int i = 0; i < selectedEntries.size(); i++) {
      SendTarget sendTarget = createSendTarget(selectedEntries.get(i), includeInternalMetadata);
      if (sendTarget != null) {
        sendTargets.add(sendTarget);
      }
    }
    selectedSendTargets.target = sendTargets.toArray(new SendTarget[sendTargets.size()]);
    return new SendKitPickerResult(YentaSession.getInstance(getContext(), config).getSession(),
        selectedSendTargets,
        config.accountName,
        config.clientId);
  }

  /**
   * Builds one target from one chip: sets the value, type and public metadata, and adds internal
   * metadata only when asked. Returns null for an unknown entry type, or for an in-app target
   * whose originating field is neither email nor phone.
   */
  private SendTarget createSendTarget(AutocompleteEntry selectedEntry,
      boolean includeInternalMetadata) {
    SendTarget sendTarget = new SendTarget();
    sendTarget.value = selectedEntry.getDestination();

    RecipientMetadata metadata = new RecipientMetadata();
    // Computed based on includeInternalMetadata and selectedEntry.isNameHidden().
    if (selectedEntry.isNameHidden() && !includeInternalMetadata) {
      // With the name hidden and no internal metadata requested, a display name is sent only when
      // the entry's own name is empty; in that case, the hidden-name text is used.
      if (selectedEntry.getDisplayName().isEmpty()) {
        // Fall back to the display name meant for entries with a hidden name.
        metadata.displayName = selectedEntry.getDisplayNameForHiddenName();
      }
    } else {
      metadata.displayName = selectedEntry.getDisplayName();
    }
    metadata.obfuscatedGaiaId = selectedEntry.getObfuscatedGaiaId();
    metadata.photoUrl = selectedEntry.getPhotoUrl();
    metadata.hasProfileName = selectedEntry.hasProfileName();
    switch (selectedEntry.getType()) {
      case 1:
        // Email.
        sendTarget.type = 1;
        break;
      case 2:
        // Phone.
        sendTarget.type = 4;

        // With e164Formatting, external results carry the number in E.164 form while internal
        // results keep the raw value. Without it, the device country is recorded instead.
        if (config.e164Formatting) {
          // Only retrieve a full number if it is allowed.
          sendTarget.value = includeInternalMetadata ? sendTarget.value
              : PhoneNumbers.toE164Format(sendTarget.value, getContext(),
                  config.e164Formatting);
        } else {
          metadata.phoneFormattingCountryCode = PhoneNumbers.getCountry(getContext());
        }
        break;
      case 3:
        // In-app notification target identified by Gaia id.
        sendTarget.type = 2;
        metadata.obfuscatedGaiaId = selectedEntry.getDestination();
        // The originating email or phone is attached only when the target has no profile name and
        // internal metadata is not requested.
        if (!selectedEntry.hasProfileName() && !includeInternalMetadata) {
          if (selectedEntry.getOriginatingFieldType() == 1) {
            metadata.originatingFieldType = 1;
            metadata.originatingFieldValue = selectedEntry.getOriginatingField();
          } else if (selectedEntry.getOriginatingFieldType() == 2) {
            metadata.originatingFieldType = 4;
            if (config.e164Formatting) {
              metadata.originatingFieldValue = PhoneNumbers.toE164Format(
                  selectedEntry.getOriginatingField(), getContext(), config.e164Formatting);
            } else {
              metadata.originatingFieldValue = selectedEntry.getOriginatingField();
              metadata.phoneFormattingCountryCode = PhoneNumbers.getCountry(getContext());
            }
          } else {
            // The originating field type is expected to be email or phone.
            return null;
          }
        }
        break;
      case 4:
        // Number formatting follows the same rules as the phone case, under a different target
        // type.
        sendTarget.type = 3;

        if (config.e164Formatting) {
          sendTarget.value = includeInternalMetadata ? sendTarget.value
              : PhoneNumbers.toE164Format(sendTarget.value, getContext(),
                  config.e164Formatting);
        } else {
          metadata.phoneFormattingCountryCode = PhoneNumbers.getCountry(getContext());
        }
        break;
      default:
        // Should not happen.
        return null;
    }

    sendTarget.metadata = metadata;

    if (includeInternalMetadata) {
      InternalMetadata internalMetadata = new InternalMetadata();
      internalMetadata.monogram = selectedEntry.getMonogram();
      internalMetadata.nameHidden = selectedEntry.isNameHidden();
      internalMetadata.hasProfileName = selectedEntry.hasProfileName();
      internalMetadata.originatingField = selectedEntry.getOriginatingField();
      // Any originating type other than 1 is recorded as 2.
      internalMetadata.originatingFieldType =
          (selectedEntry.getOriginatingFieldType() == 1) ? 1 : 2;
      sendTarget.internalMetadata = internalMetadata;
    }

    return sendTarget;
  }

  public void reset(boolean clearEditText) {
    // Clears the chips and marks the view minimized, but does not start any minimize animation.
    chipsBar.clearAutocompleteEntries();
    isMaximized = false;
    SnackbarHelper.getInstance().resetShown();
    InputMethodManager keyboard = (InputMethodManager) getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    keyboard.hideSoftInputFromWindow(getWindowToken(), 0);
  }

  public String getUncommittedContactText() {
    return chipsBar.getUncommittedText();
  }

  public void addUncommittedContactText(String text) {
    chipsBar.addUncommittedText(text);
  }

  public void clearChips() {
    chipsBar.clearChips();
  }

  public void addChip(AutocompleteEntry entry) {
    chipsBar.appendAutocompleteEntry(entry);
  }

  @Override
  public void onContactClick(AutocompleteEntry entry, ContactMethodField field) {
    List<AutocompleteEntry> entries = entry.getAllMethodEntries();
    boolean hasSelectedInGroup = false;
    for (int i = 0; i < entries.size(); i++) {
      SelectionKey key = SelectionKey.forEntry(entries.get(i));
      if (selectionModel.isSelected(key)) {
        hasSelectedInGroup = true;
        break;
      }
    }

    // A non-positive selectionLimit means unlimited. At the limit, only a contact with a selected
    // entry in its group may be clicked without the toast.
    if (config.selectionLimit > 0 && selectionModel.countSelected() >= config.selectionLimit
        && !hasSelectedInGroup) {
      showTooManySelectionsToast();
    } else if (!hasSelectedInGroup) {
      // The chip is added before the key; reportSelection logs the clicked field to the session.
      chipsBar.appendAutocompleteEntry(entry);
      selectionModel.add(SelectionKey.forEntry(entry));
      reportSelection(field);
    } else {
      chipsBar.removeAllChipsForEntries(entries);
      for (int i = 0; i < entries.size(); i++) {
        AutocompleteEntry e = entries.get(i);
        selectionModel.remove(SelectionKey.forEntry(e));
      }
    }
  }

  @Override
  public void onContactChildClick(AutocompleteEntry entry, ContactMethodField field) {
    SelectionKey entryKey = SelectionKey.forEntry(entry);
    if (config.selectionLimit > 0 && selectionModel.countSelected() >= config.selectionLimit
        && !selectionModel.isSelected(entryKey)) {
      showTooManySelectionsToast();
    } else if (!selectionModel.isSelected(entryKey)) {
      List<AutocompleteEntry> entries = entry.getAllMethodEntries();
      chipsBar.removeAllChipsForEntries(entries);
      for (int i = 0; i < entries.size(); i++) {
        AutocompleteEntry contactMethod = entries.get(i);
        selectionModel.remove(SelectionKey.forEntry(contactMethod));
      }
      chipsBar.appendAutocompleteEntry(entry);
      selectionModel.add(entryKey);
      reportSelection(field);
    } else {
      chipsBar.removeAutocompleteEntry(entry);
      selectionModel.remove(entryKey);
    }
  }

  private void reportSelection(ContactMethodField field) {
    YentaSession yentaSession = YentaSession.getInstance(getContext(), config);
    yentaSession.getSession().reportSelection(field);
  }

  private void showTooManySelectionsToast() {
    // selectionLimit picks the plural form and also fills the number in the message.
    Toast.makeText(getContext(), getResources().getQuantityString(
        R.plurals.autocomplete_recipient_limit_error,
        config.selectionLimit,
        config.selectionLimit),
        Toast.LENGTH_SHORT).show();
  }

  /**
   * Set the visibility of the mask over the contacts list.
   */
  public void setMaskVisible(boolean visible) {
    // Before initialize, mask is null and the call does nothing.
    if (mask == null) {
      return;
    }

    if (visible) {
      AnimationUtil.showAndFadeIn(mask);
      // Showing the mask puts the chips bar into text-only mode; hiding it does not leave that
      // mode, which happens on a mask tap.
      chipsBar.startTextOnlyMode();
    } else {
      AnimationUtil.fadeOutAndHide(mask);
    }
  }

  public static class OnMaskClickListener {
    /**
     * Static wrapper that holds the maximizing view it acts on.
     */
    final SendKitMaximizingView maximizingView;

    OnMaskClickListener(SendKitMaximizingView maximizingView) {
      this.maximizingView = maximizingView;
    }

    public void onMaskClicked() {
      // Focus is cleared and the keyboard hidden only when the maximizing view has a message bar
      // input.
      if (maximizingView.messageBarInput != null) {
        maximizingView.messageBarInput.clearFocus();
        maximizingView.hideKeyboard();
      }
    }
  }

  public static class OnShouldMaximizeListener {
    final SendKitMaximizingView maximizingView;

    OnShouldMaximizeListener(SendKitMaximizingView maximizingView) {
      this.maximizingView = maximizingView;
    }

    public void onShouldMaximize() {
      // Ignored when already maximized, so repeated taps on face rows do not restart the
      // transition.
      if (!maximizingView.maximized) {
        maximizingView.setMaximized(true);
      }
    }
  }

  public static class OnPermissionRowClickListener {
    final SendKitFragment fragment;

    OnPermissionRowClickListener(SendKitFragment fragment) {
      this.fragment = fragment;
    }

    public void onPermissionRowClicked() {
      // Handles the permission row in the list, the drop-down and the face rows by asking the
      // fragment to request the permission if needed.
      fragment.requestPermissionIfNeeded();
    }

    public void onPermissionBlockedRowClicked() {
      // Used by the grey no-contacts item, which appears when showPermissionRow is off.
      Toast.makeText(fragment.activity, R.string.sendkit_ui_contacts_permission_required,
          Toast.LENGTH_SHORT).show();
    }
  }
}
