/*
 * Callbacks that ChirpEngine invokes on native events: a decoded chirp, a failed decode, or the
 * frontdoor signal.
 */
package io.chirp.chirpengine;

public interface ChirpEngineObserver {

    /**
     * Called when the ChirpEngine receives a complete Chirp.
     * @param chirp An instance of ChirpT containing the data received.
     */
    abstract public void onChirpReceived(ChirpT chirp);

    /**
     * Called instead of onChirpReceived when the chirp's decode-success flag is false.
     */
    abstract public void onChirpDecodeFailed();

    /**
     * Called when the ChirpEngine receives the Frontdoor signal, indicating that a Chirp is about
     * to arrive
     */
    abstract public void onFrontDoorReceived();
}
