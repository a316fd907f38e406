/*
 * Stand-in for the native engine library chirpandroid (not available here): the engine entry
 * points of ChirpEngineJNI, computed by ChirpModem.
 */
package io.chirp.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.chirp.chirpengine.ChirpEngineJNI", isInAndroidSdk = false)
public class ShadowChirpEngineJNI {

    @Implementation
    public static void engine_start() {
        ChirpModem.start();
    }

    @Implementation
    public static void engine_stop() {
        ChirpModem.stop();
    }

    @Implementation
    public static int engine_buffer_size() {
        return ChirpModem.BUFFER_SIZE;
    }

    @Implementation
    public static void process_buffer_in_shorts(short[] audioData, int size) {
        ChirpModem.processIn(audioData, size);
    }

    @Implementation
    public static void process_buffer_out_shorts(short[] audioData, int size) {
        ChirpModem.processOut(audioData, size);
    }

    @Implementation
    public static String engine_version() {
        // A fixed text here, not the version of the native library.
        return "stand-in";
    }

    @Implementation
    public static void enable_listen_to_self(boolean enable) {
    }

    @Implementation
    public static void enable_playthrough(boolean enable) {
    }

    @Implementation
    public static int engine_state() {
        return ChirpModem.state();
    }

    @Implementation
    public static boolean is_valid_shortcode(String shortCode) {
        return ChirpModem.isValid(ChirpModem.symbols(shortCode));
    }

    @Implementation
    public static boolean is_valid_array(int[] array) {
        return ChirpModem.isValid(array);
    }

    @Implementation
    public static String get_random_shortcode() {
        return ChirpModem.randomIdentifier();
    }

    @Implementation
    public static int[] get_random_array(int length) {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = (int) (Math.random() * ChirpModem.ALPHABET.length());
        }
        return array;
    }
}
