/*
 * Receives each block of microphone samples before the engine decodes it.
 */
package io.chirp.sdk;

public interface AudioBufferListener {
    /**
     * @param bufferReadSizeInShorts the number of valid samples at the start of buffer
     * @param buffer                 the samples; reused for the next block
     */
    public void onAudioBufferUpdate(int bufferReadSizeInShorts, short[] buffer);
}
