/*
 * Counts the retries a scenario has made against the number it is allowed.
 */
package io.chirp.sdk.scenario;

public class RetryLoop {

    private final int maxRetries;
    private int count = 0;

    public RetryLoop(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean shouldRetry() {
        return count < maxRetries;
    }

    public void updateCount() {
        count++;
    }
}
