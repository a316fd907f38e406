/*
 * Public static wrappers that forward shortcode and symbol-array validation, and random
 * generation, straight to native code with no checks or conversion of their own.
 */
package io.chirp.chirpengine;

public class ChirpEngineHelpers {
    public static boolean is_valid_shortcode(String shortCode) {
        return ChirpEngineJNI.is_valid_shortcode(shortCode);
    }

    public static boolean is_valid_array(int[] array) {
        return ChirpEngineJNI.is_valid_array(array);
    }

    public static String get_random_shortcode() {
        return ChirpEngineJNI.get_random_shortcode();
    }

    public static int[] get_random_array(int length) {
        return ChirpEngineJNI.get_random_array(length);
    }
}
