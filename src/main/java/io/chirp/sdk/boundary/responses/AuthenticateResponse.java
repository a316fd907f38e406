/*
 * Carries the result of an authenticate call as either the decoded data or an API error. The
 * constructor accepts both, but `ChirpApiRetrofit.authenticate` always passes null for one of
 * them, so callers can check which getter returns non-null. `equals` and `hashCode` treat two
 * nulls as equal.
 */
package io.chirp.sdk.boundary.responses;

import io.chirp.sdk.entity.AuthenticateData;
import io.chirp.sdk.entity.ChirpAPIError;

/**
 * Authenticate response and errors
 */
public class AuthenticateResponse {

    private final AuthenticateData authenticateData;
    private final ChirpAPIError chirpAPIError;

    public AuthenticateResponse(AuthenticateData authenticateData, ChirpAPIError chirpAPIError) {
        this.authenticateData = authenticateData;
        this.chirpAPIError = chirpAPIError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthenticateResponse that = (AuthenticateResponse) o;

        if (authenticateData != null ? !authenticateData.equals(that.authenticateData) : that.authenticateData != null)
            return false;
        if (chirpAPIError != null ? !chirpAPIError.equals(that.chirpAPIError) : that.chirpAPIError != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hash is 0 when both fields are null; each null field adds 0 before the multiply by 31.
        int result = authenticateData != null ? authenticateData.hashCode() : 0;
        result = 31 * result + (chirpAPIError != null ? chirpAPIError.hashCode() : 0);
        return result;
    }

    public ChirpAPIError getChirpAPIError() {
        return chirpAPIError;
    }

    public AuthenticateData getAuthenticateData() {
        return authenticateData;
    }
}
