/*
 * Callback pair for ChirpSDK.read: it receives either the expanded Chirp or the error.
 */
package io.chirp.sdk;

import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;

public interface CallbackRead {
    public void onReadResponse(Chirp chirp);

    public void onReadError(ChirpError chirpError);
}
