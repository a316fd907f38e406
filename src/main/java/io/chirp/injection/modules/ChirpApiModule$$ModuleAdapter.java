/*
 * Describes ChirpApiModule to Dagger's runtime: one unscoped provides-binding under the ChirpApi type
 * name, whose get() calls provideChirpApi on the module instance passed to the graph.
 */
package io.chirp.injection.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.chirp.sdk.boundary.ChirpApi;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods, their dependencies, their scoping, and their
 * library-ness.
 *
 * @see dagger.internal.ModuleAdapter
 */
public final class ChirpApiModule$$ModuleAdapter extends ModuleAdapter<ChirpApiModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ChirpApiModule$$ModuleAdapter() {
    super(ChirpApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ChirpApiModule module) {
    map.contributeProvidesBinding("io.chirp.sdk.boundary.ChirpApi", new ProvideChirpApiProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ChirpApi>} which resolves arguments for {@code @Provides ChirpApi io.chirp.injection.modules.ChirpApiModule.provideChirpApi()}
   * @see io.chirp.injection.modules.ChirpApiModule
   */
  public static final class ProvideChirpApiProvidesAdapter extends ProvidesBinding<ChirpApi> implements Provider<ChirpApi> {
    private final ChirpApiModule module;

    public ProvideChirpApiProvidesAdapter(ChirpApiModule module) {
      super("io.chirp.sdk.boundary.ChirpApi", false, "io.chirp.injection.modules.ChirpApiModule", "provideChirpApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ChirpApi get() {
      return module.provideChirpApi();
    }
  }
}
