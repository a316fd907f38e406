/*
 * Checks RingBuffer with capacity 4 across a wrap-around. Putting 1, 2 and 3 and then taking 2
 * removes 1 and 2, and putting 4, 5 and 6 wraps and fills it. Putting 7 then throws
 * RingBufferFullException. A take of up to 8 returns the 4 samples held, 3 to 6 in order, and a
 * take from the empty ring throws RingBufferEmptyException.
 */
package io.chirp.sdk.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RingBufferTest {

    @Test
    public void keepsOrderAcrossTheWrapAndRefusesWhatDoesNotFit() throws Exception {
        RingBuffer ring = new RingBuffer(4);
        ring.put(new short[]{1, 2, 3}, 3);
        short[] out = new short[4];
        assertEquals(2, ring.take(out, 2));
        ring.put(new short[]{4, 5, 6}, 3);
        try {
            ring.put(new short[]{7}, 1);
            throw new AssertionError("full ring accepted a block");
        } catch (RingBuffer.RingBufferFullException expected) {
        }
        // take returns how many samples it copied, limited by what the ring holds rather than by
        // the count asked for.
        assertEquals(4, ring.take(out, 8));
        assertArrayEquals(new short[]{3, 4, 5, 6}, out);
        try {
            ring.take(out, 1);
            throw new AssertionError("empty ring gave samples");
        } catch (RingBuffer.RingBufferEmptyException expected) {
        }
    }
}
