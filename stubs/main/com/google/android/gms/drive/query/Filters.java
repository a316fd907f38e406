/*
 * Stand-in for Google Play services Drive (not available here): an equality filter on a field.
 */
package com.google.android.gms.drive.query;

public class Filters {

    public static class Filter {
        final String field;
        final String value;

        Filter(String field, String value) {
            this.field = field;
            this.value = value;
        }
    }

    public static Filter eq(String field, String value) {
        return new Filter(field, value);
    }
}
