/*
 * Registers each provider method of WalletApplicationModule with the object graph under its key,
 * and hands Dagger the module's injects list and flags at construction. getBindings contributes
 * seven bindings, one per nested adapter. Each adapter keeps the module instance it was built
 * with, and its get() calls one module method. Whether the graph reuses a result or calls the
 * method again depends on the singleton flag each adapter passes to its superclass.
 */
package com.google.android.apps.wallet;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.feature.analytics.AnalyticsUtil;
import com.google.android.apps.wallet.network.NetworkInformationProvider;
import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.android.gms.phenotype.PhenotypeFlag;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Bindings here are keyed by fully qualified name strings, so renaming a type or module method
 * without updating these strings breaks lookup. No method takes arguments, so no adapter requests
 * other bindings.
 */
public final class WalletApplicationModule$$ModuleAdapter
    extends ModuleAdapter<WalletApplicationModule> {
  /**
   * The "members/" prefix marks each entry as a key for injecting a class's fields, in the same
   * order as the module's injects list.
   */
  private static final String[] INJECTS = {
      "members/com.google.android.apps.wallet.ui.dialog.alert.AlertDialogFragment",
      "members/com.google.android.apps.wallet.feature.transfer.api.TransferApi$Flags",
      "members/com.google.android.apps.wallet.feature.phonenumber.ui.ConfirmLinkPhoneNumberDialog",
      "members/com.google.android.apps.wallet.widgets.prompts.RateAppBottomSheetDialogFragment",
  };
  /**
   * Empty because the module asks for no static-field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty because the module includes no other modules.
   */
  private static final Class<?>[] INCLUDES = { };

  public WalletApplicationModule$$ModuleAdapter() {
    // The trailing flags match the module annotation: not overriding, complete, library true.
    super(WalletApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key must match the key its adapter passes to super, and the key an injection point asks
   * for, or the binding is not found.
   */
  @Override public void getBindings(BindingsGroup map, WalletApplicationModule module) {
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    // The key carries the Global qualifier in front of the type, so a SharedPreferences requested
    // without @Global does not match this binding.
    map.contributeProvidesBinding("@com.google.android.apps.wallet.config.sharedpreferences.BindingAnnotations$Global()/android.content.SharedPreferences", new ProvideGlobalSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", new ProvidePhenotypeFlagBuilderProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.apps.wallet.base.async.android.ActionExecutor", new ProvideActionExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.apps.wallet.rpc.RpcCaller", new ProvideRpcCallerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.apps.wallet.network.NetworkInformationProvider", new ProvideNetworkInformationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.apps.wallet.feature.analytics.AnalyticsUtil", new ProvideAnalyticsUtilProvidesAdapter(module));
  }

  /**
   * All seven adapters share this shape: the binding key, a singleton flag and the module class
   * and method name go to ProvidesBinding, and get() calls the module.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application>
      implements Provider<Application> {
    /**
     * The module instance passed to getBindings; its state, such as the Application, is what get()
     * reads.
     */
    private final WalletApplicationModule module;

    public ProvideApplicationProvidesAdapter(WalletApplicationModule module) {
      // false means not singleton: every request calls provideApplication again, which returns the
      // same Application field each time.
      super("android.app.Application", false,
          "com.google.android.apps.wallet.WalletApplicationModule", "provideApplication");
      this.module = module;
      // Matches library = true on the module, so Dagger does not report the binding when nothing
      // in the graph uses it.
      setLibrary(true);
    }

    @Override public Application get() {
      // Returns the Application handed to the module's constructor in WalletApplication.onCreate.
      return module.provideApplication();
    }
  }

  public static final class ProvideGlobalSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final WalletApplicationModule module;

    public ProvideGlobalSharedPreferencesProvidesAdapter(WalletApplicationModule module) {
      super("@com.google.android.apps.wallet.config.sharedpreferences.BindingAnnotations$Global()/android.content.SharedPreferences", false,
          "com.google.android.apps.wallet.WalletApplicationModule", "provideGlobalSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public SharedPreferences get() {
      // Looks up the "global" preferences file again on each request, since this binding is not
      // singleton.
      return module.provideGlobalSharedPreferences();
    }
  }

  public static final class ProvidePhenotypeFlagBuilderProvidesAdapter extends ProvidesBinding<PhenotypeFlag.Builder>
      implements Provider<PhenotypeFlag.Builder> {
    private final WalletApplicationModule module;

    public ProvidePhenotypeFlagBuilderProvidesAdapter(WalletApplicationModule module) {
      super("com.google.android.gms.phenotype.PhenotypeFlag$Builder", false,
          "com.google.android.apps.wallet.WalletApplicationModule", "providePhenotypeFlagBuilder");
      this.module = module;
      setLibrary(true);
    }

    @Override public PhenotypeFlag.Builder get() {
      // Not singleton, so each request gets a new Builder for the app's package and the
      // "phenotype_flags" file.
      return module.providePhenotypeFlagBuilder();
    }
  }

  public static final class ProvideActionExecutorProvidesAdapter extends ProvidesBinding<ActionExecutor>
      implements Provider<ActionExecutor> {
    private final WalletApplicationModule module;

    public ProvideActionExecutorProvidesAdapter(WalletApplicationModule module) {
      // true matches @Singleton on provideActionExecutor, so the graph calls it once and every
      // injection shares one executor and its thread pool.
      super("com.google.android.apps.wallet.base.async.android.ActionExecutor", true,
          "com.google.android.apps.wallet.WalletApplicationModule", "provideActionExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionExecutor get() {
      // Runs once under the singleton flag.
      return module.provideActionExecutor();
    }
  }

  public static final class ProvideRpcCallerProvidesAdapter extends ProvidesBinding<RpcCaller>
      implements Provider<RpcCaller> {
    private final WalletApplicationModule module;

    public ProvideRpcCallerProvidesAdapter(WalletApplicationModule module) {
      // Singleton like ActionExecutor, so the base URL system property is read only on the first
      // request.
      super("com.google.android.apps.wallet.rpc.RpcCaller", true,
          "com.google.android.apps.wallet.WalletApplicationModule", "provideRpcCaller");
      this.module = module;
      setLibrary(true);
    }

    @Override public RpcCaller get() {
      // Runs once under the singleton flag.
      return module.provideRpcCaller();
    }
  }

  public static final class ProvideNetworkInformationProviderProvidesAdapter extends ProvidesBinding<NetworkInformationProvider>
      implements Provider<NetworkInformationProvider> {
    private final WalletApplicationModule module;

    public ProvideNetworkInformationProviderProvidesAdapter(WalletApplicationModule module) {
      super("com.google.android.apps.wallet.network.NetworkInformationProvider", false,
          "com.google.android.apps.wallet.WalletApplicationModule", "provideNetworkInformationProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public NetworkInformationProvider get() {
      // A new provider, built around the Application, on every request.
      return module.provideNetworkInformationProvider();
    }
  }

  public static final class ProvideAnalyticsUtilProvidesAdapter extends ProvidesBinding<AnalyticsUtil>
      implements Provider<AnalyticsUtil> {
    private final WalletApplicationModule module;

    public ProvideAnalyticsUtilProvidesAdapter(WalletApplicationModule module) {
      super("com.google.android.apps.wallet.feature.analytics.AnalyticsUtil", false,
          "com.google.android.apps.wallet.WalletApplicationModule", "provideAnalyticsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnalyticsUtil get() {
      // A new AnalyticsUtil on every request.
      return module.provideAnalyticsUtil();
    }
  }
}
