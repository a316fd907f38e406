/*
 * Describes ChirpAudioManagerModule to Dagger's runtime: one unscoped provides-binding under the ChirpAudioManager type
 * name, whose get() calls provideChirpAudioManager on the module instance passed to the graph.
 */
package io.chirp.injection.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.chirp.sdk.boundary.ChirpAudioManager;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods, their dependencies, their scoping, and their
 * library-ness.
 *
 * @see dagger.internal.ModuleAdapter
 */
public final class ChirpAudioManagerModule$$ModuleAdapter extends ModuleAdapter<ChirpAudioManagerModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ChirpAudioManagerModule$$ModuleAdapter() {
    super(ChirpAudioManagerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ChirpAudioManagerModule module) {
    map.contributeProvidesBinding("io.chirp.sdk.boundary.ChirpAudioManager", new ProvideChirpAudioManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ChirpAudioManager>} which resolves arguments for {@code @Provides ChirpAudioManager io.chirp.injection.modules.ChirpAudioManagerModule.provideChirpAudioManager()}
   * @see io.chirp.injection.modules.ChirpAudioManagerModule
   */
  public static final class ProvideChirpAudioManagerProvidesAdapter extends ProvidesBinding<ChirpAudioManager> implements Provider<ChirpAudioManager> {
    private final ChirpAudioManagerModule module;

    public ProvideChirpAudioManagerProvidesAdapter(ChirpAudioManagerModule module) {
      super("io.chirp.sdk.boundary.ChirpAudioManager", false, "io.chirp.injection.modules.ChirpAudioManagerModule", "provideChirpAudioManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ChirpAudioManager get() {
      return module.provideChirpAudioManager();
    }
  }
}
