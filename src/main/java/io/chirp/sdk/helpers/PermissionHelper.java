/*
 * Checks the runtime permissions the audio session needs.
 */
package io.chirp.sdk.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {

    public static boolean doWeHaveAudioRecordPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
