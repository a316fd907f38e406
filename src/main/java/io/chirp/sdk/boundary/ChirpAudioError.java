/*
 * Immutable error value carrying a message and a numeric code. Its factories build the generic
 * case, with code 30000 and a prefixed message, and the missing-microphone-permission case, with
 * code 31002.
 */
package io.chirp.sdk.boundary;

public class ChirpAudioError {
    private final String message;
    private final int code;

    public static ChirpAudioError createGenericError(String error) {
        return new ChirpAudioError("Generic Errror: " + error, 30000);
    }

    public static ChirpAudioError createMicrophonePermissionsRequiredError() {
        return new ChirpAudioError("Microphone permission is required", 31002);
    }

    public ChirpAudioError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Two errors are equal when both code and message match, and a null message equals only
     * another null message; hashCode combines the same two fields, so equal instances hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChirpAudioError that = (ChirpAudioError) o;

        if (code != that.code) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + code;
        return result;
    }
}
