/*
 * Callback contract for the error counts and frontdoor events reported by ChirpEngine.
 */
package io.chirp.chirpengine;

public interface ChirpEngineErrorObserver {
    void onChirpErrorReceived(int errors);
    void onChirpFrontDoorReceived();
}
