/*
 * Holds the device id, access token and permissions for the current user, loading them from the
 * settings store when built and writing the token and permissions back when new authentication
 * data arrives.
 */
package io.chirp.sdk.user;

import io.chirp.sdk.boundary.SettingsStore;
import io.chirp.sdk.entity.AuthenticateData;
import io.chirp.sdk.entity.PermissionsData;

import java.util.UUID;

public class UserManager {
    private final SettingsStore settingsStore;
    private String deviceId;
    private String accessToken;
    private PermissionsData permissionsData;

    public UserManager(SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
        initDeviceId();
        initAccessToken();
        initPermissionsData();
    }

    private void initDeviceId() {
        this.deviceId = settingsStore.getStoredString("device_id");
        // The store must return a non-null string here; an empty one means no id was saved yet, so
        // a random UUID is made once and persisted, keeping the id stable across later instances.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            settingsStore.storeString("device_id", deviceId);
        }
    }

    private void initAccessToken() {
        this.accessToken = settingsStore.getStoredString("access_token");
    }

    private void initPermissionsData() {
        this.permissionsData = (PermissionsData) settingsStore.getStoredObject("permissions_data", PermissionsData.class);
        // With nothing stored, default permissions are used in memory only; they are not written
        // back.
        if (permissionsData == null) {
            permissionsData = PermissionsData.getDefaultPermissionsData();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Memory and store are updated together, so a UserManager built later reads the same token and
     * permissions.
     */
    public void updateAuthenticateData(AuthenticateData authenticateData){
        permissionsData = authenticateData.getPermissionsData();
        accessToken = authenticateData.getAccessToken();
        settingsStore.storeObject("permissions_data", authenticateData.getPermissionsData());
        settingsStore.storeString("access_token", accessToken);
    }

    public PermissionsData getPermissionsData() {
        return permissionsData;
    }
}
