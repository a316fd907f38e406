/*
 * The backend's answer to authenticate: the access token sent with later requests, its refresh
 * token and the app's permissions.
 */
package io.chirp.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthenticateData {

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("refresh_token")
    private String refreshToken;

    @JsonProperty("permissions")
    private PermissionsData permissionsData;

    public AuthenticateData() {
    }

    public AuthenticateData(String accessToken, String refreshToken, PermissionsData permissionsData) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.permissionsData = permissionsData;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public PermissionsData getPermissionsData() {
        return permissionsData;
    }
}
