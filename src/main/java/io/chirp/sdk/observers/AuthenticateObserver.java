/*
 * Callback through which AuthenticateScenario reports a failed authentication.
 */
package io.chirp.sdk.observers;

import io.chirp.sdk.model.ChirpError;

public interface AuthenticateObserver {
    void onAuthenticateError(ChirpError chirpError);
}
