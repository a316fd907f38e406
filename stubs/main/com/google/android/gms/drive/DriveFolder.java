/*
 * Stand-in for Google Play services Drive (not available here): a folder of the app's own storage. As in Drive, each
 * created file is a new file, even where one of that title exists: the files of a title are kept in a folder of that
 * name, numbered in the order they were created.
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
import java.util.Collections;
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

    /**
     * Lists the files of the query's title oldest first (Drive gives no order unless asked), or newest first when the
     * query sorts by modified date, descending.
     */
    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        List<Metadata> found = new ArrayList<>();
        for (File file : filesOfTitle(query.getTitle())) {
            found.add(new Metadata(new DriveId(file)));
        }
        if (query.getSortOrder() != null && query.getSortOrder().isModifiedDateDescending()) {
            Collections.reverse(found);
        }
        return new PendingResult<>(new DriveApi.MetadataBufferResult(new Status(null), new MetadataBuffer(found)));
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        File titleFolder = new File(folder, changeSet.getTitle());
        int number = filesOfTitle(changeSet.getTitle()).size() + 1;
        titleFolder.mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(titleFolder, String.valueOf(number)))) {
            out.write(contents.getWrittenBytes());
            return new PendingResult<>(new DriveFileResult(new Status(null)));
        } catch (IOException e) {
            return new PendingResult<>(new DriveFileResult(new Status(e.getMessage())));
        }
    }

    /**
     * The files created with this title, oldest first.
     */
    private List<File> filesOfTitle(String title) {
        List<File> files = new ArrayList<>();
        File titleFolder = new File(folder, title);
        for (int number = 1; new File(titleFolder, String.valueOf(number)).isFile(); number++) {
            files.add(new File(titleFolder, String.valueOf(number)));
        }
        return files;
    }
}
