/*
 * Captures each UnitySendMessage line printed to System.out, queues the text after that prefix,
 * and lets tests wait for it while idling the main looper. The constructor puts itself in place of
 * System.out, and close puts the saved stream back, so every test that creates one must close it.
 */
package com.bradaza.skylanders.creator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Collects what the UnityPlayer stand-in prints, as "object method value" lines, while running
 * what background work posts to the main thread.
 */
class UnityMessages extends PrintStream {

    /**
     * Initialized after super() but before System.setOut(this), so it holds the earlier stream.
     */
    private final PrintStream out = System.out;
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    UnityMessages() {
        super(System.out, true);
        System.setOut(this);
    }

    @Override
    public void println(String line) {
        if (line.startsWith("UnitySendMessage ")) {
            messages.add(line.substring("UnitySendMessage ".length()));
        }
        // Every line is still echoed to the earlier output.
        super.println(line);
    }

    @Override
    public void close() {
        System.setOut(out);
    }

    String next() throws InterruptedException {
        // Waits up to 400 rounds of 50 ms, about 20 seconds, idling the main looper each round so
        // work posted to the main thread can send its message.
        for (int i = 0; i < 400 && messages.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String message = messages.poll();
        if (message == null) {
            throw new AssertionError("nothing reached Unity");
        }
        return message;
    }
}
