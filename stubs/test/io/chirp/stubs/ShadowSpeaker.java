/*
 * Stand-in for the device's speaker (no device here): what AudioTrack plays from a short array
 * is kept until takePlayed hands it over.
 */
package io.chirp.stubs;

import android.media.AudioTrack;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowSpeaker extends ShadowAudioTrack {

    private static short[] played = new short[0];
    private static int playedCount = 0;

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        synchronized (ShadowSpeaker.class) {
            if (playedCount + sizeInShorts > played.length) {
                played = Arrays.copyOf(played, 2 * (playedCount + sizeInShorts));
            }
            System.arraycopy(audioData, offsetInShorts, played, playedCount, sizeInShorts);
            playedCount += sizeInShorts;
        }
        return sizeInShorts;
    }

    /**
     * @return the samples played since the last call
     */
    public static synchronized short[] takePlayed() {
        short[] result = Arrays.copyOf(played, playedCount);
        playedCount = 0;
        return result;
    }
}
