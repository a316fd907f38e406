/*
 * Tells an emulator from a device by its build fingerprint and model.
 */
package io.chirp.sdk.helpers;

import android.os.Build;

public class DeviceHelper {

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }
}
