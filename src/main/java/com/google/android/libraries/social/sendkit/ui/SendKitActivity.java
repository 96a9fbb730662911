/*
 * Hosts the picker fragment and turns its callbacks into the activity result. onCreate reuses the
 * fragment the FragmentManager restored, or creates one from the "config" intent extra, then
 * attaches a fresh listener. The listener finishes on dismissal, or returns the chosen targets
 * with RESULT_OK.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.sendkit.api.SendKitPickerResult;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.stitch.binder.lifecycle.support.BinderFragmentActivity;

public final class SendKitActivity extends BinderFragmentActivity {

    SendKitActivityFragment fragment;
    Config config;

    @Override
    protected void onCreate(Bundle state) {
        // Disable the default open animation.
        overridePendingTransition(0, 0);
        super.onCreate(state);

        setContentView(R.layout.sendkit_ui_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = (SendKitActivityFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        // A fragment restored after recreation does not carry over its listener, so setListener
        // below runs on both branches.
        if (fragment == null) {
            fragment = SendKitActivityFragment.newInstance(getConfig());
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
        fragment.setListener(new Listener());
    }

    @Override
    protected void onAttachBinder(Bundle savedState) {
        super.onAttachBinder(savedState);
    }

    private Config getConfig() {
        // The config is parsed once from the launching intent's "config" extra, which must hold a
        // ParcelableMessageNano wrapping a Config.
        if (config == null) {
            Intent intent = getIntent();
            config = ((ParcelableMessageNano)intent.getParcelableExtra("config"))
                    .getMessage(new Config());
        }
        return config;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment instead of super, so the fragment decides whether to hide
        // the UI or finish.
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    private class Listener extends SendKitActivityFragment.Listener {

        @Override
        public void onDismissed() {
            // No result is set, so the caller sees the default RESULT_CANCELED.
            finish();
        }

        @Override
        public void onSelectTargets(SendKitPickerResult sendKitPickerResult) {
            Intent returnIntent = new Intent();
            // The result carries the targets twice: as a wrapped proto under "selectedTargets" and
            // as the whole picker result under "pickerResult".
            returnIntent.putExtra("selectedTargets", new ParcelableMessageNano(
                    sendKitPickerResult.getSelectedSendTargets()));
            returnIntent.putExtra("pickerResult", sendKitPickerResult);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }
}
