/*
 * Holds one chirp as an engine-side ChirpT, an optional ChirpData record and an optional JSON
 * payload, and can be built from any one of these or from a bare identifier string. getIdentifier
 * reads the ChirpT first and falls back to the ChirpData, and equals and hashCode both depend only
 * on that identifier. Which fields are filled depends on the constructor used.
 */
package io.chirp.sdk.model;

import io.chirp.chirpengine.ChirpT;
import io.chirp.sdk.entity.ChirpData;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONObject;

public class Chirp {
    private final ChirpT chirpT;
    private final ChirpData chirpData;
    private JSONObject jsonData;

    /**
     * Only this constructor leaves chirpData null, so getChirpData returns null for a Chirp built
     * from JSON.
     */
    public Chirp(JSONObject data) {
        jsonData = data;
        chirpData = null;
        chirpT = new ChirpT();
    }

    /**
     * jsonData is never set here or in the ChirpT constructor, so getJsonData returns null for
     * those chirps.
     */
    public Chirp(String identifier) {
        chirpT = new ChirpT();
        chirpT.encode(identifier);
        chirpData = new ChirpData(chirpT.getIdentifier());
    }

    public Chirp(ChirpData chirpData) {
        this.chirpT = new ChirpT();
        chirpT.encode(chirpData.getIdentifier());
        this.chirpData = chirpData;
        // Runs after chirpT is encoded, so the JSON payload is filled from the record's data map.
        populateJSONData(chirpData.getData());
    }

    public Chirp(ChirpT chirpT) {
        this.chirpT = chirpT;
        this.chirpData = new ChirpData(chirpT.getIdentifier());
    }

    private void populateJSONData(LinkedHashMap data) {
        // A null map gives an empty JSONObject rather than null.
        if (data != null) {
            this.jsonData = new JSONObject(data);
        } else {
            this.jsonData = new JSONObject();
        }
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public String getIdentifier() {
        // The ChirpData identifier is used only when the ChirpT reports null; a chirp built from
        // JSON has neither until it is created.
        return chirpT.getIdentifier() != null || chirpData == null ? chirpT.getIdentifier() : chirpData.getIdentifier();
    }

    public int[] getMessage() {
        return chirpT.getMessage();
    }

    public ChirpData getChirpData() {
        return chirpData;
    }

    public ChirpT getChirpT() {
        return chirpT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Chirp chirp = (Chirp) o;

        // Two chirps built from different sources count as equal when their identifiers match, and
        // hashCode agrees with this; one without an identifier equals only itself.
        return getIdentifier() != null && getIdentifier().equals(chirp.getIdentifier());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getIdentifier());
    }
}
