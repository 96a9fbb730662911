/*
 * Exposes the PhenotypeFlagsModule provider methods to Dagger's object graph without reflection on
 * the module. getBindings registers one ProvidesBinding per module method, each under a string key
 * made of a qualifier annotation and a PhenotypeFlag type. When the graph links, each binding's
 * attach asks the Linker for the unqualified PhenotypeFlag.Builder binding, and getDependencies
 * reports it so the graph can check it. get then passes the resolved builder into the matching
 * module method. attach must run before get, because flagBuilder stays null until then. All twenty
 * bindings share the module instance given to getBindings, and none of them caches what it
 * returns.
 */
package com.google.android.apps.wallet.infrastructure.phenotype;

import com.google.android.gms.phenotype.PhenotypeFlag;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class PhenotypeFlagsModule$$ModuleAdapter extends ModuleAdapter<PhenotypeFlagsModule> {
    /**
     * Empty: the module lists no entry-point types, so no graph built from it alone can inject
     * anything through this adapter.
     */
    private static final String[] INJECTS = new String[]{

    };
    /**
     * Empty: no class has its static fields injected because of this module.
     */
    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[]{
    };
    /**
     * Empty: no other module is pulled in, so the PhenotypeFlag.Builder binding every adapter
     * needs must come from some other module in the same graph.
     */
    private static final Class<?>[] INCLUDES = new Class<?>[]{
    };
    
    public PhenotypeFlagsModule$$ModuleAdapter() {
        // Arguments in order are the module class, injects, static injections, overrides = false,
        // includes, complete = false and library = true. They match the @Module(complete = false,
        // library = true) declaration, so the graph tolerates the unresolved Builder dependency
        // here and does not report unused bindings from this module.
        super(PhenotypeFlagsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @java.lang.Override
    public PhenotypeFlagsModule newModule() {
        // Used when the graph needs a module instance and none was supplied; relies on the
        // module's implicit no-argument constructor.
        return new PhenotypeFlagsModule();
    }

    @java.lang.Override
    public void getBindings(BindingsGroup map, PhenotypeFlagsModule module) {
        // Key format is "@" + the qualifier's binary name + "()" + "/" + the full generic type. A
        // consumer asking for PhenotypeFlag<Boolean> without this qualifier, or with another type
        // argument, resolves to a different key.
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ActivationPromotionNotificationEnabledFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideActivationPromotionNotificationEnabledFlagProvidesAdapter(module));
        // Same qualifier family as the line above but keyed on PhenotypeFlag<Integer>; the type
        // half of the key is what separates Integer, Boolean, String and Double flags.
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ActivationPromotionNotificationVariationFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", new ProvideActivationPromotionNotificationVariationFlagProvidesAdapter(module));
        
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$AggressiveSendKeyboardShownFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideAggressiveSendKeyboardShownFlagProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$AggressiveSendNoCancelFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideAggressiveSendNoCancelFlagProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$AggressiveSendNoReviewScreenFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideAggressiveSendNoReviewScreenFlagProvidesAdapter(module));
        // String-valued flag; its module default is a URL format string with two %s placeholders,
        // so callers are expected to fill both through String.format.
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$GaiaAccountChooserUrl()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", new ProvideGaiaAccountChooserUrlProvidesAdapter(module));
        // The only Double-typed key in the group.
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ImageCacheMaxMemoryFraction()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Double>", new ProvideImageCacheMaxMemoryFractionProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$InstrumentManagerFeatureFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideInstrumentManagerFeatureFlagProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$MoneyRequestBottomSheetFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideMoneyRequestBottomSheetFlagProvidesAdapter(module));
        // Lookup goes by this key string, not by the adapter's class name, so the qualifier named
        // here is the one consumers must use.
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$NotificationFetchRetryCount()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", new ProvideNotifcationFetchRetryCountProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$PdfViwerUri()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", new ProvidePdfViewUriProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptActionThreshold()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", new ProvideRatingPromptActionThresholdProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptAppLaunchThreshold()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", new ProvideRatingPromptAppLaunchThresholdProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptFeatureFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideRatingPromptFeatureFlagProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ResetPinUrl()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", new ProvideResetPinUrlProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ResponseMetadataHandling()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideResponseMetadataHandlingProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RiskHoldDialogFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideRiskHoldDialogFlagProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$SendKitContactSearchFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideSendKitContactSearchFlagProvidesAdapter(module));
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ShareByLinkFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", new ProvideShareByLinkFlagProvidesAdapter(module));
        // Last of the twenty; the matching adapter class is also the last one in this file.
        map.contributeProvidesBinding("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$SupportedCountryCodesFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", new ProvideSupportedCountriesFlagProvidesAdapter(module));
    
    }
    
    
    
    
    /**
     * Binding for the enabled flag of the activation promotion notification; the module default is
     * false. Every adapter below repeats this shape: hold the module, resolve the Builder binding
     * in attach, report it in getDependencies, and call one module method in get.
     */
    public static final class ProvideActivationPromotionNotificationEnabledFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        /**
         * Set once in the constructor; the same instance getBindings received, so all adapters
         * call into one module object.
         */
        private final PhenotypeFlagsModule module;
        /**
         * Null until attach runs; get dereferences it without a check, so calling get on an
         * unlinked binding throws NullPointerException.
         */
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideActivationPromotionNotificationEnabledFlagProvidesAdapter(PhenotypeFlagsModule module) {
            // The super arguments are the key, singleton = false, the module class name and the
            // provider method name. The last two only describe where the binding comes from.
            // Because singleton is false, the graph does not keep one shared result.
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ActivationPromotionNotificationEnabledFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideActivationPromotionNotificationEnabledFlag");
            this.module = module;
            // Marks the binding as library so graph validation does not flag it when nothing
            // injects this key.
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            // Requests the Builder under its unqualified key. PhenotypeFlagsModule.class is named
            // as the class that needs it, and this adapter's class loader is used for any lookup.
            // The unchecked cast holds because that key only maps to a Builder binding.
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Only the Builder is a get-time dependency. Nothing is added to injectMembersBindings
            // because the flag object is returned, not member-injected.
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Asks the Builder binding for a builder on every call and returns a fresh flag from
            // the module method. With singleton false, two injections of this key get two distinct
            // PhenotypeFlag objects for the same flag name.
            return module.provideActivationPromotionNotificationEnabledFlag(flagBuilder.get());
        }
    }
    
    /**
     * Integer variant of the activation promotion notification; the module builds it with default
     * 0 under the name ending in "__variation".
     */
    public static final class ProvideActivationPromotionNotificationVariationFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Integer>> implements Provider<PhenotypeFlag<Integer>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideActivationPromotionNotificationVariationFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ActivationPromotionNotificationVariationFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideActivationPromotionNotificationVariationFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Integer> get() {
            // A fresh Integer flag on each call, same as the Boolean adapters; only the generic
            // type in the key differs.
            return module.provideActivationPromotionNotificationVariationFlag(flagBuilder.get());
        }
    }
    
    
    /**
     * Boolean flag for the aggressive-send keyboard behaviour, default false in the module.
     */
    public static final class ProvideAggressiveSendKeyboardShownFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideAggressiveSendKeyboardShownFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$AggressiveSendKeyboardShownFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideAggressiveSendKeyboardShownFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            // Every adapter in this file requests the identical Builder key, so all of them depend
            // on whatever single binding the rest of the graph provides for it.
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Delegates to provideAggressiveSendKeyboardShownFlag; the value is not read here,
            // only the flag handle is returned.
            return module.provideAggressiveSendKeyboardShownFlag(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for the aggressive-send no-cancel option, default false.
     */
    public static final class ProvideAggressiveSendNoCancelFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideAggressiveSendNoCancelFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$AggressiveSendNoCancelFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideAggressiveSendNoCancelFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // If the Builder binding came back null from linking, null is added here and the
            // graph's checks surface it rather than get.
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            return module.provideAggressiveSendNoCancelFlag(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for skipping the review screen in aggressive send, default false.
     */
    public static final class ProvideAggressiveSendNoReviewScreenFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideAggressiveSendNoReviewScreenFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$AggressiveSendNoReviewScreenFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideAggressiveSendNoReviewScreenFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Returns the flag handle from provideAggressiveSendNoReviewScreenFlag, not its
            // current value.
            return module.provideAggressiveSendNoReviewScreenFlag(flagBuilder.get());
        }
    }

    /**
     * String flag whose default is the account-chooser URL format with two %s slots; consumers of
     * the key receive the flag, not a formatted URL.
     */
    public static final class ProvideGaiaAccountChooserUrlProvidesAdapter extends ProvidesBinding<PhenotypeFlag<String>> implements Provider<PhenotypeFlag<String>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideGaiaAccountChooserUrlProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$GaiaAccountChooserUrl()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideGaiaAccountChooserUrl");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<String> get() {
            // No formatting happens here; callers read the flag's value and substitute their own
            // arguments.
            return module.provideGaiaAccountChooserUrl(flagBuilder.get());
        }
    }

    /**
     * The only Double binding here; default 0.125, a fraction used as a cache memory share, for
     * example 0.125 of a 64 MB budget is 8 MB.
     */
    public static final class ProvideImageCacheMaxMemoryFractionProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Double>> implements Provider<PhenotypeFlag<Double>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideImageCacheMaxMemoryFractionProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ImageCacheMaxMemoryFraction()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Double>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideImageCacheMaxMemoryFraction");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Double> get() {
            // Builds a PhenotypeFlag<Double> through the module, so readers get a boxed Double and
            // must unbox it themselves.
            return module.provideImageCacheMaxMemoryFraction(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for the instrument manager feature, default false.
     */
    public static final class ProvideInstrumentManagerFeatureFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideInstrumentManagerFeatureFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$InstrumentManagerFeatureFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideInstrumentManagerFeatureFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Same delegation pattern as the other Boolean adapters; the flag name passed to the
            // builder lives in the module method, not in this class.
            return module.provideInstrumentManagerFeatureFlag(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for showing money requests in a bottom sheet, default false.
     */
    public static final class ProvideMoneyRequestBottomSheetFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideMoneyRequestBottomSheetFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$MoneyRequestBottomSheetFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideMoneyRequestBottomSheetFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Returns a new flag from provideMoneyRequestBottomSheetFlag on every call.
            return module.provideMoneyRequestBottomSheetFlag(flagBuilder.get());
        }
    }

    /**
     * Integer retry count for notification fetching, default 3 in the module. The key uses the
     * NotificationFetchRetryCount qualifier even though the module method is spelled
     * provideNotifcationFetchRetryCount.
     */
    public static final class ProvideNotifcationFetchRetryCountProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Integer>> implements Provider<PhenotypeFlag<Integer>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideNotifcationFetchRetryCountProvidesAdapter(PhenotypeFlagsModule module) {
            // The method name passed here must match the module method as spelled,
            // provideNotifcationFetchRetryCount, because it describes that method.
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$NotificationFetchRetryCount()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideNotifcationFetchRetryCount");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Integer> get() {
            // Returns the Integer flag; reading 3 by default means three retries only if the
            // caller treats it that way.
            return module.provideNotifcationFetchRetryCount(flagBuilder.get());
        }
    }

    /**
     * String flag keyed by the PdfViwerUri qualifier; the module default is a market details URI
     * string.
     */
    public static final class ProvidePdfViewUriProvidesAdapter extends ProvidesBinding<PhenotypeFlag<String>> implements Provider<PhenotypeFlag<String>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvidePdfViewUriProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$PdfViwerUri()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "providePdfViewUri");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<String> get() {
            // Calls providePdfViewUri with the linked builder; the URI is stored in the flag, not
            // opened here.
            return module.providePdfViewUri(flagBuilder.get());
        }
    }

    /**
     * Integer threshold of actions for the rating prompt, default 3.
     */
    public static final class ProvideRatingPromptActionThresholdProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Integer>> implements Provider<PhenotypeFlag<Integer>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideRatingPromptActionThresholdProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptActionThreshold()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideRatingPromptActionThreshold");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Integer> get() {
            // Shares the default 3 with the app-launch threshold below, but under a different flag
            // name, so the two can be set apart.
            return module.provideRatingPromptActionThreshold(flagBuilder.get());
        }
    }

    /**
     * Integer threshold of app launches for the rating prompt, default 3.
     */
    public static final class ProvideRatingPromptAppLaunchThresholdProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Integer>> implements Provider<PhenotypeFlag<Integer>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideRatingPromptAppLaunchThresholdProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptAppLaunchThreshold()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideRatingPromptAppLaunchThreshold");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Integer> get() {
            // Delegates to provideRatingPromptAppLaunchThreshold and returns a fresh Integer flag.
            return module.provideRatingPromptAppLaunchThreshold(flagBuilder.get());
        }
    }

    /**
     * Boolean switch for the rating prompt feature; unlike most Boolean flags here its default is
     * true.
     */
    public static final class ProvideRatingPromptFeatureFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideRatingPromptFeatureFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptFeatureFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideRatingPromptFeatureFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // With default true, the prompt feature counts as on whenever no other value is set
            // for its flag name.
            return module.provideRatingPromptFeatureFlag(flagBuilder.get());
        }
    }

    /**
     * String flag holding a reset-PIN URL format with a single %s placeholder for the continue
     * target.
     */
    public static final class ProvideResetPinUrlProvidesAdapter extends ProvidesBinding<PhenotypeFlag<String>> implements Provider<PhenotypeFlag<String>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideResetPinUrlProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ResetPinUrl()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideResetPinUrl");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<String> get() {
            // Returns the unformatted URL flag; substitution is left to whoever reads it.
            return module.provideResetPinUrl(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for response metadata handling, default true, one of the few Boolean flags here
     * that start enabled.
     */
    public static final class ProvideResponseMetadataHandlingProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideResponseMetadataHandlingProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ResponseMetadataHandling()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideResponseMetadataHandling");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Returns a new flag from provideResponseMetadataHandling each time the key is
            // injected.
            return module.provideResponseMetadataHandling(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for the risk hold dialog, default false.
     */
    public static final class ProvideRiskHoldDialogFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideRiskHoldDialogFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RiskHoldDialogFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideRiskHoldDialogFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Same not-singleton delegation as above, through provideRiskHoldDialogFlag.
            return module.provideRiskHoldDialogFlag(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for contact search in the send flow, default false.
     */
    public static final class ProvideSendKitContactSearchFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideSendKitContactSearchFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$SendKitContactSearchFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideSendKitContactSearchFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Returns the flag built by provideSendKitContactSearchFlag.
            return module.provideSendKitContactSearchFlag(flagBuilder.get());
        }
    }

    /**
     * Boolean flag for sharing by link, default false.
     */
    public static final class ProvideShareByLinkFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<Boolean>> implements Provider<PhenotypeFlag<Boolean>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideShareByLinkFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$ShareByLinkFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideShareByLinkFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<Boolean> get() {
            // Returns the flag built by provideShareByLinkFlag.
            return module.provideShareByLinkFlag(flagBuilder.get());
        }
    }

    /**
     * String flag keyed by SupportedCountryCodesFlag; its default is one comma-separated string of
     * six country codes, not a list.
     */
    public static final class ProvideSupportedCountriesFlagProvidesAdapter extends ProvidesBinding<PhenotypeFlag<String>> implements Provider<PhenotypeFlag<String>> {
        private final PhenotypeFlagsModule module;
        private Binding<com.google.android.gms.phenotype.PhenotypeFlag.Builder> flagBuilder;

        public ProvideSupportedCountriesFlagProvidesAdapter(PhenotypeFlagsModule module) {
            super("@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$SupportedCountryCodesFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.String>", false, "com.google.android.apps.wallet.infrastructure.phenotype.PhenotypeFlagsModule", "provideSupportedCountriesFlag");
            this.module = module;
            setLibrary(true);
        }

        @java.lang.Override
        public void attach(Linker linker) {
            flagBuilder = (Binding<PhenotypeFlag.Builder>) linker.requestBinding("com.google.android.gms.phenotype.PhenotypeFlag$Builder", PhenotypeFlagsModule.class, getClass().getClassLoader());
        }

        @java.lang.Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(flagBuilder);
        }

        @java.lang.Override
        public PhenotypeFlag<String> get() {
            // Consumers get a String flag and must split on commas themselves, so
            // "US,PR,VI,AS,MP,GU" yields six entries.
            return module.provideSupportedCountriesFlag(flagBuilder.get());
        }
    }
}
