/*
 * Supplies AnalyticsTracker objects to the dependency graph, each built from the Context passed to
 * this module's constructor; the library flag lets the binding go unused.
 */
package io.chirp.injection.modules;

import android.content.Context;

import dagger.Provides;

import io.chirp.sdk.analytics.AnalyticsTracker;

@dagger.Module(library = true)
public class AnalyticsTrackerModule {

    private Context context;

    public AnalyticsTrackerModule(Context context) {
        this.context = context;
    }

    @Provides
    AnalyticsTracker provideAnalyticsTracker() {
        return new AnalyticsTracker(this.context);
    }
}
