/*
 * Describes AnalyticsTrackerModule to Dagger's runtime. The constructor passes the module's flags,
 * and getBindings registers one provides-binding under the AnalyticsTracker type name. That
 * binding's get() calls provideAnalyticsTracker on the module instance it was built with, so the
 * module's Context reaches each tracker.
 */
package io.chirp.injection.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.chirp.sdk.analytics.AnalyticsTracker;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods, their dependencies, their scoping, and their
 * library-ness.
 *
 * @see dagger.internal.ModuleAdapter
 */
public final class AnalyticsTrackerModule$$ModuleAdapter extends ModuleAdapter<AnalyticsTrackerModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AnalyticsTrackerModule$$ModuleAdapter() {
    // Arguments run class, injects, static injections, overrides (false), includes, complete
    // (true), library (true); the empty arrays mean the module injects nothing itself and includes
    // no other module.
    super(AnalyticsTrackerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, AnalyticsTrackerModule module) {
    // The key is the fully qualified type name and must equal the string
    // ChirpSDKDelegator$$InjectAdapter requests for its analyticsTracker field.
    map.contributeProvidesBinding("io.chirp.sdk.analytics.AnalyticsTracker", new ProvideAnalyticsTrackerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<AnalyticsTracker>} which resolves arguments for {@code @Provides AnalyticsTracker io.chirp.injection.modules.AnalyticsTrackerModule.provideAnalyticsTracker()}
   * @see io.chirp.injection.modules.AnalyticsTrackerModule
   */
  public static final class ProvideAnalyticsTrackerProvidesAdapter extends ProvidesBinding<AnalyticsTracker> implements Provider<AnalyticsTracker> {
    private final AnalyticsTrackerModule module;

    public ProvideAnalyticsTrackerProvidesAdapter(AnalyticsTrackerModule module) {
      // The false flag leaves the binding unscoped, so every get() runs provideAnalyticsTracker
      // again and returns a new tracker.
      super("io.chirp.sdk.analytics.AnalyticsTracker", false, "io.chirp.injection.modules.AnalyticsTrackerModule", "provideAnalyticsTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AnalyticsTracker get() {
      return module.provideAnalyticsTracker();
    }
  }
}
