/*
 * Callbacks for registered listeners: heard chirps, the start or failure of decoding, and errors
 * that the delegator gathers from audio, playback and authentication and passes through
 * onChirpError.
 */
package io.chirp.sdk;

import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;

public interface ChirpSDKListener {

    /**
     * Called when a Chirp is recognised and returned back with the Chirp details.
     *
     * @param chirp the Chirp details
     */
    public void onChirpHeard(Chirp chirp);

    /**
     * Called when an error occurs (i.e. audio error, play error, authentication error).
     *
     * @param chirpError the error
     */
    public void onChirpError(ChirpError chirpError);

    /**
     * Called when a new Chirp has started to decode
     */
    public void onChirpHearStarted();

    /**
     * Called when a new Chirp has finished being decoded and it failed
     */
    public void onChirpHearFailed();
}
