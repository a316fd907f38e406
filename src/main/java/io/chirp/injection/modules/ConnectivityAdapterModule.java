/*
 * Provides a new ConnectivityAdapter on every request; as a library module its binding may go
 * unused.
 */
package io.chirp.injection.modules;

import dagger.Provides;

import io.chirp.sdk.helpers.ConnectivityAdapter;

@dagger.Module(library = true)
public class ConnectivityAdapterModule {

    @Provides
    ConnectivityAdapter provideConnectivityAdapter() {
        return new ConnectivityAdapter();
    }
}
