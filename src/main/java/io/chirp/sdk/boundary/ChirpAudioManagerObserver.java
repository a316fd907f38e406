/*
 * Callback through which the audio manager reports permission and setup failures.
 */
package io.chirp.sdk.boundary;

public interface ChirpAudioManagerObserver {
    void onAudioError(ChirpAudioError chirpAudioManagerError);
}
