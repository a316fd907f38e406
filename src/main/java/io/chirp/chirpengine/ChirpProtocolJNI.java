/*
 * Native entry points that install or clear the engine's protocol and report the native default
 * value for each parameter.
 */
package io.chirp.chirpengine;

class ChirpProtocolJNI {

    /**
     * Parameter order matches ChirpProtocol.setProtocol exactly, including frontdoorSilenceLength
     * before messageSilenceLength. Because adjacent parameters share types, a mismatch would still
     * compile.
     */
    public static final native void set_protocol(String name,
                                          int symbolBits,
                                          int messageLength,
                                          int parityLength,
                                          float baseFrequency,
                                          float interval,
                                          int fftSize,
                                          float frontdoorNoteLength,
                                          float messageNoteLength,
                                          float envAttack,
                                          float envRelease,
                                          float portamento,
                                          float frontdoorSilenceLength,
                                          float messageSilenceLength,
                                          int[] frontdoor,
                                          int frontdoorLength);

    public static final native void unset_protocol();

    /**
     * The Java ChirpProtocol defaults are hard-coded rather than taken from these calls, so the
     * two sets can drift apart.
     */
    public static final native int default_symbol_bits();

    public static final native int default_fft_size();

    public static final native int default_message_length();

    public static final native int default_parity_length();

    public static final native float default_base_frequency();

    public static final native float default_interval();

    public static final native float default_frontdoor_note_length();

    public static final native float default_message_note_length();

    public static final native float default_env_attack();

    public static final native float default_env_release();

    public static final native float default_portamento();

    /**
     * Returns a single silence default, while the protocol carries separate frontdoor and message
     * silence lengths; there is also no default for the name.
     */
    public static final native float default_silence_length();

    public static final native int[] default_frontdoor();

    public static final native int default_frontdoor_length();
}
