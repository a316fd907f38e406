/*
 * Wraps the `ChirpData` decoded from a post or expand call, comparing and hashing by that single
 * value, with null allowed.
 */
package io.chirp.sdk.boundary.responses;

import io.chirp.sdk.entity.ChirpData;

public class ChirpResponse {

    private final ChirpData chirpData;

    public ChirpResponse(ChirpData chirpData) {
        this.chirpData = chirpData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChirpResponse that = (ChirpResponse) o;

        if (chirpData != null ? !chirpData.equals(that.chirpData) : that.chirpData != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null payload hashes to 0 and is equal only to another wrapper holding null.
        return chirpData != null ? chirpData.hashCode() : 0;
    }

    public ChirpData getChirpData() {
        return chirpData;
    }
}
