/*
 * Callback pair for ChirpSDK.create: it receives either the registered Chirp or the error.
 */
package io.chirp.sdk;

import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;

public interface CallbackCreate {
    public void onCreateResponse(Chirp chirp);

    public void onCreateError(ChirpError chirpError);
}
