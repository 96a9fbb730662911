/*
 * Shows the Config's intent handlers as a grid of shareable apps. newInstance wraps the Config
 * proto in a ParcelableMessageNano inside the arguments bundle, and onCreate unpacks it into
 * config. onCreateView then inflates the layout, sets the grid's column count and passes it one
 * IntentHandler for each marshalled entry. Keeping the Config in the arguments means the framework
 * can supply it again when it re-creates the fragment.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.sendkit.api.IntentHandler;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.utils.SendKitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Fragment} that renders the shareable apps (also referred to as sharing options).
 *
 * <p>Create instances of this Fragment using {@link #newInstance(Config)}.
 */
public final class ShareableAppsFragment extends Fragment {

    private ViewGroup view;
    private Config config;

    public static ShareableAppsFragment newInstance(Config config) {
        ShareableAppsFragment fragment = new ShareableAppsFragment();

        Bundle args = new Bundle();
        // The "config" key has to match the one read back in onCreate.
        args.putParcelable("config", new ParcelableMessageNano(config));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments that newInstance sets, so the fragment is meant to be created
        // only through newInstance.
        config = ((ParcelableMessageNano) getArguments().getParcelable("config"))
                .getMessage(new Config());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(
              R.layout.sendkit_ui_shareable_apps_fragment, container, false);
        ShareableAppsGrid shareableAppsGrid =
              (ShareableAppsGrid) view.findViewById(R.id.shareable_apps_tray);
        // Set before setEntries, because rendering divides the parent width by this count.
        shareableAppsGrid.setNumEntriesPerRow(config.numShareableAppsPerRow);

        List<IntentHandler> entries = new ArrayList<>();
        // Each entry is a marshalled IntentHandler, unpacked with its Parcelable CREATOR. The list
        // keeps the Config's order, which becomes the grid order.
        for (int i = 0; i < config.intentHandler.length; i++) {
            entries.add(
                  SendKitUtil.unmarshall(config.intentHandler[i], IntentHandler.CREATOR));
        }
        shareableAppsGrid.setEntries(entries);
        return view;
    }
}
