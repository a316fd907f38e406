/*
 * Root module of the graph: it pulls in the five provider modules and names
 * AnalyticsBroadcastReceiver and ChirpSDKDelegator as the types whose @Inject fields the graph may
 * fill.
 */
package io.chirp.injection.modules;

import io.chirp.sdk.ChirpSDKDelegator;
import io.chirp.sdk.analytics.AnalyticsBroadcastReceiver;

@dagger.Module(
        includes = {
            ChirpApiModule.class,
            ChirpAudioManagerModule.class,
            UserManagerModule.class,
            AnalyticsTrackerModule.class,
                ConnectivityAdapterModule.class
        },
        injects = {
                AnalyticsBroadcastReceiver.class,
                ChirpSDKDelegator.class
        }
)
public class AndroidComponentsModule {
}
