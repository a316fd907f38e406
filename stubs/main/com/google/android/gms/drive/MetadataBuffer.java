/*
 * Stand-in for Google Play services Drive (not available here): the files a query found.
 */
package com.google.android.gms.drive;

import java.util.List;

public class MetadataBuffer {

    private final List<Metadata> metadata;

    MetadataBuffer(List<Metadata> metadata) {
        this.metadata = metadata;
    }

    public int getCount() {
        return metadata.size();
    }

    public Metadata get(int index) {
        return metadata.get(index);
    }

    /**
     * The stand-in holds nothing native, so there is nothing to free.
     */
    public void release() {
    }
}
