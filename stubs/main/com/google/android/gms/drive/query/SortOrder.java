/*
 * Stand-in for Google Play services Drive (not available here): the order of a query's results.
 */
package com.google.android.gms.drive.query;

public class SortOrder {

    private final String descendingField;

    private SortOrder(String descendingField) {
        this.descendingField = descendingField;
    }

    public boolean isModifiedDateDescending() {
        return SortableField.MODIFIED_DATE.equals(descendingField);
    }

    public static class Builder {
        private String descendingField;

        public Builder addSortDescending(String field) {
            descendingField = field;
            return this;
        }

        public SortOrder build() {
            return new SortOrder(descendingField);
        }
    }
}
