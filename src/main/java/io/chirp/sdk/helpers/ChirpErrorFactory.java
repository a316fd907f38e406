/*
 * Builds the ChirpError values that reach SDK listeners and callbacks, either converted from an
 * audio or API error or for the SDK's own checks.
 */
package io.chirp.sdk.helpers;

import io.chirp.sdk.boundary.ChirpAudioError;
import io.chirp.sdk.entity.ChirpAPIError;
import io.chirp.sdk.model.ChirpError;

public class ChirpErrorFactory {

    public static ChirpError createChirpErrorFromAudioError(ChirpAudioError chirpAudioError) {
        // Message and code are copied unchanged, so audio error codes reach listeners as they
        // were.
        return new ChirpError(chirpAudioError.getMessage(), chirpAudioError.getCode());
    }

    public static ChirpError createChirpErrorFromAPIError(ChirpAPIError chirpAPIError) {
        // API codes pass through as they are, e.g. a backend 404 reaches the callback as a
        // ChirpError with code 404.
        return new ChirpError(chirpAPIError.getMessage(), chirpAPIError.getCode());
    }

    /**
     * The SDK's own checks use codes 10001 to 10005, apart from the 200xx codes and HTTP status
     * codes that ChirpAPIError carries.
     */
    public static ChirpError createInvalidCredentialsError() {
        return new ChirpError("Invalid credentials: the app key or secret has the wrong length", 10001);
    }

    public static ChirpError createIdentifierIsInvalid() {
        return new ChirpError("The chirp identifier is invalid", 10002);
    }

    public static ChirpError createDeviceIsMutedError() {
        return new ChirpError("The device volume is muted", 10003);
    }

    /**
     * Each permission check has its own code, 10004 for playing and 10005 for hearing, so callers
     * can tell which operation was refused.
     */
    public static ChirpError createPermissionsSayError() {
        return new ChirpError("This app has no permission to play chirps", 10004);
    }

    public static ChirpError createPermissionsHearError() {
        return new ChirpError("This app has no permission to hear chirps", 10005);
    }
}
