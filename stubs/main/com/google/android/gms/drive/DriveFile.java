/*
 * Stand-in for Google Play services Drive (not available here): a stored file.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;

public class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    /**
     * Ignores mode and listener; Drive honours the mode and reports progress.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, Object progressListener) {
        Status status = new Status(file.canRead() ? null : "cannot read " + file.getName());
        return new PendingResult<>(new DriveApi.DriveContentsResult(status, new DriveContents(file)));
    }
}
