/*
 * Static convenience wrappers that forward identifier and array validation and random generation
 * straight to ChirpEngineHelpers, plus one that wraps a random ChirpT in a Chirp.
 */
package io.chirp.sdk;

import io.chirp.chirpengine.ChirpEngineHelpers;
import io.chirp.chirpengine.ChirpT;
import io.chirp.sdk.model.Chirp;

public class ChirpSDKHelpers {

    public static boolean isValidIdentifier(String identifier) {
        return ChirpEngineHelpers.is_valid_shortcode(identifier);
    }

    public static boolean isValidArray(int[] array) {
        return ChirpEngineHelpers.is_valid_array(array);
    }

    public static String generateRandomIdentifier() {
        return ChirpEngineHelpers.get_random_shortcode();
    }

    public static int[] generateRandomArray(int length) {
        return ChirpEngineHelpers.get_random_array(length);
    }

    public static Chirp generateRandomChirp() {
        return new Chirp(ChirpT.generateRandom());
    }
}
