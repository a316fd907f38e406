/*
 * Maps integer state codes onto the two streaming modes.
 */
package io.chirp.sdk.model;

public enum ChirpStreamingMode {
    ChirpStreamingModeOff,
    ChirpStreamingModeOn;

    /**
     * Only 0 and 2 are mapped, so any other value, 1 included, returns null.
     */
    public static ChirpStreamingMode createChirpStreamMode(int state) {
        ChirpStreamingMode mode = null;
        switch (state) {
            case 0:
                mode = ChirpStreamingModeOff;
                break;
            case 2:
                mode = ChirpStreamingModeOn;
                break;
        }
        return mode;
    }
}
