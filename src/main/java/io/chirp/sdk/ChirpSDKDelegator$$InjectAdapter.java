/*
 * Lets the Dagger object graph fill ChirpSDKDelegator's five @Inject fields. The linker first
 * calls attach, which looks up one binding per field by type-name key. getDependencies then
 * reports those bindings for graph validation, and injectMembers copies each binding's current
 * value into the matching field. get() also builds a new delegator and injects it.
 */
package io.chirp.sdk;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import io.chirp.sdk.analytics.AnalyticsTracker;
import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.ChirpAudioManager;
import io.chirp.sdk.helpers.ConnectivityAdapter;
import io.chirp.sdk.user.UserManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ChirpSDKDelegator>} implementation which creates instances and
 * injects their annotated fields.
 */
public final class ChirpSDKDelegator$$InjectAdapter extends Binding<ChirpSDKDelegator>
    implements
    Provider<ChirpSDKDelegator>,
    MembersInjector<ChirpSDKDelegator> {
  private Binding<ChirpApi> chirpApi;
  private Binding<UserManager> userManager;
  private Binding<AnalyticsTracker> analyticsTracker;
  private Binding<ChirpAudioManager> chirpAudioManager;
  private Binding<ConnectivityAdapter> connectivityAdapter;

  public ChirpSDKDelegator$$InjectAdapter() {
    // The provide key is the type name, and the members key adds the members/ prefix that
    // AndroidComponentsModule lists; false means not a singleton.
    super("io.chirp.sdk.ChirpSDKDelegator", "members/io.chirp.sdk.ChirpSDKDelegator", false, ChirpSDKDelegator.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key must equal one that an included module registers, such as the AnalyticsTracker and
    // ConnectivityAdapter type names.
    chirpApi = (Binding<ChirpApi>) linker.requestBinding("io.chirp.sdk.boundary.ChirpApi", ChirpSDKDelegator.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("io.chirp.sdk.user.UserManager", ChirpSDKDelegator.class, getClass().getClassLoader());
    analyticsTracker = (Binding<AnalyticsTracker>) linker.requestBinding("io.chirp.sdk.analytics.AnalyticsTracker", ChirpSDKDelegator.class, getClass().getClassLoader());
    chirpAudioManager = (Binding<ChirpAudioManager>) linker.requestBinding("io.chirp.sdk.boundary.ChirpAudioManager", ChirpSDKDelegator.class, getClass().getClassLoader());
    connectivityAdapter = (Binding<ConnectivityAdapter>) linker.requestBinding("io.chirp.sdk.helpers.ConnectivityAdapter", ChirpSDKDelegator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These are listed as members-injection dependencies because the values go into fields, not
    // constructor arguments.
    injectMembersBindings.add(chirpApi);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(analyticsTracker);
    injectMembersBindings.add(chirpAudioManager);
    injectMembersBindings.add(connectivityAdapter);
  }

  @Override
  public ChirpSDKDelegator get() {
    ChirpSDKDelegator result = new ChirpSDKDelegator();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChirpSDKDelegator object) {
    // Each get() goes back to the providing module, so for unscoped bindings such as
    // AnalyticsTracker every injection receives a new object.
    object.chirpApi = chirpApi.get();
    object.userManager = userManager.get();
    object.analyticsTracker = analyticsTracker.get();
    object.chirpAudioManager = chirpAudioManager.get();
    object.connectivityAdapter = connectivityAdapter.get();
  }
}
