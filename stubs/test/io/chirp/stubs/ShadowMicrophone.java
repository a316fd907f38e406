/*
 * Stand-in for the device's microphone (no device here): AudioRecord reads the samples given to
 * hear, or silence when there are none, in real time, and sends the periodic position
 * notifications that the native recorder would.
 */
package io.chirp.stubs;

import android.media.AudioRecord;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric routes AudioRecord's native calls here: hear appends samples to a shared static
 * queue, and each read sleeps for the samples' length, takes from that queue, then posts one
 * position event per full update period.
 */
@Implements(AudioRecord.class)
public class ShadowMicrophone {

    private static final int NATIVE_EVENT_NEW_POS = 3;
    private static short[] input = new short[0];
    private static int inputRead = 0;

    @RealObject
    private AudioRecord audioRecord;
    private int period;
    private int framesSinceNotification;

    /**
     * Queues samples for the microphone to pick up.
     */
    public static synchronized void hear(short[] samples) {
        short[] pending = new short[input.length - inputRead + samples.length];
        System.arraycopy(input, inputRead, pending, 0, input.length - inputRead);
        System.arraycopy(samples, 0, pending, input.length - inputRead, samples.length);
        input = pending;
        inputRead = 0;
    }

    private static synchronized int take(short[] audioData, int offset, int size) {
        int count = Math.min(size, input.length - inputRead);
        System.arraycopy(input, inputRead, audioData, offset, count);
        inputRead += count;
        return count;
    }

    @Implementation
    protected int native_set_pos_update_period(int updatePeriod) {
        period = updatePeriod;
        return 0;
    }

    @Implementation
    protected int native_read_in_short_array(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        // A blocking read takes as long as the samples last.
        try {
            Thread.sleep(1000L * sizeInShorts / ChirpModem.SAMPLE_RATE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int count = take(audioData, offsetInShorts, sizeInShorts);
        if (count == 0) {
            java.util.Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 0);
            // An empty queue still reports a full read of zeros, whereas a partly filled queue
            // yields a short count.
            count = sizeInShorts;
        }
        framesSinceNotification += count;
        while (period > 0 && framesSinceNotification >= period) {
            framesSinceNotification -= period;
            ReflectionHelpers.callStaticMethod(AudioRecord.class, "postEventFromNative",
                    ClassParameter.from(Object.class, new WeakReference<>(audioRecord)),
                    ClassParameter.from(int.class, NATIVE_EVENT_NEW_POS),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(Object.class, null));
        }
        return count;
    }
}
