/*
 * Declares the native entry points behind ChirpEngine and ChirpEngineHelpers, and loads the
 * chirpandroid library when the class is first used.
 */
package io.chirp.chirpengine;

import io.chirp.logs.LogManager;

class ChirpEngineJNI {

    static {
        // A failed load is only logged, so the class still initialises, and each native method
        // then throws UnsatisfiedLinkError when it is called.
        try {
            LogManager.writeLogCat("ChirpEngineJNI loadLibrary - 0");
            System.loadLibrary("chirpandroid");
            LogManager.writeLogCat("ChirpEngineJNI loadLibrary - 1");
        } catch (UnsatisfiedLinkError e) {
            LogManager.writeLogCat("ChirpEngineJNI loadLibrary - exception " + e.getMessage());
        }
    }

    public static final native void engine_start();

    public static final native void engine_stop();

    public static final native int engine_buffer_size();

    /**
     * Takes the sample array and a separate count; both are passed to native code exactly as
     * given, with no check that one fits the other.
     */
    public static final native void process_buffer_in_shorts(short[] audioData, int size);

    public static final native void process_buffer_out_shorts(short[] audioData, int size);

    public static final native String engine_version();

    public static final native void enable_listen_to_self(boolean enable);

    public static final native void enable_playthrough(boolean enable);

    public static final native int engine_state();

    // Engine helpers
    public static final native boolean is_valid_shortcode(String shortCode);

    public static final native boolean is_valid_array(int[] array);

    public static final native String get_random_shortcode();

    public static final native int[] get_random_array(int length);
}
