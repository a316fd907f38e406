/*
 * Exercises the SDK's audio path. Chirps are played to the speaker, what it played is collected
 * and fed to the microphone, and the resulting listener events are checked. setUp starts the local
 * API server, grants RECORD_AUDIO, sets a nonzero music volume and creates the SDK with
 * SdkTestSupport as its listener; tearDown stops both. awaitListening and playedUntilQuiet are
 * static, so ChirpSDKAnalyticsTest and ChirpPluginTest reuse them for the same play-and-hear
 * cycle. The tests cover buffer listeners, noise and a damaged message, error codes for a bad
 * identifier and a muted device, and streaming.
 */
package io.chirp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import io.chirp.sdk.boundary.ChirpAudioState;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;
import io.chirp.sdk.model.ChirpStreamingMode;
import io.chirp.stubs.ChirpApiServer;
import io.chirp.stubs.ShadowMicrophone;
import io.chirp.stubs.ShadowSpeaker;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChirpSDKAudioTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SdkTestSupport support = new SdkTestSupport();
    private ChirpApiServer server;
    private ChirpSDK sdk;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        sdk = new ChirpSDK(context, SdkTestSupport.KEY, SdkTestSupport.SECRET);
        sdk.setListener(support);
    }

    @After
    public void tearDown() {
        sdk.stop();
        server.stop();
    }

    /**
     * After start, waits for the listening loop's first output, with the speaker cleared: the loop's
     * thread restarts the engine first, which drops a chirp queued before.
     */
    public static void awaitListening() throws InterruptedException {
        // The first take discards any leftover output. The loop then waits up to 100 times 50 ms,
        // about 5 s, and returns without failing even if nothing arrives.
        ShadowSpeaker.takePlayed();
        for (int i = 0; i < 100 && ShadowSpeaker.takePlayed().length == 0; i++) {
            Thread.sleep(50);
        }
    }

    /** Waits for chirping to begin (play queues behind other background work), then to end, and hands over what the speaker played. */
    public static short[] playedUntilQuiet(Supplier<ChirpAudioState> state) throws InterruptedException {
        // Allows up to 5 s for the state to become Chirping, then up to 10 s for it to leave;
        // neither wait fails on timeout, so a chirp that never played is caught by the caller's
        // assertions.
        for (int i = 0; i < 100 && state.get() != ChirpAudioState.ChirpAudioStateChirping; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 200 && state.get() == ChirpAudioState.ChirpAudioStateChirping; i++) {
            Thread.sleep(50);
        }
        return ShadowSpeaker.takePlayed();
    }

    @Test
    public void aPlayedChirpIsHeardBackAndBuffersReachListeners() throws Exception {
        final AtomicInteger buffers = new AtomicInteger();
        AudioBufferListener bufferListener = new AudioBufferListener() {
            public void onAudioBufferUpdate(int size, short[] buffer) {
                buffers.incrementAndGet();
            }
        };
        sdk.addAudioBufferListener(bufferListener);
        sdk.start();
        awaitListening();
        sdk.chirp(new Chirp("0123456789"));
        short[] played = playedUntilQuiet(sdk::getChirpAudioState);

        ShadowMicrophone.hear(played);
        assertEquals("started", support.next());
        assertEquals("0123456789", ((Chirp) support.next()).getIdentifier());
        // At least one buffer reached the listener while the SDK was listening.
        assertTrue(buffers.get() > 0);

        sdk.removeAudioBufferListener(bufferListener);
        Thread.sleep(300);
        // The count is sampled 300 ms after removal, which allows for callbacks already in flight,
        // and must not grow over the next 300 ms.
        int removedAt = buffers.get();
        Thread.sleep(300);
        assertEquals(removedAt, buffers.get());

        sdk.stop();
        Thread.sleep(300);
        // After stop, the state must settle to Stopped.
        assertEquals(ChirpAudioState.ChirpAudioStateStopped, sdk.getChirpAudioState());
    }

    @Test
    public void noiseIsNotHeardAndABrokenMessageFails() throws Exception {
        sdk.start();
        awaitListening();
        // 100000 samples of Gaussian noise with standard deviation 8000, seeded with 7 so every
        // run hears the same noise.
        short[] noise = new short[100000];
        Random random = new Random(7);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = (short) (random.nextGaussian() * 8000);
        }
        ShadowMicrophone.hear(noise);
        Thread.sleep(1500);
        // Noise alone produces no event at all, not even a hear start.
        assertTrue(support.events.isEmpty());

        sdk.chirp(new Chirp("abcdefghij"));
        short[] played = playedUntilQuiet(sdk::getChirpAudioState);
        // Skips the leading silence, so the offset below counts from the first nonzero sample.
        int start = 0;
        while (played[start] == 0) {
            start++;
        }
        // Keep the frontdoor, then replace the message with noise.
        System.arraycopy(noise, 0, played, start + 28224, played.length - start - 28224);
        ShadowMicrophone.hear(played);
        assertEquals("started", support.next());
        // The frontdoor alone starts a hear, and the damaged message then ends it as failed rather
        // than heard.
        assertEquals("failed", support.next());
    }

    @Test
    public void invalidIdentifierAndMutedDeviceReachOnChirpError() throws Exception {
        // The invalid identifier is refused with 10002 even though the SDK was never started.
        sdk.chirp(new Chirp("not-valid"));
        assertEquals(10002, ((ChirpError) support.next()).getCode());
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        sdk.chirp(new Chirp("0123456789"));
        assertEquals(10003, ((ChirpError) support.next()).getCode());
        sdk.startStreaming(new Chirp("0123456789"));
        assertEquals(10003, ((ChirpError) support.next()).getCode());
        sdk.stopStreaming();
    }

    @Test
    public void streamingRepeatsUntilStoppedAndARepeatIsHeardOnce() throws Exception {
        sdk.setStreamingMode(ChirpStreamingMode.ChirpStreamingModeOn);
        sdk.setStreamingInterval(100);
        sdk.start();
        awaitListening();
        // The same chirp is started twice in a row, and the state is Chirping right after the call
        // returns.
        sdk.startStreaming(new Chirp("vvvvv00000"));
        sdk.startStreaming(new Chirp("vvvvv00000"));
        assertEquals(ChirpAudioState.ChirpAudioStateChirping, sdk.getChirpAudioState());
        // Streams for 3.8 s so the chirp repeats in the played audio before streaming stops.
        Thread.sleep(3800);
        sdk.stopStreaming();
        short[] played = playedUntilQuiet(sdk::getChirpAudioState);

        ShadowMicrophone.hear(played);
        assertEquals("started", support.next());
        assertEquals("vvvvv00000", ((Chirp) support.next()).getIdentifier());
        // Each repeat opens a hear, but none is delivered again.
        assertEquals("started", support.next());
        // Waits 3 s more for late events; only hear starts may remain, so a second heard chirp or
        // a failure makes the test fail.
        Thread.sleep(3000);
        for (Object event : support.events) {
            assertEquals("started", event);
        }
        // The second start replaced the first stream instead of leaving it playing.
        for (short sample : ShadowSpeaker.takePlayed()) {
            assertEquals(0, sample);
        }
    }
}
