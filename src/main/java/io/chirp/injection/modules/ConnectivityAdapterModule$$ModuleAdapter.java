/*
 * Describes ConnectivityAdapterModule to Dagger's runtime. It can create the module itself through
 * newModule, and it registers one unscoped binding under the ConnectivityAdapter type name whose
 * get() delegates to provideConnectivityAdapter on that module instance.
 */
package io.chirp.injection.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.chirp.sdk.helpers.ConnectivityAdapter;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods, their dependencies, their scoping, and their
 * library-ness.
 *
 * @see dagger.internal.ModuleAdapter
 */
public final class ConnectivityAdapterModule$$ModuleAdapter extends ModuleAdapter<ConnectivityAdapterModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ConnectivityAdapterModule$$ModuleAdapter() {
    // Same flags as the analytics adapter: no overrides, complete, library, with nothing injected
    // or included.
    super(ConnectivityAdapterModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ConnectivityAdapterModule newModule() {
    // The module has a no-argument constructor, so the graph can create it when the module is
    // reached only through another module's includes rather than passed in.
    return new ConnectivityAdapterModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ConnectivityAdapterModule module) {
    // This key string must match the one ChirpSDKDelegator$$InjectAdapter requests for its
    // connectivityAdapter field.
    map.contributeProvidesBinding("io.chirp.sdk.helpers.ConnectivityAdapter", new ProvideConnectivityAdapterProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ConnectivityAdapter>} which resolves arguments for {@code @Provides ConnectivityAdapter io.chirp.injection.modules.ConnectivityAdapterModule.provideConnectivityAdapter()}
   * @see io.chirp.injection.modules.ConnectivityAdapterModule
   */
  public static final class ProvideConnectivityAdapterProvidesAdapter extends ProvidesBinding<ConnectivityAdapter> implements Provider<ConnectivityAdapter> {
    private final ConnectivityAdapterModule module;

    public ProvideConnectivityAdapterProvidesAdapter(ConnectivityAdapterModule module) {
      // false means no singleton, so each get() returns a fresh adapter.
      super("io.chirp.sdk.helpers.ConnectivityAdapter", false, "io.chirp.injection.modules.ConnectivityAdapterModule", "provideConnectivityAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConnectivityAdapter get() {
      return module.provideConnectivityAdapter();
    }
  }
}
