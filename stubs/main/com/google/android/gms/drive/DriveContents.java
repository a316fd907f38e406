/*
 * Stand-in for Google Play services Drive (not available here): a file's contents, read from its file, or written
 * to memory until DriveFolder.createFile stores them.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

    private final File file;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    /**
     * @param file the file to read, or null for new contents
     */
    DriveContents(File file) {
        this.file = file;
    }

    public InputStream getInputStream() {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public OutputStream getOutputStream() {
        return written;
    }

    byte[] getWrittenBytes() {
        return written.toByteArray();
    }

    public void discard(GoogleApiClient client) {
    }
}
