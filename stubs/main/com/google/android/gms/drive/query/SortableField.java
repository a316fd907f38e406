/*
 * Stand-in for Google Play services Drive (not available here): the fields a query can sort on.
 */
package com.google.android.gms.drive.query;

public class SortableField {
    public static final String MODIFIED_DATE = "modifiedDate";
}
