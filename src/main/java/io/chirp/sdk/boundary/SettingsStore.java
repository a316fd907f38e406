/*
 * Persistent key-value settings: strings, and objects kept in serialised form.
 */
package io.chirp.sdk.boundary;

public interface SettingsStore {

    /**
     * @return the stored string, or an empty string when none is stored
     */
    String getStoredString(String key);

    void storeString(String key, String value);

    /**
     * @return the stored object, or null when none is stored
     */
    Object getStoredObject(String key, Class<?> type);

    void storeObject(String key, Object value);
}
