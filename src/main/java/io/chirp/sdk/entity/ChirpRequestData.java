/*
 * The body of a create request: the chirp's JSON data under "data".
 */
package io.chirp.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChirpRequestData {

    private final JSONObject data;

    public ChirpRequestData(JSONObject data) {
        this.data = data;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", data);
        return jsonObject;
    }
}
