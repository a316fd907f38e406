/*
 * Stand-in for the native engine library chirpandroid (not available here): set_protocol keeps
 * the tone parameters that ChirpModem plays and decodes with.
 */
package io.chirp.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric routes set_protocol to copy its tone timing and frontdoor values into ChirpModem's
 * static fields under that class's lock, while unset_protocol leaves them unchanged.
 */
@Implements(className = "io.chirp.chirpengine.ChirpProtocolJNI", isInAndroidSdk = false)
public class ShadowChirpProtocolJNI {

    @Implementation
    public static void set_protocol(String name, int symbolBits, int messageLength, int parityLength,
                                    float baseFrequency, float interval, int fftSize,
                                    float frontdoorNoteLength, float messageNoteLength,
                                    float envAttack, float envRelease, float portamento,
                                    float frontdoorSilenceLength, float messageSilenceLength,
                                    int[] frontdoor, int frontdoorLength) {
        synchronized (ChirpModem.class) {
            ChirpModem.baseFrequency = baseFrequency;
            ChirpModem.interval = interval;
            ChirpModem.frontdoorNoteLength = frontdoorNoteLength;
            ChirpModem.messageNoteLength = messageNoteLength;
            ChirpModem.frontdoorSilenceLength = frontdoorSilenceLength;
            ChirpModem.messageSilenceLength = messageSilenceLength;
            ChirpModem.frontdoor = java.util.Arrays.copyOf(frontdoor, frontdoorLength);
        }
    }

    @Implementation
    public static void unset_protocol() {
    }
}
