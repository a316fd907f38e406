/*
 * Stand-in for Google Play services Drive (not available here): what a query found about one file.
 */
package com.google.android.gms.drive;

public class Metadata {

    private final DriveId driveId;

    Metadata(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
