/*
 * Hosts the contact-picking UI as a support fragment that builds its views once, restores or
 * preselects recipient chips, and gathers two data sets before it reports itself ready. Top
 * suggestions come asynchronously from an empty autocomplete query on the shared YentaSession, and
 * device contacts come from a loader that runs only once the contacts permission is held. The
 * permission flow runs through a request manager, a result handler and a shared-preferences flag.
 * That flag records that the prompt was answered, and the handler uses it to decide whether the
 * permission row is shown again. Maximize, minimize, cancel and selection callbacks from the
 * maximizing view reset the selection and session and are forwarded to a card-level Listener.
 * Feedback reports attach a scaled screenshot and, after an opt-in dialog, optional autocomplete
 * feedback data.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedback;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackApi;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackOptions;
import com.google.android.libraries.social.analytics.events.UserEvent;
import com.google.android.libraries.social.analytics.visualelement.VisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElementPath;
import com.google.android.libraries.social.analytics.visualelement.VisualElementTag;
import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.permissionmanager.AutoGrantPermissionRequestor;
import com.google.android.libraries.social.permissionmanager.PermissionRequestManager;
import com.google.android.libraries.social.permissionmanager.PermissionRequestor;
import com.google.android.libraries.social.permissionmanager.PermissionResultHandler;
import com.google.android.libraries.social.sendkit.api.SendKitPickerResult;
import com.google.android.libraries.social.sendkit.dependencies.DependencyLocator;
import com.google.android.libraries.social.sendkit.flags.SendKitFlags;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.proto.nano.SelectedSendTargets;
import com.google.android.libraries.social.sendkit.proto.nano.SendTarget;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntry;
import com.google.android.libraries.social.sendkit.ui.autocomplete.AutocompleteEntryFactory;
import com.google.android.libraries.social.sendkit.ui.nearby.NearbyFragment;
import com.google.android.libraries.social.sendkit.utils.YentaSession;
import com.google.android.libraries.social.socialanalytics.events.SendKitMaximizedViewEvent;
import com.google.android.libraries.stitch.binder.lifecycle.support.BinderFragment;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.logs.social.config.SendKitConstants;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.Autocompletion;
import com.google.social.graph.autocomplete.client.AutocompletionCallbackInfo;
import com.google.social.graph.autocomplete.client.AutocompletionListener;
import com.google.social.graph.autocomplete.client.ObjectType;
import com.google.social.graph.autocomplete.client.common.FeedbackData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment class that wraps the whole UI. Contains both maximized and minimized views.
 */
public final class SendKitFragment extends BinderFragment implements
    SendKitMaximizingView.Listener {

  /**
   * Wraps the proto config in a ParcelableMessageNano under the "config" argument key, which
   * onCreate reads back, so the config survives fragment recreation by the framework.
   */
  public static SendKitFragment newInstance(Config config) {
    SendKitFragment frag = new SendKitFragment();
    Bundle args = new Bundle();
    args.putParcelable("config", new ParcelableMessageNano(config));
    frag.setArguments(args);
    return frag;
  }

  /**
   * Filled from the arguments in onCreate; createView may also flip hideFeedbackButton on this
   * instance before passing it to the views.
   */
  private Config config;
  /**
   * Set by onMaximize and onMinimize and saved under "maximized", so a recreated fragment can
   * reopen maximized without animation.
   */
  private boolean isMaximized;
  private View messageBarExtraView;
  private ViewGroup maximizeParent;
  private boolean animateOnMinimize;
  /**
   * Guards registerRequestCode so the permission result handler is registered with the request
   * manager at most once, even though onStart runs on every start.
   */
  private boolean hasRegistered;
  Activity activity;
  /**
   * Built once and reused by onCreateView, so a second view creation returns the same view tree
   * instead of inflating a new one.
   */
  private View managedView;
  private Listener listener;
  /**
   * Accumulates person entries across autocomplete callbacks until the configured count is
   * reached; fetchTopSuggestions clears it before each new query.
   */
  private List<AutocompleteEntry> topSuggestions;
  /**
   * Holds the last loader result; it stays null when the permission was never granted, which
   * logMaximizedViewEvent reports as zero contacts.
   */
  private List<AutocompleteEntry> deviceContacts;

  /**
   * The single permission that is requested, checked and explained throughout; the same string is
   * also passed literally to the requestor checks.
   */
  private static final List<String> REQUIRED_PERMISSIONS =
      Arrays.asList("android.permission.READ_CONTACTS");

  private SendKitMaximizingView sendKitMaximizingView;

  private SendKitView sendKitView;

  /**
   * Taken from elapsedRealtime when the empty query starts, so the debug log in
   * topSuggestionsAvailable can print how long the first response took.
   */
  private long queryStartTime = 0L;
  /**
   * Stops fetchTopSuggestions from adding a second listener while one empty-query fetch is still
   * outstanding.
   */
  private boolean currentlyFetchingTopSuggestions;
  /**
   * Together with deviceContactsFetched, gates logMaximizedViewEvent so the maximized-view event
   * is recorded only once both data sets are settled.
   */
  private boolean topSuggestionsFetched;
  private boolean deviceContactsFetched;

  private AutocompletionListener yentaListener;

  private SelectionModel selectionModel;

  private PermissionRequestor permissionRequestor;
  private PermissionRequestManager permissionRequestManager;
  /**
   * Saved under "showingPermsDialog" so a recreated fragment does not open a second permission
   * dialog while the first one is still up; the result handler clears it.
   */
  private boolean isShowingPermissionDialog;
  private final SendKitView.OnPermissionRowClickListener permissionRowClickListener =
      new SendKitView.OnPermissionRowClickListener(this);

  /**
   * Can be set before onCreate, in which case onCreate keeps it; otherwise onCreate builds a
   * client with the feedback API added.
   */
  GcoreGoogleApiClient apiClient;
  GcoreFeedback feedback;

  /**
   * Loader callbacks to convert all the users contacts into AutocompleteEntries.
   */
  private LoaderManager.LoaderCallbacks<List<AutocompleteEntry>> conversionCallbacks =
      new LoaderManager.LoaderCallbacks<List<AutocompleteEntry>>() {
        // Loader for id 2: converts the device contacts into autocomplete entries through the
        // shared YentaSession, using the config's phone display and E.164 settings.
        @Override
        public Loader<List<AutocompleteEntry>> onCreateLoader(int i, Bundle bundle) {
          return new AutocompleteEntryLoader(getContext(),
              YentaSession.getInstance(context, config),
              config.displayPhoneNumbers, config.e164Formatting);
        }

        // Hands both the entries and the loader's contact indexer to the view, then marks contacts
        // as fetched; if the view is already maximized this may be the last piece that lets the
        // maximized-view event fire.
        @Override
        public void onLoadFinished(Loader<List<AutocompleteEntry>> loader,
            List<AutocompleteEntry> autocompleteEntries) {
          deviceContacts = autocompleteEntries;
          sendKitView.setDeviceContacts(autocompleteEntries,
              ((AutocompleteEntryLoader) loader).getAllContactsIndexer());
          deviceContactsFetched = true;
          if (isMaximized) {
            logMaximizedViewEvent();
          }
        }

        @Override
        public void onLoaderReset(Loader<List<AutocompleteEntry>> loader) {
        }
      };

  /**
   * Permission result handler that responds to the permission request result.
   */
  private final PermissionResultHandler permissionResultHandler =
      new PermissionResultHandler() {
        // Runs when the contacts permission dialog returns, whatever the outcome.
        @Override
        public void onRequestPermissionsResult(PermissionResults requestResult) {
          // Persists that the prompt has been answered; hasUserRespondedToPermissionPrompt reads
          // this flag, which decides both whether the row listener is installed and whether a
          // denial still allows asking again.
          activity.getSharedPreferences("SHARED_PREFS_SENDKIT", Context.MODE_PRIVATE)
              .edit()
              .putBoolean("PERMISSION_PROMPT_SHOWN_BEFORE", true)
              .commit();
          isShowingPermissionDialog = false;
          if (requestResult.areAllGranted()) {
            onContactPermissionGranted();
            logPermissionDialogClick(
                SendKitConstants.READ_CONTACTS_PERMISSION_ALLOW_BUTTON, false);
          } else {
            // After a denial the permission row becomes clickable, so the user can trigger the
            // request again from the row.
            sendKitView.setOnPermissionRowClickListener(permissionRowClickListener);
            onContactPermissionDenied();
            // Once the flag is set, canAskForPermission depends only on the rationale check, so
            // false here means the system will no longer show the dialog, and the click is logged
            // with the never-ask-again toggle.
            if (canAskForPermission()) {
              logPermissionDialogClick(
                  SendKitConstants.READ_CONTACTS_PERMISSION_DENY_BUTTON, false);
            } else {
              logPermissionDialogClick(
                  SendKitConstants.READ_CONTACTS_PERMISSION_DENY_BUTTON, true);
            }
          }
        }
      };


  /**
   * Rebuilds config and saved state, creates the session, listener and permission requestor, and
   * prepares the feedback client; the views are built later in onCreateView.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    config = ((ParcelableMessageNano) getArguments().getParcelable("config"))
        .getMessage(new Config());
    topSuggestions = new ArrayList<AutocompleteEntry>();
    // Restores the selection model and flags written by onSaveInstanceState; when there is no
    // saved selection, a fresh model is used.
    if (savedInstanceState != null) {
      selectionModel = savedInstanceState.getParcelable("selModel");
      isMaximized = savedInstanceState.getBoolean("maximized");
      isShowingPermissionDialog = savedInstanceState.getBoolean("showingPermsDialog");
    }
    if (selectionModel == null) {
      selectionModel = new SelectionModel();
    }

    // Ensure the Yenta session is created
    YentaSession.getInstance(context, config);

    // Forwards every autocomplete callback to topSuggestionsAvailable; it is attached to the
    // session only while a top-suggestion fetch is running.
    yentaListener = new AutocompletionListener() {
      @Override
      public void onAutocompletionsAvailable(Autocompletion[] autocompletions,
          AutocompletionCallbackInfo callbackInfo) {
        topSuggestionsAvailable(autocompletions, callbackInfo);
      }
    };

    // An injected requestor wins. Otherwise devices below API 23, which have no runtime permission
    // prompts, get one that auto-grants, and newer devices get the SendKit requestor.
    permissionRequestor = DependencyLocator.get().getPermissionRequestor(getContext());
    if (permissionRequestor == null) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        permissionRequestor = new AutoGrantPermissionRequestor();
      } else {
        permissionRequestor = new SendKitPermissionRequestor();
      }
    }

    GcoreFeedbackApi.Builder feedbackApiBuilder
        = DependencyLocator.get().getGcoreFeedbackApiBuilder(getContext());
    GcoreFeedback.Builder feedbackBuilder
        = DependencyLocator.get().getGcoreFeedbackBuilder(getContext());

    // Keeps a client that was supplied before creation; the feedback object is always rebuilt
    // against whichever client is in place.
    if (apiClient == null) {
      apiClient = DependencyLocator.get().getGcoreGoogleApiClientBuilderFactory(getContext())
          .newBuilder(context)
          .addApi(feedbackApiBuilder.build())
          .build();
    }
    feedback = feedbackBuilder.build(apiClient);
  }

  /**
   * Lazily obtains the request manager and binds the permissions request code to the result
   * handler; requestPermissionIfNeeded relies on this having run first, because it uses the
   * manager.
   */
  private void registerRequestCode() {
    if (!hasRegistered) {
      if (permissionRequestManager == null) {
        permissionRequestManager
            = DependencyLocator.get().getPermissionRequestManager(getContext());
      }
      permissionRequestManager.register(R.id.sendkit_ui_permissions_request_code,
          permissionResultHandler);
      hasRegistered = true;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  /**
   * Connects the feedback client and registers the result handler before any proactive permission
   * request, because that request needs the registered manager.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (apiClient != null) {
      apiClient.connect();
    }
    registerRequestCode();
    // With proactivelyRequestPermission set to 2, the dialog is shown on start, but only if the
    // user has never answered the prompt.
    if (!hasUserRespondedToPermissionPrompt()
        && config.proactivelyRequestPermission == 2) {
      requestPermissionIfNeeded();
    }
  }

  /**
   * Mirrors onStart so the feedback client is connected only while the fragment is started.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (apiClient != null) {
      apiClient.disconnect();
    }
  }

  /**
   * Captures the window's root view from its drawing cache and halves both sides until the byte
   * count falls under 1,048,576; any runtime failure yields null, so the feedback report goes out
   * without a screenshot.
   */
  private Bitmap getScreenshot() {
    Bitmap bitmap = null;
    try {
      View view = activity.getWindow().getDecorView().getRootView();
      view.setDrawingCacheEnabled(true);
      bitmap = view.getDrawingCache();
      if (bitmap != null) {
        int maxScreenShotPixelSize = 1024 * 1024;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bitmapSize = bitmap.getByteCount();

        // For example, at 4 bytes per pixel a 1080x1920 capture is 8,294,400 bytes; one pass gives
        // 540x960 at 2,073,600, and a second pass gives 270x480 at 518,400, which ends the loop.
        while (bitmapSize >= maxScreenShotPixelSize) {
          width /= 2;
          height /= 2;
          bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
          bitmapSize = bitmap.getByteCount();
        }
      }
    } catch (RuntimeException e) {
      bitmap = null;
    }
    return bitmap;
  }


  @Override
  public void onPause() {
    super.onPause();
    onSaveInstanceState(new Bundle());
  }

  /**
   * Builds the view tree only on the first call and caches it for later calls.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (managedView == null) {
      managedView = createView(inflater, container, savedInstanceState);
    }
    // In headless mode the views are still built and kept, so state saving and callbacks have
    // views to work with, but nothing is handed to the container.
    return config.headlessFragment ? null : managedView;
  }

  /**
   * Wires the maximizing view and the inner send-kit view to the shared config, window and
   * selection model, sets up the optional nearby button, then restores state or schedules chips
   * for the preselected people before starting the top-suggestion fetch.
   */
  private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate explicitly so that we don't add the SendKitMaximizingView to the container
    final View view = inflater.inflate(R.layout.sendkit_ui_fragment, container, false);

    // Forces the feedback button visible whenever the account check in
    // shouldIncludeDataWithFeedback passes, overriding the config.
    if (shouldIncludeDataWithFeedback()) {
      config.hideFeedbackButton = false;
    }
    sendKitMaximizingView = (SendKitMaximizingView) view.findViewById(R.id.sendkit_maximizing_view);
    // The maximizing view must be initialized before getSendKitView is called and the inner view
    // is initialized; the maximize parent and other setters must already have been applied to this
    // fragment for them to take effect.
    sendKitMaximizingView.initialize(config, maximizeParent, activity.getWindow(), selectionModel);
    sendKitMaximizingView.setListener(this);
    sendKitMaximizingView.setAnimateOnMinimize(animateOnMinimize);
    sendKitMaximizingView.setMessageBarExtraView(messageBarExtraView);
    sendKitMaximizingView.setLoadingIndicatorVisibility(View.VISIBLE);
    sendKitView = (SendKitView) sendKitMaximizingView.getSendKitView();
    sendKitView.initialize(config, activity, selectionModel);

    SendKitFlags flags = DependencyLocator.get().getSendKitFlags(getContext());
    // The nearby button is wired only when injected flags exist and enable it; a click hides the
    // picker and the button and shows the nearby container in their place.
    if (flags != null && flags.isNearbyEnabled()) {
      final View nearbyButton = view.findViewById(R.id.sendkit_nearby_button);
      nearbyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          final View nearbyView = view.findViewById(
                R.id.sendkit_ui_nearby_container);
          sendKitMaximizingView.setVisibility(View.GONE);
          nearbyView.setVisibility(View.VISIBLE);
          nearbyButton.setVisibility(View.GONE);
          // Reuses a nearby fragment already in the container so repeated clicks do not create new
          // instances; its back button restores the picker and the nearby button.
          NearbyFragment nearbyFragment
              = (NearbyFragment) getActivity()
                  .getSupportFragmentManager()
                  .findFragmentById(R.id.sendkit_ui_nearby_container);
          if (nearbyFragment == null) {
            nearbyFragment = NearbyFragment.newInstance();
          }
          nearbyFragment.setOnBackButtonClickListener(
              new NearbyFragment.OnBackButtonClickListener() {
                @Override
                public void onBackButtonClick() {
                  nearbyView.setVisibility(View.GONE);
                  sendKitMaximizingView.setVisibility(View.VISIBLE);
                  nearbyButton.setVisibility(View.VISIBLE);
                }
              }
          );
          getActivity()
              .getSupportFragmentManager()
              .beginTransaction()
              .replace(
                  R.id.sendkit_ui_nearby_container,
                  nearbyFragment)
              .commit();
        }
      });
    }

    // Once the prompt has been answered, the permission row must handle clicks itself, since no
    // proactive request will follow.
    if (hasUserRespondedToPermissionPrompt()) {
      sendKitView.setOnPermissionRowClickListener(permissionRowClickListener);
    }
    // Reopens maximized without animation only when the fragment was maximized before and a parent
    // view to maximize into is set.
    if (isMaximized && maximizeParent != null) {
      sendKitMaximizingView.setMaximizedNoAnimation(true);
    }
    // Saved state takes precedence; config.selectedPeople is applied only on a fresh start with at
    // least one target.
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    } else {
      if (config.selectedPeople != null
          && config.selectedPeople.target != null
          && config.selectedPeople.target.length > 0) {
        // Deferred to the next global layout so the chips are added once the view has been laid
        // out; validation can throw IllegalArgumentException there.
        DisplayUtil.runOnNextGlobalLayout(sendKitView, new Runnable() {
          @Override
          public void run() {
            validatePreSelectedPeople(config.selectedPeople);
            addChipsForSendTargets(config.selectedPeople);
          }
        });
      }
    }
    fetchTopSuggestions();
    return view;
  }

  /**
   * Restore the state of the ui from a saved instance state.
   */
  public void restoreState(final Bundle savedInstanceState) {
    // Restores the session from the saved picker result, then on the next layout rebuilds the
    // chips, the uncommitted contact text and the message text.
    if (savedInstanceState != null) {
      final SendKitPickerResult pickerResult =
          savedInstanceState.getParcelable("pickerResult");
      AutocompleteSession session = pickerResult == null ? null
          : pickerResult.getAutocompleteSession(getContext().getApplicationContext());
      if (session != null) {
        YentaSession.getInstance(context, config).setSession(session);
      }
      DisplayUtil.runOnNextGlobalLayout(sendKitMaximizingView, new Runnable() {
        @Override
        public void run() {
          // Clears existing chips first so the saved targets replace, rather than add to, whatever
          // chips the view already holds.
          sendKitView.clearChips();
          if (pickerResult != null) {
            addChipsForSendTargets(pickerResult.getSelectedSendTargets());
          }
          String uncommittedContactText =
              savedInstanceState.getString("uncommittedContactText");
          // An empty or null uncommitted text is skipped, while message text is restored whenever
          // it is non-null, including an empty string.
          if (!TextUtils.isEmpty(uncommittedContactText)) {
            sendKitView.addUncommittedContactText(uncommittedContactText);
          }
          String msgText = savedInstanceState.getString("msgText");
          if (msgText != null) {
            sendKitMaximizingView.setMessageText(msgText);
          }
          sendKitMaximizingView.invalidate();
          sendKitView.invalidate();
        }
      });
    }
  }

  /**
   * Rejects bad preselections with IllegalArgumentException. Messages are collected per target, so
   * the first invalid target throws with all of its problems listed.
   */
  private void validatePreSelectedPeople(SelectedSendTargets selectedSendTargets) {
    // A limit of zero or less disables the count check; for example, a limit of 3 with 4 targets
    // throws before any target is inspected.
    if (config.selectionLimit > 0 && selectedSendTargets.target.length > config.selectionLimit) {
      throw new IllegalArgumentException("Preselected more contacts than the set limit.");
    }
    for (SendTarget sendTarget : selectedSendTargets.target) {
      StringBuilder errorBuilder = new StringBuilder();
      if (sendTarget.value == null) {
        errorBuilder.append("Expected a value for SendTarget.\n");
      }
      if (sendTarget.metadata == null) {
        errorBuilder.append("No metadata provided for SendTarget.\n");
      } else if (sendTarget.metadata.displayName == null) {
        errorBuilder.append("Expected a display name for SendTarget.\n");
      }
      int type = sendTarget.type;
      // Type 2 needs internal metadata with hasProfileName set. When that is false it also needs
      // an originating field whose type is not 0. Types 1, 3 and 4 pass, and any other type,
      // including 0, is rejected.
      switch (type) {
        // IN_APP_GAIA
        case 2:
          if (sendTarget.internalMetadata == null) {
            errorBuilder.append("Need internal metadata for type IN_APP_GAIA.\n");
          } else if (sendTarget.internalMetadata.hasProfileName == null) {
            errorBuilder.append("Need to know if name is a profile name for type IN_APP_GAIA.\n");
          } else if (!sendTarget.internalMetadata.hasProfileName) {
            if (sendTarget.internalMetadata.originatingField == null) {
              errorBuilder.append("Need originating field for type IN_APP_GAIA if ");
              errorBuilder.append("target doesn't have a profile name.\n");
            } else if (sendTarget.internalMetadata.originatingFieldType == 0) {
              errorBuilder.append("OriginatingFieldType of UNKNOWN not allowed for preselected ");
              errorBuilder.append("IN_APP_GAIA SendTarget.\n");
            }
          }
          break;
        case 1:
        case 3:
        case 4:
          break;
        default:
          errorBuilder.append("Cannot preselect SendTarget with type UNKNOWN_TYPE.\n");
          break;
      }
      if (errorBuilder.toString().length() > 0) {
        throw new IllegalArgumentException(errorBuilder.toString());
      }
    }
  }

  /**
   * Turns each preselected or restored target into an autocomplete entry and adds it as a chip,
   * carrying over the hidden-name, profile-name, originating-field and id metadata.
   */
  private void addChipsForSendTargets(SelectedSendTargets selectedSendTargets) {
    for (int i = 0; i < selectedSendTargets.target.length; i++) {
      AutocompleteEntry entry = null;
      SendTarget t = selectedSendTargets.target[i];
      // Null slots in the target array are skipped instead of producing empty chips.
      if (t != null) {
        String displayName = t.metadata.displayName;
        String value = t.value;
        int type = t.type;
        String photoUrl = t.metadata.photoUrl;
        String monogram = t.internalMetadata == null ? null : t.internalMetadata.monogram;
        int autocompleteType = getAutocompleteEntryType(type);
        entry = AutocompleteEntryFactory.getInstance().createAutocompleteEntry(
            displayName, value, autocompleteType, photoUrl, monogram, context,
            config.e164Formatting);
        if (t.internalMetadata != null) {
          if (t.internalMetadata.nameHidden != null) {
            entry.setNameHidden(t.internalMetadata.nameHidden);
          }
          if (t.internalMetadata.hasProfileName != null) {
            entry.setHasProfileName(t.internalMetadata.hasProfileName);
          }
          if (t.internalMetadata.originatingField != null) {
            entry.setOriginatingField(t.internalMetadata.originatingField);
            int originatingFieldType = t.internalMetadata.originatingFieldType;
            // Only originating field types 1 and 2 are kept; any other value is stored on the
            // entry as 0.
            switch (originatingFieldType) {
              case 1:
                entry.setOriginatingFieldType(1);
                break;
              case 2:
                entry.setOriginatingFieldType(2);
                break;
              default:
                entry.setOriginatingFieldType(0);
                break;
            }
          }
        }
        if (t.metadata != null) {
          entry.setObfuscatedGaiaId(t.metadata.obfuscatedGaiaId);
        }
        sendKitView.addChip(entry);
      }
    }
  }

  /**
   * Maps a SendTarget type to the matching AutocompleteEntry type.
   */
  private int getAutocompleteEntryType(int type) {
    // SendTarget types 1 to 4 map to entry types 1, 3, 4 and 2, so target type 2 becomes entry 3
    // and target type 4 becomes entry 2; any other value maps to 0.
    switch (type) {
      case 1:
        return 1;
      case 2:
        return 3;
      case 3:
        return 4;
      case 4:
        return 2;
      default:
        return 0;
    }
  }

  /**
   * Listener to get updates from the SendKit UI.
   */
  public static class Listener {
    /**
     * Card view and config captured at construction; every callback reads the card's own listener
     * and views through them.
     */
    final SendKitCardView cardView;
    final Config config;

    Listener(SendKitCardView cardView, Config config) {
      this.cardView = cardView;
      this.config = config;
    }

    /**
     * Defers dismissal to the card's listener when one is set; otherwise it moves the card
     * container to the main card's current vertical offset.
     */
    public void onMinimize() {
      if (cardView.listener != null) {
        // Let the card's listener handle the dismissal if there is one.
        cardView.listener.onDismissed();
      } else {
        // Otherwise, hide logic is handled here.
        cardView.setContainerTranslationY((int) cardView.mainCard.getTranslationY());
      }
    }

    public void onSelectTargets(SendKitPickerResult pickerResult) {
      // Passes the selection to the card's listener when there is one.
      if (cardView.listener != null) {
        cardView.listener.onSelectTargets(pickerResult);
      }
    }

    /**
     * When the fragment is not maximized, the card UI is simply shown. When it is maximized and
     * the config asks for it, the main card is hidden and the reparent view slides up from one
     * screen height below to zero over 200 ms.
     */
    public void onSuggestionsAvailable() {
      if (!cardView.sendKitFragment.isMaximized()) {
        cardView.setUiShown(true);
      } else if (config.maximized){
        cardView.mainCard.setVisibility(View.INVISIBLE);
        View reparent = cardView.findViewById(R.id.sendkit_ui_maximize_view_reparent);
        reparent.setTranslationY(cardView.display.heightPixels);
        reparent.animate().translationY(0).setDuration(200)
            .setInterpolator(SendKitCardView.DECELERATE_INTERPOLATOR).start();
        cardView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Every maximize sets the flag, but the view event is logged here only for animated maximizes;
   * with proactivelyRequestPermission set to 3, the permission prompt is deferred until this
   * point.
   */
  @Override
  public void onMaximize(boolean animate) {
    isMaximized = true;
    if (animate) {
      logMaximizedViewEvent();
    }
    if (!hasUserRespondedToPermissionPrompt()
        && config.proactivelyRequestPermission == 3) {
      requestPermissionIfNeeded();
    }
  }

  /**
   * Clearing the flag before reset means later fetch completions will not log a maximized-view
   * event for this session.
   */
  @Override
  public void onMinimize() {
    isMaximized = false;
    reset();
    if (listener != null) {
      listener.onMinimize();
    }
  }

  /**
   * Cancelling resets selection and session but, unlike minimize and select, tells no listener.
   */
  @Override
  public void onCancelled() {
    reset();
  }

  /**
   * Resets first, so the selection model is cleared before the listener receives the result.
   */
  @Override
  public void onSelectTargets(SendKitPickerResult result) {
    reset();
    if (listener != null) {
      listener.onSelectTargets(result);
    }
  }

  /**
   * Returns true if any account of the com.google type has a name ending in the checked domain
   * suffix; the same result decides both button visibility and the data-sharing dialog.
   */
  private boolean shouldIncludeDataWithFeedback() {
    AccountManager accountManager = AccountManager.get(getContext());
    Account[] googleAccounts = accountManager.getAccountsByType("com.google");
    boolean hasGooglerAccount = false;
    for (Account account : googleAccounts) {
      if (account.name.endsWith("@google.com")) {
        hasGooglerAccount = true;
        break;
      }
    }
    return hasGooglerAccount;
  }

  /**
   * Builds feedback options with the account, category tag, screenshot and embedding client id,
   * then either asks whether to attach autocomplete data or continues straight away with no extra
   * data.
   */
  @Override
  public void onFeedbackClicked() {
    final GcoreFeedbackOptions.Builder feedbackOptionsBuilder =
        DependencyLocator.get().getGcoreFeedbackOptionsBuilder(getContext());

    feedbackOptionsBuilder
        .setAccountInUse(config.accountName)
        .setCategoryTag("com.google.android.libraries.social.sendkit.USER_INITIATED_FEEDBACK_REPORT")
        .setScreenshot(getScreenshot());

    feedbackOptionsBuilder.addPsd("EmbeddingClientId",
        Integer.toString(config.clientId));

    if (shouldIncludeDataWithFeedback()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setMessage(getString(R.string.sendkit_ui_feedback_prompt));
      builder.setPositiveButton(
          getString(R.string.sendkit_ui_feedback_include_personal_data),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // A fresh single-thread executor runs the future callback and is shut down in both
              // outcomes, so each click owns and releases its own thread.
              final ExecutorService executor = Executors.newSingleThreadExecutor();
              Futures.addCallback(
                  YentaSession.getInstance(context, config).getAutocomplete()
                      .getDataForFeedback(),
                  new FutureCallback<Iterable<FeedbackData>>() {
                @Override
                public void onSuccess(final Iterable<FeedbackData> feedbackData) {
                  executor.shutdown();
                  // continueFeedback touches the views and starts the feedback flow, so it is
                  // moved back to the UI thread; a failure still files the report, just without
                  // the extra data.
                  getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      continueFeedback(feedbackOptionsBuilder, feedbackData);
                    }
                  });
                }

                @Override
                public void onFailure(Throwable t) {
                  executor.shutdown();
                  getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      continueFeedback(feedbackOptionsBuilder, new ArrayList<FeedbackData>());
                    }
                  });
                }
              }, executor);
            }
          }
      );
      builder.setNegativeButton(
          getString(R.string.sendkit_ui_feedback_do_not_include_personal_data),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              continueFeedback(
                  feedbackOptionsBuilder, new ArrayList<FeedbackData>());
            }
          }
      );
      // The neutral button closes the dialog without starting feedback.
      builder.setNeutralButton(getString(R.string.sendkit_ui_feedback_cancel),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
          } );

      builder.show();
    } else {
      continueFeedback(feedbackOptionsBuilder, new ArrayList<FeedbackData>());
    }
  }

  /**
   * Copies each feedback datum into the options as binary data tagged text/plain or as a string
   * product-specific entry, then launches the feedback UI; a datum may contribute both.
   */
  private void continueFeedback(GcoreFeedbackOptions.Builder feedbackOptionsBuilder,
      Iterable<FeedbackData> feedbackData) {
    for (FeedbackData datum : feedbackData) {
      if (datum.getBinaryData() != null) {
        feedbackOptionsBuilder.addProductSpecificBinaryData(
          datum.getName(), "text/plain", datum.getBinaryData());
      }
      if (datum.getStringData() != null) {
        feedbackOptionsBuilder.addPsd(datum.getName(), datum.getStringData());
      }
    }

    if (config.actionBarConfig != null) {
      if (config.actionBarConfig.color != null) {
        int argbColor = config.actionBarConfig.color;
        String hexColor = String.format("#%08X", argbColor);
      } else if (config.actionBarConfig != null) {
        int argbColor = ContextCompat.getColor(context, config.actionBarConfig.colorResId);
        String hexColor = String.format("#%08X", argbColor);
      }
    }

    // Requires the feedback object built in onCreate; the client is connected between onStart and
    // onStop.
    feedback.startFeedback(feedbackOptionsBuilder.build());
  }

  /**
   * Starts the contacts loader once the host activity exists; without the permission nothing is
   * loaded.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    fetchAllContacts();
  }

  /**
   * Keys match those read in onCreate and restoreState; the views must already exist, since their
   * picker result and texts are read here.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("selModel", selectionModel);
    outState.putBoolean("maximized", isMaximized);
    outState.putBoolean("showingPermsDialog", isShowingPermissionDialog);

    outState.putParcelable("pickerResult", sendKitView.getSendKitPickerResult(true));
    outState.putString("uncommittedContactText", sendKitView.getUncommittedContactText());
    outState.putString("msgText", sendKitMaximizingView.getMessageText());
  }

  /**
   * Reset clears the selection and the shared session, and removing the selection listeners drops
   * their references once the fragment is destroyed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    reset();
    selectionModel.clearListeners();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Must be set before the view is created, because createView passes it to the maximizing view
   * and checks it when restoring the maximized state.
   */
  public void setMaximizeParentView(ViewGroup maximizeParentView) {
    maximizeParent = maximizeParentView;
  }

  public boolean isMaximized() {
    return isMaximized;
  }

  /**
   * Requests the contacts permission if it is not already granted in order to access the users
   * contacts. If the user has already denied the application the permission previously but not
   * clicked the 'Don't ask again' checkbox then the permission request dialog is displayed again.
   */
  public void requestPermissionIfNeeded() {
    // Prompts only when the permission is missing, a prompt is still allowed, and no dialog is
    // already up; in every other case the permission row is hidden.
    if (!hasContactPermission() && canAskForPermission() && !isShowingPermissionDialog) {
      UserEvent.record(
          context,
          -1,
          new VisualElementPath()
          .add(new VisualElement(SendKitConstants.CONTACT_PERMISSION_DIALOG))
          .add(context));
      isShowingPermissionDialog = true;
      // Uses the manager obtained in registerRequestCode, so this must not run before onStart; the
      // result arrives in the registered handler.
      permissionRequestManager.requestPermissions(
          permissionRequestor,
          R.id.sendkit_ui_permissions_request_code,
          REQUIRED_PERMISSIONS);
    } else {
      sendKitView.setShowPermissionRow(false);
    }
  }

  /**
   * Anything other than PERMISSION_DENIED counts as granted; with no requestor or no attached
   * activity this reports false.
   */
  private boolean hasContactPermission() {
    return permissionRequestor != null && activity != null
        && permissionRequestor.checkSelfPermission(activity, "android.permission.READ_CONTACTS")
            != PackageManager.PERMISSION_DENIED;
  }

  /**
   * Before the prompt has ever been answered this is true; after that, it follows the rationale
   * check, which reports false once the user has blocked further prompts.
   */
  private boolean canAskForPermission() {
    return permissionRequestor != null && activity != null
        && (!hasUserRespondedToPermissionPrompt()
            || permissionRequestor.shouldShowRequestPermissionRationale(activity,
            "android.permission.READ_CONTACTS"));
  }

  /**
   * Reads the flag the result handler writes; it needs an attached activity, because it uses the
   * activity's preferences.
   */
  private boolean hasUserRespondedToPermissionPrompt() {
    return activity.getSharedPreferences("SHARED_PREFS_SENDKIT", Context.MODE_PRIVATE)
        .getBoolean("PERMISSION_PROMPT_SHOWN_BEFORE", false);
  }

  /**
   * Hides the row and forces a reload through loader id 2, which is the same id fetchAllContacts
   * uses, so an existing loader is reused and reloaded; it also refetches top suggestions, which
   * is skipped if a fetch is still running.
   */
  public void onContactPermissionGranted() {
    sendKitView.setShowPermissionRow(false);
    deviceContactsFetched = false;
    getLoaderManager().initLoader(
        2, null, conversionCallbacks).forceLoad();
    fetchTopSuggestions();
  }

  /**
   * Marks contacts as fetched, so the maximized-view event is no longer blocked by contacts that
   * will never load, and keeps the row only while asking again is possible.
   */
  public void onContactPermissionDenied() {
    deviceContactsFetched = true;
    sendKitView.setShowPermissionRow(canAskForPermission());
  }

  private void fetchAllContacts() {
    if (hasContactPermission()) {
      deviceContactsFetched = false;
      getLoaderManager().initLoader(
          2, null, conversionCallbacks).forceLoad();
    }
  }

  /**
   * Stored on the fragment so createView can apply it later, and passed on right away if the view
   * already exists; reset also uses it to decide whether to reissue the query.
   */
  public void setAnimateOnMinimize(boolean animateOnMinimize) {
    if (sendKitMaximizingView != null) {
      sendKitMaximizingView.setAnimateOnMinimize(animateOnMinimize);
    }
    this.animateOnMinimize = animateOnMinimize;
  }

  /**
   * Starts an empty-string query on the shared session with the listener attached;
   * topSuggestionsAvailable detaches the listener and clears the running flag once the results are
   * complete.
   */
  private void fetchTopSuggestions() {
    if (currentlyFetchingTopSuggestions) {
      return;
    }
    topSuggestions.clear();
    topSuggestionsFetched = false;
    YentaSession.getInstance(context, config).getSession()
        .addListener(yentaListener);
    queryStartTime = SystemClock.elapsedRealtime();
    YentaSession.getInstance(context, config).getSession()
        .setQuery("");
    currentlyFetchingTopSuggestions = true;
  }

  /**
   * Clears the selection and replaces the shared session; getInstance after reset returns the new
   * session, which receives a fresh empty query only when animate-on-minimize is set.
   */
  private void reset() {
    selectionModel.clearSelected();
    YentaSession.reset();
    if (animateOnMinimize) {
      YentaSession.getInstance(context, config).getSession()
          .setQuery("");
    }
  }

  /**
   * Filters out previously invited people and appends qualifying person entries up to
   * numTopSuggestions, then publishes the list once the empty query is complete or the list is
   * full.
   */
  private void topSuggestionsAvailable(Autocompletion[] autocompletions,
      AutocompletionCallbackInfo callbackInfo) {

    if (Log.isLoggable("SendKitFragment", Log.DEBUG)) {
      long elapsed = SystemClock.elapsedRealtime() - queryStartTime;
      Log.d("SendKitFragment",
          String.format("Autocomplete Empty Query response time: %s", elapsed));
    }

    PreviouslyInvitedPeople previouslyInvitedPeople =
        new PreviouslyInvitedPeople(config.previouslyInvitedPeople, context, config.e164Formatting);
    autocompletions = filterOutPreviouslyInvited(autocompletions, previouslyInvitedPeople);
    // For example, with numTopSuggestions set to 5, a callback with 3 qualifying people leaves the
    // fetch open unless it is the last callback; a later callback adds at most 2 more and closes
    // it.
    for (int i = 0; i < autocompletions.length
        && topSuggestions.size() < config.numTopSuggestions; i++) {
      Autocompletion autocompletion = autocompletions[i];
      // Only add person entries that have sorted contact methods to utilize the top suggestions.
      if (autocompletion.getObjectType() == ObjectType.PERSON
          && autocompletion.getSortedContactMethods().length > 0) {
        AutocompleteEntry entry = AutocompleteEntryFactory.getInstance()
            .createAutocompleteEntryFromCoalesced(autocompletion, "", 0, getResources());
        topSuggestions.add(entry);
      }
    }

    // Callbacks for a non-empty query still append entries above, but only an empty-query callback
    // can finish the fetch.
    if ("".equals(callbackInfo.getQuery()) &&
        (callbackInfo.getIsLastCallback()
            || topSuggestions.size() >= config.numTopSuggestions)) {
      YentaSession.getInstance(context, config).getSession()
          .removeListener(yentaListener);
      boolean showRequestPermissionRow = !hasContactPermission() && canAskForPermission();
      sendKitView.setShowPermissionRow(showRequestPermissionRow);
      sendKitView.setTopSuggestions(topSuggestions);
      sendKitMaximizingView.setLoadingIndicatorVisibility(View.GONE);
      if (listener != null) {
        listener.onSuggestionsAvailable();
      }
      currentlyFetchingTopSuggestions = false;
      topSuggestionsFetched = true;
      if (isMaximized) {
        logMaximizedViewEvent();
      }
    }
  }

  /**
   * Returns the input array unchanged when there is nothing to filter; otherwise it keeps only
   * autocompletions that match neither by name and method nor on all methods.
   */
  private Autocompletion[] filterOutPreviouslyInvited(Autocompletion[] autocompletions,
      PreviouslyInvitedPeople previouslyInvitedPeople) {
    if (config.previouslyInvitedPeople == null || previouslyInvitedPeople.size() == 0) {
      return autocompletions;
    }
    List<Autocompletion> filteredAutocompletions = new ArrayList<Autocompletion>();
    for (Autocompletion autocompletion : autocompletions) {
      if (!previouslyInvitedPeople.hasMatchForNameAndMethod(autocompletion) &&
          !previouslyInvitedPeople.hasMatchForAllMethods(autocompletion)) {
        filteredAutocompletions.add(autocompletion);
      }
    }
    return filteredAutocompletions.toArray(
        new Autocompletion[filteredAutocompletions.size()]);
  }

  /**
   * Log selections from the permission request dialog popup.
   * @param clickTarget: the tag of the button clicked (Allow, Deny, or toggle next to Deny).
   * @param setNeverPromptAgain: if the 'Never ask me again' toggle is present and checked.
   */
  private void logPermissionDialogClick(
      VisualElementTag clickTarget, boolean setNeverPromptAgain) {
    // Builds the element path from the clicked button up through the dialog to the context, adding
    // the never-ask-again toggle only when the denial has blocked further prompts.
    VisualElementPath vePath = new VisualElementPath()
        .add(new VisualElement(clickTarget))
        .add(new VisualElement(SendKitConstants.CONTACT_PERMISSION_DIALOG))
        .add(context);

    if (setNeverPromptAgain) {
      vePath.add(
          new VisualElement(SendKitConstants.READ_CONTACTS_PERMISSION_NEVER_ASK_AGAIN_CHECKED_TOGGLE));
    }

    UserEvent.record(context, 4, vePath);
  }

  /**
   * Called from three places, so whichever of top suggestions, device contacts or maximizing
   * finishes last records the event.
   */
  private void logMaximizedViewEvent() {
    if (!topSuggestionsFetched || !deviceContactsFetched || !isMaximized) {
      return;
    }
    // Device contacts are never loaded when the contacts permission was denied.
    new SendKitMaximizedViewEvent(topSuggestions.size(),
        !hasContactPermission() && canAskForPermission(),
        deviceContacts == null ? 0 : deviceContacts.size(),
        hasContactPermission(), config.accountName).record(context);
  }
}
