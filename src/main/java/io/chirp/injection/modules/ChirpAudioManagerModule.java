/*
 * Supplies the audio manager, initialised with the Context passed to this module.
 */
package io.chirp.injection.modules;

import android.content.Context;

import dagger.Provides;

import io.chirp.sdk.boundary.ChirpAudioManager;

@dagger.Module(library = true)
public class ChirpAudioManagerModule {

    private final Context context;

    public ChirpAudioManagerModule(Context context) {
        this.context = context;
    }

    @Provides
    ChirpAudioManager provideChirpAudioManager() {
        ChirpAudioManager chirpAudioManager = new ChirpAudioManager();
        chirpAudioManager.initialise(context);
        return chirpAudioManager;
    }
}
