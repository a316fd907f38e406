/*
 * Gives the SDK tests one listener that turns each callback into an item on a blocking queue.
 * Chirps and errors are queued as themselves, and hear start and hear failure as the strings
 * started and failed. The create and read callbacks feed the same queue, so a test reads every
 * outcome through next in arrival order. startServer points both the API and the analytics URL
 * properties at a single local server.
 */
package io.chirp.sdk;

import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;
import io.chirp.stubs.ChirpApiServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts the web API stand-in, points the SDK at it, and collects what reaches a listener.
 */
public class SdkTestSupport implements ChirpSDKListener {

    /**
     * KEY has 25 characters and SECRET has 50; the server is started with the same pair, so
     * authentication against it succeeds.
     */
    public static final String KEY = "abcdefghijklmnopqrstuvwxy";
    public static final String SECRET = "abcdefghijklmnopqrstuvwxyabcdefghijklmnopqrstuvwxy";

    public final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public static ChirpApiServer startServer() throws Exception {
        ChirpApiServer server = new ChirpApiServer(KEY, SECRET, 0);
        System.setProperty("chirp.api.url", server.url());
        System.setProperty("chirp.analytics.url", server.url());
        return server;
    }

    public Object next() throws InterruptedException {
        // Waits up to 20 seconds and then fails the test, rather than returning null.
        Object event = events.poll(20, TimeUnit.SECONDS);
        if (event == null) {
            throw new AssertionError("nothing reached the listener");
        }
        return event;
    }

    @Override
    public void onChirpHeard(Chirp chirp) {
        events.add(chirp);
    }

    @Override
    public void onChirpError(ChirpError chirpError) {
        events.add(chirpError);
    }

    @Override
    public void onChirpHearStarted() {
        events.add("started");
    }

    @Override
    public void onChirpHearFailed() {
        events.add("failed");
    }

    public CallbackCreate createCallback() {
        return new CallbackCreate() {
            public void onCreateResponse(Chirp chirp) {
                events.add(chirp);
            }

            public void onCreateError(ChirpError chirpError) {
                events.add(chirpError);
            }
        };
    }

    public CallbackRead readCallback() {
        return new CallbackRead() {
            public void onReadResponse(Chirp chirp) {
                events.add(chirp);
            }

            public void onReadError(ChirpError chirpError) {
                events.add(chirpError);
            }
        };
    }
}
