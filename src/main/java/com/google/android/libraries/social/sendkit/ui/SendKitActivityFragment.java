/*
 * Shows the picker card inside the host activity and handles back presses for it. newInstance
 * stores the Config in the arguments and onCreate reads it back, so onCreateView can hand it to
 * both the shareable-apps tray fragment and the card view. Back closes the autocomplete session as
 * dismissed, then either hides the card's UI or cancels and finishes the activity. Callbacks go
 * out through a Listener the activity sets.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.sendkit.api.SendKitPickerResult;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.utils.SnackbarHelper;
import com.google.android.libraries.social.sendkit.utils.YentaSession;
import com.google.social.graph.autocomplete.client.MultipleAutocompleteSessionCloseActionsException;
import com.google.social.graph.autocomplete.client.SessionCloseAction;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;

public final class SendKitActivityFragment extends Fragment {

    /**
     * Argument key for the Config; the activity reads its own intent extra under the same name.
     */
    private static final String PICKER_CONFIG = "config";

    private Config config;
    private SendKitCardView cardView;
    Listener listener;

    public static SendKitActivityFragment newInstance(Config config) {
        SendKitActivityFragment fragment = new SendKitActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable(PICKER_CONFIG,
                new ParcelableMessageNano(config));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The wrapped proto is unpacked into a new Config on each creation, including after
        // recreation, since fragment arguments survive it.
        config = ((ParcelableMessageNano)getArguments().getParcelable(PICKER_CONFIG)).getMessage(new Config());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // The tray is looked up in the activity's fragment manager, so after recreation the
        // restored tray is reused instead of a second one being added.
        ShareableAppsFragment shareableAppsFragment = (ShareableAppsFragment) fragmentManager.findFragmentById(R.id.sendkit_ui_apps_tray);
        if (shareableAppsFragment == null) {
            if (shareableAppsFragment == null) {
                shareableAppsFragment = ShareableAppsFragment.newInstance(config);
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.sendkit_ui_apps_tray, shareableAppsFragment)
                    .commit();
        }

        cardView = (SendKitCardView)inflater.inflate(R.layout.sendkit_ui_card_view, container, false);
        // The card gets the activity's fragment manager too, and its listener wraps this fragment.
        cardView.initialize(config, fragmentManager);
        cardView.setListener(new SendKitCardView.Listener(this));
        return cardView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // Hides the UI if shown, otherwise cancels and finishes the activity
    public void onBackPressed() {
        SnackbarHelper.getInstance().resetShown();
        // Back cancels like the close button, so the session is closed as dismissed too.
        try {
            YentaSession.getInstance(getContext(), config).getSession()
                    .close(SessionCloseAction.Type.DISMISS, new ContactMethodField[0]);
        } catch (MultipleAutocompleteSessionCloseActionsException e) {
            Log.e("SendKit", "Exception when dismissing SendKit", e);
        }
        // This relies on onCreateView having set cardView; a first back only hides a shown UI, and
        // a later one cancels.
        if (cardView.isUiShown()) {
            cardView.setUiShown(false);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the ones it needs.
     */
    public static class Listener {

        public void onDismissed() {
        }

        public void onSelectTargets(SendKitPickerResult sendKitPickerResult) {
        }
    }
}
