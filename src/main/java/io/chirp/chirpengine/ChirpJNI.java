/*
 * Native operations on a chirp addressed by the long pointer that new_chirp returns; ChirpT and
 * ChirpEngine.play_chirp pass that pointer back in, while delete_chirp and get_chirp_duration take
 * no pointer at all.
 */
package io.chirp.chirpengine;

class ChirpJNI {
    public static native long new_chirp();

    public static native void delete_chirp();

    public static native void generate_random_chirp(long chirp_t_ptr);

    public static native void encode_string(long chirp_t_ptr, String identifier);

    public static native void decode_string(long chirp_t_ptr, String encoded);

    public static native String get_identifier(long chirp_t_ptr);

    public static native int[] get_message(long chirp_t_ptr);

    public static native float get_chirp_duration();

    public static native boolean get_decode_success(long chirp_t_ptr);

    public static native void play_chirp(long chirp_t_ptr);
}
