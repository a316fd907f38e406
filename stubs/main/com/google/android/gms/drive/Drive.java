/*
 * Stand-in for Google Play services Drive (not available here): the entry points, keeping the app folder's files in the
 * app's own storage.
 */
package com.google.android.gms.drive;

public class Drive {

    public static final Object API = "drive";
    public static final Object SCOPE_APPFOLDER = "appfolder";
    public static final DriveApi DriveApi = new DriveApi();
}
