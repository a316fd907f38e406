/*
 * Callback through which the play scenarios report a chirp that could not be played.
 */
package io.chirp.sdk.observers;

import io.chirp.sdk.model.ChirpError;

public interface PlayObserver {
    void onPlayError(ChirpError chirpError);
}
