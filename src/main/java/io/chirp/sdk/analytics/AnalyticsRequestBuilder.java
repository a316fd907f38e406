/*
 * Serialises stored say and hear events into a JSON array string for upload. Each payload method
 * walks its list and turns every entity into an object holding its identifier, an ISO 8601
 * timestamp, a fixed operation name and a fresh device metadata object. It then returns the
 * array's text.
 */
package io.chirp.sdk.analytics;

import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.chirp.sdk.ChirpSDKDelegator;
import io.chirp.sdk.boundary.database.entity.Hear;
import io.chirp.sdk.boundary.database.entity.Say;
import io.chirp.sdk.helpers.DateTimeHelper;

import java.util.List;

public class AnalyticsRequestBuilder {

    /**
     * An empty list yields the text "[]"; element order follows the list's iteration order.
     */
    public static String createJsonPayloadHears(List<Hear> hears) {
        JsonArray hearsJson = new JsonArray();

        for (Hear hear : hears) {
            JsonObject hearJson = createHearJson(hear);
            hearsJson.add(hearJson);
        }

        return hearsJson.toString();
    }

    public static JsonObject createHearJson(Hear hear) {
        JsonObject hearJson = new JsonObject();

        hearJson.addProperty("shortcode", hear.getIdentifier());
        hearJson.addProperty("created_at", DateTimeHelper.convertToIso8601(hear.getTimestamp()));
        // The literal operation name is the only field that differs between the hear objects and
        // the say objects built here.
        hearJson.addProperty("operation", "hear");
        hearJson.add("meta", createMetaDataJson());

        return hearJson;
    }


    public static String createJsonPayloadSays(List<Say> says) {
        JsonArray saysJson = new JsonArray();

        for (Say say : says) {
            JsonObject sayJson = createSayJson(say);
            saysJson.add(sayJson);
        }

        return saysJson.toString();
    }

    public static JsonObject createSayJson(Say say) {
        JsonObject sayJson = new JsonObject();

        sayJson.addProperty("shortcode", say.getIdentifier());
        sayJson.addProperty("created_at", DateTimeHelper.convertToIso8601(say.getTimestamp()));
        sayJson.addProperty("operation", "say");
        sayJson.add("meta", createMetaDataJson());

        return sayJson;
    }

    /**
     * Built anew on every call, so each event carries its own meta object with the OS name fixed
     * to "android", the release string and the SDK version.
     */
    public static JsonObject createMetaDataJson() {
        String manufacturer = Build.MANUFACTURER;
        String osName = "android";
        String osVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String sdkVersion = ChirpSDKDelegator.getVersion();

        JsonObject metaJson = new JsonObject();
        metaJson.addProperty("os", osName);
        metaJson.addProperty("os-version", osVersion);
        metaJson.addProperty("sdk-version", sdkVersion);
        metaJson.addProperty("manufacturer", manufacturer);
        metaJson.addProperty("model", model);

        return metaJson;
    }
}
