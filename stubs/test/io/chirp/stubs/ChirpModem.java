/*
 * Stand-in for the native engine library chirpandroid (the engine maker's code, not available
 * here). Shared state of the shadows in this folder: the chirps that native code would hold,
 * the protocol, the samples waiting to be played and the decoder of the input.
 *
 * An identifier is 10 characters of 0-9a-v; each is one symbol, a tone at baseFrequency +
 * symbol * interval. A chirp sounds as the frontdoor tones, then the message tones. The decoder
 * waits for sound, checks the frontdoor (then reports it), and decodes each message tone with
 * the Goertzel filter; a tone that no symbol clearly dominates fails the decode.
 */
package io.chirp.stubs;

import io.chirp.chirpengine.ChirpEngine;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ChirpModem {

    static final String ALPHABET = "0123456789abcdefghijklmnopqrstuv";
    static final int IDENTIFIER_LENGTH = 10;
    static final int SAMPLE_RATE = 44100;
    static final int BUFFER_SIZE = 1024;
    private static final int AMPLITUDE = 12000;
    private static final int ONSET_THRESHOLD = 2000;

    static class Chirp {
        String identifier;
        int[] message;
        boolean decodeSuccess;
    }

    static final Map<Long, Chirp> chirps = new HashMap<>();
    private static long nextPtr = 1;

    // Protocol, as set_protocol last gave it.
    static float baseFrequency = 1500f;
    static float interval = 46f;
    static float frontdoorNoteLength = 0.24f;
    static float messageNoteLength = 0.08f;
    static float frontdoorSilenceLength = 0.08f;
    static float messageSilenceLength = 0.01f;
    static int[] frontdoor = {38, 15};

    static int state = 0;
    private static final ArrayDeque<Short> output = new ArrayDeque<>();
    private static short[] heard;
    private static int heardCount;

    static synchronized long newChirp() {
        long ptr = nextPtr++;
        chirps.put(ptr, new Chirp());
        return ptr;
    }

    static synchronized Chirp chirp(long ptr) {
        return chirps.get(ptr);
    }

    static int[] symbols(String identifier) {
        int[] message = new int[identifier.length()];
        for (int i = 0; i < message.length; i++) {
            message[i] = ALPHABET.indexOf(identifier.charAt(i));
        }
        return message;
    }

    static boolean isValid(int[] message) {
        if (message == null || message.length != IDENTIFIER_LENGTH) {
            return false;
        }
        for (int symbol : message) {
            if (symbol < 0 || symbol >= ALPHABET.length()) {
                return false;
            }
        }
        return true;
    }

    static String randomIdentifier() {
        Random random = new Random();
        StringBuilder identifier = new StringBuilder();
        for (int i = 0; i < IDENTIFIER_LENGTH; i++) {
            identifier.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return identifier.toString();
    }

    private static int samples(float seconds) {
        return Math.round(seconds * SAMPLE_RATE);
    }

    private static int frontdoorSamples() {
        return frontdoor.length * samples(frontdoorNoteLength + frontdoorSilenceLength);
    }

    static int chirpSamples() {
        return frontdoorSamples() + IDENTIFIER_LENGTH * samples(messageNoteLength + messageSilenceLength);
    }

    static synchronized void start() {
        state = 2;
        output.clear();
        heard = null;
    }

    static synchronized void stop() {
        state = 0;
        output.clear();
        heard = null;
    }

    static synchronized int state() {
        if (state == 0) {
            return 0;
        }
        return !output.isEmpty() ? 3 : heard != null ? 4 : 2;
    }

    private static void tone(int symbol, float length, float silence) {
        double frequency = baseFrequency + symbol * interval;
        for (int i = 0; i < samples(length); i++) {
            output.add((short) (AMPLITUDE * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)));
        }
        for (int i = 0; i < samples(silence); i++) {
            output.add((short) 0);
        }
    }

    static synchronized void play(long ptr) {
        for (int symbol : frontdoor) {
            tone(symbol, frontdoorNoteLength, frontdoorSilenceLength);
        }
        for (int symbol : chirp(ptr).message) {
            tone(symbol, messageNoteLength, messageSilenceLength);
        }
    }

    static synchronized void processOut(short[] buffer, int count) {
        for (int i = 0; i < count; i++) {
            Short sample = output.poll();
            buffer[i] = sample == null ? 0 : sample;
        }
    }

    static void processIn(short[] buffer, int count) {
        for (int i = 0; i < count; i++) {
            Runnable event = null;
            synchronized (ChirpModem.class) {
                if (heard == null && Math.abs(buffer[i]) > ONSET_THRESHOLD) {
                    heard = new short[chirpSamples()];
                    heardCount = 0;
                }
                if (heard != null) {
                    heard[heardCount++] = buffer[i];
                    if (heardCount == frontdoorSamples()) {
                        if (frontdoorHeard()) {
                            event = ChirpEngine::onChirpFrontdoorReceived;
                        } else {
                            heard = null;
                        }
                    } else if (heardCount == heard.length) {
                        final long ptr = decode();
                        heard = null;
                        event = () -> ChirpEngine.onChirpReceived(ptr, 0);
                    }
                }
            }
            // Call-backs run outside the lock, as the native engine's do.
            if (event != null) {
                event.run();
            }
        }
    }

    private static boolean frontdoorHeard() {
        int note = samples(frontdoorNoteLength + frontdoorSilenceLength);
        for (int i = 0; i < frontdoor.length; i++) {
            if (detect(i * note, samples(frontdoorNoteLength)) != frontdoor[i]) {
                return false;
            }
        }
        return true;
    }

    private static long decode() {
        int note = samples(messageNoteLength + messageSilenceLength);
        StringBuilder identifier = new StringBuilder();
        boolean success = true;
        for (int i = 0; i < IDENTIFIER_LENGTH; i++) {
            int symbol = detect(frontdoorSamples() + i * note, samples(messageNoteLength));
            success &= symbol >= 0 && symbol < ALPHABET.length();
            identifier.append(success ? ALPHABET.charAt(symbol) : '?');
        }
        long ptr = newChirp();
        Chirp chirp = chirp(ptr);
        chirp.identifier = identifier.toString();
        chirp.message = symbols(chirp.identifier);
        chirp.decodeSuccess = success;
        return ptr;
    }

    /**
     * The symbol whose tone holds over half of the power at all symbol frequencies in the
     * window, or -1 when none does.
     */
    private static int detect(int start, int length) {
        int symbolCount = ALPHABET.length();
        for (int symbol : frontdoor) {
            symbolCount = Math.max(symbolCount, symbol + 1);
        }
        double total = 0;
        double best = 0;
        int bestSymbol = -1;
        for (int symbol = 0; symbol < symbolCount; symbol++) {
            double coefficient = 2 * Math.cos(2 * Math.PI * (baseFrequency + symbol * interval) / SAMPLE_RATE);
            double s1 = 0;
            double s2 = 0;
            for (int i = start; i < start + length; i++) {
                double s0 = heard[i] + coefficient * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            double power = s1 * s1 + s2 * s2 - coefficient * s1 * s2;
            total += power;
            if (power > best) {
                best = power;
                bestSymbol = symbol;
            }
        }
        return best > total / 2 ? bestSymbol : -1;
    }
}
