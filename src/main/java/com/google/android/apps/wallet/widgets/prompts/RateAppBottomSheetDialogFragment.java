/*
 * Rating prompt built on the bottom sheet. onCreate injects the analytics and prompt-manager
 * dependencies, hands the sheet its resources and logs an impression. The positive button records
 * that the app was rated and opens the app's store listing, trying a market-scheme link first and
 * a web link when no activity handles it. Dismissals that reach onDismissed are recorded with the
 * manager and logged.
 */
package com.google.android.apps.wallet.widgets.prompts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.common.inject.FragmentInjectHelper;
import com.google.android.apps.wallet.feature.analytics.AnalyticsContext;
import com.google.android.apps.wallet.feature.analytics.AnalyticsUtil;
import com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager;

import java.util.List;

import javax.inject.Inject;

@AnalyticsContext("Rating Prompt")
public class RateAppBottomSheetDialogFragment extends BottomSheetDialogFragment {
  @Inject AnalyticsUtil analyticsUtil;
  @Inject RatingPromptManager ratingPromptManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before the analytics call below, or that field is still null.
    FragmentInjectHelper.inject(this);
    // Supplied here because the base class reads these ids in onCreateView.
    setResIds(R.string.rating_title, R.mipmap.product_logo_wallet_launcher_color_48,
        R.string.rating_message, R.string.rating_positive_button, R.string.button_no_thanks);
    analyticsUtil.sendImpression("RateAppPromptDisplay");
  }

  @Override
  public void onPositiveButtonPressed() {
    ratingPromptManager.ratedApp();
    analyticsUtil.sendButtonTap("RateAppPromptRate");
    String walletPackageName = getActivity().getPackageName();
    Intent marketIntent = getPlayStoreIntent("market://details", walletPackageName);
    // When no installed activity handles the market scheme, the web address is used instead so
    // that startActivity has a target.
    if (!canResolveIntent(marketIntent)) {
      marketIntent =
          getPlayStoreIntent("https://play.google.com/store/apps/details", walletPackageName);
    }
    startActivity(marketIntent);
  }

  private Intent getPlayStoreIntent(String baseUrl, String packageName) {
    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
    Uri parsedBaseUrl = Uri.parse(baseUrl);
    Uri.Builder uriBuilder = parsedBaseUrl.buildUpon();
    uriBuilder.appendQueryParameter("id", packageName);
    playStoreIntent.setData(uriBuilder.build());
    return playStoreIntent;
  }

  private boolean canResolveIntent(Intent intent) {
    if (intent != null) {
      PackageManager packageManager = getActivity().getPackageManager();
      List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
      // A null intent, a null list and an empty list all mean that no activity can handle the
      // intent.
      if (list != null && !list.isEmpty()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onDismissed() {
    // The base hook does nothing, so this override's own work is the only effect.
    super.onDismissed();
    ratingPromptManager.dismissedRatingPrompt();
    analyticsUtil.sendDismissal("RateAppPromptDismiss");
  }
}
