/*
 * Keeps the SDK's settings in the app's SharedPreferences, with objects stored as JSON.
 */
package io.chirp.sdk.boundary;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Strings and objects share one key space, because storeObject writes its JSON through storeString
 * under the same key; getStoredString on such a key returns the JSON text.
 */
public class SharedPreferencesSettingsStore implements SettingsStore {

    /**
     * All settings live in this one preferences file; under another name, values saved earlier
     * would no longer be found.
     */
    private static final String PREFERENCES_NAME = "io.chirp.sdk";

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public SharedPreferencesSettingsStore(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getStoredString(String key) {
        // An absent key reads as "", so a caller cannot tell a missing value from a stored empty
        // string.
        return sharedPreferences.getString(key, "");
    }

    @Override
    public void storeString(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public Object getStoredObject(String key, Class<?> type) {
        // The null default, unlike the "" used for strings, is what lets this method return null
        // for an absent object.
        String json = sharedPreferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    @Override
    public void storeObject(String key, Object value) {
        storeString(key, gson.toJson(value));
    }
}
