/*
 * A thread with its own Looper at audio priority; work is posted to it through handler, which is
 * set by the time start returns. interrupt also ends the Looper, so the thread finishes.
 */
package io.chirp.sdk.helpers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class PriorityWorkerThread extends HandlerThread {

    public Handler handler;

    public PriorityWorkerThread() {
        super("PriorityWorkerThread", Process.THREAD_PRIORITY_URGENT_AUDIO);
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper waits until the thread has prepared its Looper.
        handler = new Handler(getLooper());
    }

    @Override
    public void interrupt() {
        quit();
        super.interrupt();
    }
}
