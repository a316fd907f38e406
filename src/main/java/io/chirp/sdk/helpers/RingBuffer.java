/*
 * A fixed-size ring of 16-bit samples shared by one writer and one reader thread. put stores a
 * whole block or, when it does not fit, nothing; take removes up to the requested number of
 * samples in the order they were put.
 */
package io.chirp.sdk.helpers;

public class RingBuffer {

    public static class RingBufferFullException extends Exception {
    }

    public static class RingBufferEmptyException extends Exception {
    }

    private final short[] buffer;
    private int readIndex = 0;
    private int count = 0;

    public RingBuffer(int size) {
        buffer = new short[size];
    }

    public synchronized void put(short[] samples, int length) throws RingBufferFullException {
        if (length > buffer.length - count) {
            throw new RingBufferFullException();
        }
        for (int i = 0; i < length; i++) {
            buffer[(readIndex + count + i) % buffer.length] = samples[i];
        }
        count += Math.max(length, 0);
    }

    /**
     * @return the number of samples copied to the start of samples
     */
    public synchronized int take(short[] samples, int maxLength) throws RingBufferEmptyException {
        if (count == 0) {
            throw new RingBufferEmptyException();
        }
        int length = Math.min(Math.min(maxLength, samples.length), count);
        for (int i = 0; i < length; i++) {
            samples[i] = buffer[(readIndex + i) % buffer.length];
        }
        readIndex = (readIndex + length) % buffer.length;
        count -= length;
        return length;
    }
}
