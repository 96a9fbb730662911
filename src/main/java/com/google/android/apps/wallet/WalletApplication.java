package com.google.android.apps.wallet;

import android.app.Application;

import com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule;
import com.google.android.gms.phenotype.PhenotypeFlag;

import dagger.ObjectGraph;

/**
 * The app's start: makes the feature flags readable and builds the one object graph that the
 * app's features are injected from.
 */
public class WalletApplication extends Application {

  private ObjectGraph objectGraph;

  @Override
  public void onCreate() {
    super.onCreate();
    PhenotypeFlag.init(this);
    objectGraph = ObjectGraph.create(new WalletApplicationModule(this), new PhenotypeFlagsModule());
  }

  public ObjectGraph getObjectGraph() {
    return objectGraph;
  }
}
