/*
 * A chirp as the web API knows it: its identifier and the data stored under it.
 */
package io.chirp.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;

public class ChirpData {

    @JsonProperty("shortcode")
    private String identifier;

    @JsonProperty("data")
    private LinkedHashMap data;

    public ChirpData() {
    }

    public ChirpData(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public LinkedHashMap getData() {
        return data;
    }
}
