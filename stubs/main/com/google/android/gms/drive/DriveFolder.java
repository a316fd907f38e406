/*
 * Stand-in for Google Play services Drive (not available here): a folder of the app's own storage, whose files are
 * named by their titles.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DriveFolder {

    public static class DriveFileResult {
        private final Status status;

        DriveFileResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    private final File folder;

    DriveFolder(File folder) {
        this.folder = folder;
    }

    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        List<Metadata> found = new ArrayList<>();
        File file = new File(folder, query.getTitle());
        if (file.isFile()) {
            found.add(new Metadata(new DriveId(file)));
        }
        return new PendingResult<>(new DriveApi.MetadataBufferResult(new Status(null), new MetadataBuffer(found)));
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        try (FileOutputStream out = new FileOutputStream(new File(folder, changeSet.getTitle()))) {
            out.write(contents.getWrittenBytes());
            return new PendingResult<>(new DriveFileResult(new Status(null)));
        } catch (IOException e) {
            return new PendingResult<>(new DriveFileResult(new Status(e.getMessage())));
        }
    }
}
