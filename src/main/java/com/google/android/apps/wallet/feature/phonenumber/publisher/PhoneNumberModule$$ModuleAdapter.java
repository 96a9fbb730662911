/*
 * Connects PhoneNumberModule's two @Provides methods to Dagger's runtime graph. getBindings
 * registers one binding that adds to the Set<InitializedEventPublisher> key and one bound to the
 * PhoneNumberModelPublisher key. Both wrap the same module instance. Each binding asks the Linker
 * for the PhoneNumberModelPublisherImpl binding in attach and reports it as its only dependency.
 * In get, it passes the resolved impl to the matching module method. attach has to run before get,
 * because the impl binding field stays null until then.
 */
package com.google.android.apps.wallet.feature.phonenumber.publisher;

import com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher;
import com.google.android.apps.wallet.infrastructure.eventbus.InitializedEventPublisher;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import dagger.internal.SetBinding;

import java.util.Set;

import javax.inject.Provider;

public final class PhoneNumberModule$$ModuleAdapter extends ModuleAdapter<PhoneNumberModule> {
  /**
   * Keys are fully qualified class names, which are the same strings the Linker uses to match
   * bindings elsewhere in the graph.
   */
  private static final String[] INJECTS = { "com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PhoneNumberModule$$ModuleAdapter() {
    // The two trailing flags match complete = false and library = true on the module annotation,
    // so Dagger accepts dependencies this module does not satisfy itself.
    super(PhoneNumberModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public PhoneNumberModule newModule() {
    return new PhoneNumberModule();
  }

  @Override public void getBindings(BindingsGroup map, PhoneNumberModule module) {
    // SetBinding.add merges this contribution into any other contributions to the same set key
    // instead of replacing them.
    SetBinding.add(map, "java.util.Set<com.google.android.apps.wallet.infrastructure.eventbus.InitializedEventPublisher>", new GetInitializedEventPublishersProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher", new GetPhoneNumberModelPublisherProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} for a set binding.
   */
  public static final class GetInitializedEventPublishersProvidesAdapter extends ProvidesBinding<InitializedEventPublisher> implements Provider<InitializedEventPublisher> {
    private final PhoneNumberModule module;
    private Binding<PhoneNumberModelPublisherImpl> phoneNumberModelPublisherImpl;

    public GetInitializedEventPublishersProvidesAdapter(PhoneNumberModule module) {
      // The false argument makes the binding non-singleton, so every get calls the module method
      // again; the last two strings name the module and method for error reporting.
      super("com.google.android.apps.wallet.infrastructure.eventbus.InitializedEventPublisher", false, "com.google.android.apps.wallet.feature.phonenumber.publisher.PhoneNumberModule", "getInitializedEventPublishers");
      this.module = module;
      // Marking the binding as a library binding means graph validation will not complain if
      // nothing injects it.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // requestBinding looks up the impl by its key and records PhoneNumberModule as the
      // requester; the cast is unchecked.
      phoneNumberModelPublisherImpl = (Binding<PhoneNumberModelPublisherImpl>) linker.requestBinding("com.google.android.apps.wallet.feature.phonenumber.publisher.PhoneNumberModelPublisherImpl", PhoneNumberModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(phoneNumberModelPublisherImpl);
    }

    @Override public InitializedEventPublisher get() {
      // Whether repeated calls return the same impl depends on the impl's own binding, not on this
      // adapter.
      return module.getInitializedEventPublishers(phoneNumberModelPublisherImpl.get());
    }
  }

  /**
   * A {@link ProvidesBinding} for a @Provides method.
   */
  public static final class GetPhoneNumberModelPublisherProvidesAdapter extends ProvidesBinding<PhoneNumberModelPublisher> implements Provider<PhoneNumberModelPublisher> {
    private final PhoneNumberModule module;
    private Binding<PhoneNumberModelPublisherImpl> phoneNumberModelPublisherImpl;

    public GetPhoneNumberModelPublisherProvidesAdapter(PhoneNumberModule module) {
      super("com.google.android.apps.wallet.feature.phonenumber.api.PhoneNumberModelPublisher", false, "com.google.android.apps.wallet.feature.phonenumber.publisher.PhoneNumberModule", "getPhoneNumberModelPublisher");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      phoneNumberModelPublisherImpl = (Binding<PhoneNumberModelPublisherImpl>) linker.requestBinding("com.google.android.apps.wallet.feature.phonenumber.publisher.PhoneNumberModelPublisherImpl", PhoneNumberModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(phoneNumberModelPublisherImpl);
    }

    @Override public PhoneNumberModelPublisher get() {
      // Same flow as the set binding above, but the result is bound directly to the
      // PhoneNumberModelPublisher key.
      return module.getPhoneNumberModelPublisher(phoneNumberModelPublisherImpl.get());
    }
  }
}
