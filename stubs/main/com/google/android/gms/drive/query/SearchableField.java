/*
 * Stand-in for Google Play services Drive (not available here): the fields a query can filter on.
 */
package com.google.android.gms.drive.query;

public class SearchableField {
    public static final String TITLE = "title";
}
