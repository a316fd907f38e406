/*
 * Describes AndroidComponentsModule to Dagger's runtime; it contributes no bindings of its own,
 * only its includes list and the member-injection keys.
 */
package io.chirp.injection.modules;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods, their dependencies, their scoping, and their
 * library-ness.
 *
 * @see dagger.internal.ModuleAdapter
 */
public final class AndroidComponentsModule$$ModuleAdapter extends ModuleAdapter<AndroidComponentsModule> {
  /**
   * The members/ prefix marks field-injection keys; the objectGraph.inject(delegator) call in
   * ChirpSDK depends on the second entry.
   */
  private static final String[] INJECTS = { "members/io.chirp.sdk.analytics.AnalyticsBroadcastReceiver", "members/io.chirp.sdk.ChirpSDKDelegator", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { ChirpApiModule.class, ChirpAudioManagerModule.class, UserManagerModule.class, AnalyticsTrackerModule.class, ConnectivityAdapterModule.class, };

  public AndroidComponentsModule$$ModuleAdapter() {
    super(AndroidComponentsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public AndroidComponentsModule newModule() {
    return new AndroidComponentsModule();
  }
}
