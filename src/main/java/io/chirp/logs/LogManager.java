/*
 * Writes the SDK's debug messages to logcat once enableLogs has been called; until then every
 * message is dropped.
 */
package io.chirp.logs;

import android.util.Log;

public class LogManager {

    private static final String TAG = "ChirpSDK";
    private static boolean logsEnabled = false;

    public static void enableLogs() {
        logsEnabled = true;
    }

    public static void writeLog(String message) {
        if (logsEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void writeLogCat(String message) {
        writeLog(message);
    }
}
