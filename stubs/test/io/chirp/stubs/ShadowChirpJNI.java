/*
 * Stand-in for the native engine library chirpandroid (not available here): the chirp
 * operations of ChirpJNI, on the chirps that ChirpModem holds by pointer.
 */
package io.chirp.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.chirp.chirpengine.ChirpJNI", isInAndroidSdk = false)
public class ShadowChirpJNI {

    @Implementation
    public static long new_chirp() {
        return ChirpModem.newChirp();
    }

    /**
     * Frees nothing here: every chirp stays in ChirpModem's map for the rest of the run, where the
     * native library would release it.
     */
    @Implementation
    public static void delete_chirp() {
    }

    @Implementation
    public static void generate_random_chirp(long ptr) {
        encode_string(ptr, ChirpModem.randomIdentifier());
    }

    @Implementation
    public static void encode_string(long ptr, String identifier) {
        ChirpModem.Chirp chirp = ChirpModem.chirp(ptr);
        chirp.identifier = identifier;
        chirp.message = ChirpModem.symbols(identifier);
        chirp.decodeSuccess = ChirpModem.isValid(chirp.message);
    }

    @Implementation
    public static void decode_string(long ptr, String encoded) {
        encode_string(ptr, encoded);
    }

    @Implementation
    public static String get_identifier(long ptr) {
        return ChirpModem.chirp(ptr).identifier;
    }

    @Implementation
    public static int[] get_message(long ptr) {
        return ChirpModem.chirp(ptr).message;
    }

    @Implementation
    public static float get_chirp_duration() {
        return (float) ChirpModem.chirpSamples() / ChirpModem.SAMPLE_RATE;
    }

    @Implementation
    public static boolean get_decode_success(long ptr) {
        return ChirpModem.chirp(ptr).decodeSuccess;
    }

    @Implementation
    public static void play_chirp(long ptr) {
        ChirpModem.play(ptr);
    }
}
