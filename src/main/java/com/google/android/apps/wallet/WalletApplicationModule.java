package com.google.android.apps.wallet;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.config.sharedpreferences.BindingAnnotations.Global;
import com.google.android.apps.wallet.feature.analytics.AnalyticsUtil;
import com.google.android.apps.wallet.feature.transfer.api.TransferApi;
import com.google.android.apps.wallet.feature.phonenumber.ui.ConfirmLinkPhoneNumberDialog;
import com.google.android.apps.wallet.network.NetworkInformationProvider;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.android.apps.wallet.ui.dialog.alert.AlertDialogFragment;
import com.google.android.apps.wallet.widgets.prompts.RateAppBottomSheetDialogFragment;
import com.google.android.gms.phenotype.PhenotypeFlag;

import java.util.concurrent.Executors;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The app's own bindings, the ones no feature module gives. Every class whose members are
 * injected from the graph is listed in injects.
 */
@Module(injects = {
    AlertDialogFragment.class,
    TransferApi.Flags.class,
    ConfirmLinkPhoneNumberDialog.class,
    RateAppBottomSheetDialogFragment.class,
}, library = true)
public class WalletApplicationModule {

  /** The preferences file of the app-wide settings. */
  static final String GLOBAL_PREFERENCES = "global";
  /** The preferences file the feature flags read before their defaults. */
  static final String FLAG_PREFERENCES = "phenotype_flags";

  private final Application application;

  public WalletApplicationModule(Application application) {
    this.application = application;
  }

  @Provides Application provideApplication() {
    return application;
  }

  @Provides @Global SharedPreferences provideGlobalSharedPreferences() {
    return application.getSharedPreferences(GLOBAL_PREFERENCES, Context.MODE_PRIVATE);
  }

  @Provides PhenotypeFlag.Builder providePhenotypeFlagBuilder() {
    return new PhenotypeFlag.Builder(application.getPackageName(), FLAG_PREFERENCES);
  }

  @Provides @Singleton ActionExecutor provideActionExecutor() {
    return new ActionExecutor(Executors.newCachedThreadPool());
  }

  /**
   * The server's base URL is the system property RpcCaller.BASE_URL_PROPERTY, read when the
   * caller is first needed.
   */
  @Provides @Singleton RpcCaller provideRpcCaller() {
    return new RpcCaller(System.getProperty(RpcCaller.BASE_URL_PROPERTY, RpcCaller.DEFAULT_BASE_URL));
  }

  @Provides NetworkInformationProvider provideNetworkInformationProvider() {
    return new NetworkInformationProvider(application);
  }

  @Provides AnalyticsUtil provideAnalyticsUtil() {
    return new AnalyticsUtil();
  }
}
