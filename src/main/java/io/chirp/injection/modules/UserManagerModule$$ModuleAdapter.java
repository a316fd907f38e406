/*
 * Describes UserManagerModule to Dagger's runtime: one unscoped provides-binding under the UserManager type
 * name, whose get() calls provideUserManager on the module instance passed to the graph.
 */
package io.chirp.injection.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.chirp.sdk.user.UserManager;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods, their dependencies, their scoping, and their
 * library-ness.
 *
 * @see dagger.internal.ModuleAdapter
 */
public final class UserManagerModule$$ModuleAdapter extends ModuleAdapter<UserManagerModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UserManagerModule$$ModuleAdapter() {
    super(UserManagerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, UserManagerModule module) {
    map.contributeProvidesBinding("io.chirp.sdk.user.UserManager", new ProvideUserManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<UserManager>} which resolves arguments for {@code @Provides UserManager io.chirp.injection.modules.UserManagerModule.provideUserManager()}
   * @see io.chirp.injection.modules.UserManagerModule
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager> implements Provider<UserManager> {
    private final UserManagerModule module;

    public ProvideUserManagerProvidesAdapter(UserManagerModule module) {
      super("io.chirp.sdk.user.UserManager", false, "io.chirp.injection.modules.UserManagerModule", "provideUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public UserManager get() {
      return module.provideUserManager();
    }
  }
}
