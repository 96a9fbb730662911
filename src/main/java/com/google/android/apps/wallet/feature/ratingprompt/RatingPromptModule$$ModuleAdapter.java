/*
 * Registers the rating prompt module's two provided values with Dagger's object graph, keyed by
 * type-name strings. The graph gets the module from newModule, and getBindings contributes one
 * binding per provides method. The manager binding must be attached before get is called: attach
 * looks up the implementation's binding, getDependencies reports it, and get passes its instance
 * through the module. The list binding needs no other binding and simply calls the module.
 */
package com.google.android.apps.wallet.feature.ratingprompt;

import com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.common.collect.ImmutableList;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Bindings here are keyed by fully qualified name strings, so renaming a type or module method
 * without updating these strings breaks lookup.
 */
public final class RatingPromptModule$$ModuleAdapter extends ModuleAdapter<RatingPromptModule> {
  /**
   * The entry-point key for RatingPromptManager, matching the module's injects attribute.
   */
  private static final String[] INJECTS = { "com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RatingPromptModule$$ModuleAdapter() {
    // The trailing flags match the module annotation: not overriding, not complete, library true.
    super(RatingPromptModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Gives the graph a module instance to pass to getBindings when none is supplied.
   */
  @Override public RatingPromptModule newModule() {
    return new RatingPromptModule();
  }

  /**
   * Each key must equal the requester's key string exactly; the list's key carries its type
   * argument, so a request for a raw ImmutableList would not match it.
   */
  @Override public void getBindings(BindingsGroup map, RatingPromptModule module) {
    map.contributeProvidesBinding("com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager", new GetRatingPromptManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.common.collect.ImmutableList<com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode>", new GetSupportedTransferTypesProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} for a @Provides method.
   */
  public static final class GetRatingPromptManagerProvidesAdapter extends ProvidesBinding<RatingPromptManager> implements Provider<RatingPromptManager> {
    private final RatingPromptModule module;
    /**
     * Stays null until attach runs, so calling get before linking throws NullPointerException.
     */
    private Binding<RatingPromptManagerImpl> impl;

    public GetRatingPromptManagerProvidesAdapter(RatingPromptModule module) {
      super("com.google.android.apps.wallet.feature.ratingprompt.api.RatingPromptManager", false, "com.google.android.apps.wallet.feature.ratingprompt.RatingPromptModule", "getRatingPromptManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Looks up the implementation's binding by its class name; the unchecked cast relies on that
      // key yielding a binding of RatingPromptManagerImpl.
      impl = (Binding<RatingPromptManagerImpl>) linker.requestBinding("com.google.android.apps.wallet.feature.ratingprompt.RatingPromptManagerImpl", RatingPromptModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      // Reporting impl lets the graph link and check it; nothing is member-injected, so
      // injectMembers stays empty.
      get.add(impl);
    }

    @Override public RatingPromptManager get() {
      // Each call asks impl's binding for an instance and returns it as the interface, so how
      // often a new manager is made depends on that binding.
      return module.getRatingPromptManager(impl.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for a @Provides method.
   */
  public static final class GetSupportedTransferTypesProvidesAdapter extends ProvidesBinding<ImmutableList<TransferTypeMode>> implements Provider<ImmutableList<TransferTypeMode>> {
    private final RatingPromptModule module;

    public GetSupportedTransferTypesProvidesAdapter(RatingPromptModule module) {
      super("com.google.common.collect.ImmutableList<com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode>", false, "com.google.android.apps.wallet.feature.ratingprompt.RatingPromptModule", "getSupportedTransferTypes");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImmutableList<TransferTypeMode> get() {
      // Has no dependencies and so no attach; it returns the module's list of send-money and
      // request transfer types.
      return module.getSupportedTransferTypes();
    }
  }
}
