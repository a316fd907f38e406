/*
 * The operations the backend allows this app: the chirp operations it may perform ("say",
 * "hear", ...) and whether analytics may be recorded.
 */
package io.chirp.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsData {

    @JsonProperty("chirps")
    private List<String> chirps = new ArrayList<>();

    @JsonProperty("analytics")
    private boolean analytics;

    public PermissionsData() {
    }

    public PermissionsData(List<String> chirps, boolean analytics) {
        this.chirps = chirps;
        this.analytics = analytics;
    }

    /**
     * Used until the backend answers: playing, hearing and analytics are allowed.
     */
    public static PermissionsData getDefaultPermissionsData() {
        return new PermissionsData(new ArrayList<>(Arrays.asList("say", "hear")), true);
    }

    public static PermissionsData getDeniedPermissionsData() {
        return new PermissionsData(new ArrayList<String>(), false);
    }

    public boolean hasChirpsPermission(String operation) {
        return chirps != null && chirps.contains(operation);
    }

    public boolean hasAnalyticsPermission() {
        return analytics;
    }
}
