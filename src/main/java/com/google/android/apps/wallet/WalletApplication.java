package com.google.android.apps.wallet;

import android.app.Application;

import com.google.android.apps.wallet.feature.phonenumber.publisher.PhoneNumberModule;
import com.google.android.apps.wallet.feature.ratingprompt.RatingPromptModule;
import com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager;
import com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule;
import com.google.android.gms.phenotype.PhenotypeFlag;

import dagger.ObjectGraph;

/**
 * The app's start: makes the feature flags readable, builds the one object graph that the app's
 * features are injected from, and counts the launch for the rating prompt.
 */
public class WalletApplication extends Application {

  private ObjectGraph objectGraph;

  @Override
  public void onCreate() {
    super.onCreate();
    PhenotypeFlag.init(this);
    objectGraph = ObjectGraph.create(new WalletApplicationModule(this), new PhenotypeFlagsModule(),
        new PhoneNumberModule(),
        new RatingPromptModule());
    objectGraph.get(RatingPromptManager.class).incrementLaunchCount();
  }

  public ObjectGraph getObjectGraph() {
    return objectGraph;
  }
}
