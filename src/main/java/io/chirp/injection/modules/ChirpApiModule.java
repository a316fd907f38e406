/*
 * Supplies the web API client, built with the app key and secret passed to this module.
 */
package io.chirp.injection.modules;


import dagger.Provides;

import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.retrofit.ChirpApiRetrofit;

@dagger.Module(library = true)
public class ChirpApiModule {

    private final String appKey;
    private final String appSecret;

    public ChirpApiModule(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Provides
    ChirpApi provideChirpApi() {
        return new ChirpApiRetrofit(appKey, appSecret);
    }
}
