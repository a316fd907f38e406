/*
 * Audio session states, with a mapping from integer state codes.
 */
package io.chirp.sdk.boundary;

public enum ChirpAudioState {
    ChirpAudioStateStopped, // Stopped playing
    ChirpAudioStateReady, // Ready to send or receive
    ChirpAudioStateChirping, // Playing data
    ChirpAudioStateReceiving; // Receiving data

    /**
     * Codes 0, 2, 3 and 4 map to Stopped, Ready, Chirping and Receiving; 1 and any other value
     * return null, so callers must handle a null result.
     */
    public static ChirpAudioState createChirpAudioState(int state) {
        ChirpAudioState chirpAudioState = null;
        switch (state) {
            case 0:
                chirpAudioState = ChirpAudioState.ChirpAudioStateStopped;
                break;
            case 2:
                chirpAudioState = ChirpAudioState.ChirpAudioStateReady;
                break;
            case 3:
                chirpAudioState = ChirpAudioState.ChirpAudioStateChirping;
                break;
            case 4:
                chirpAudioState = ChirpAudioState.ChirpAudioStateReceiving;
                break;
        }

        return chirpAudioState;
    }
}
