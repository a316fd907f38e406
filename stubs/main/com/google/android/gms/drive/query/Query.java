/*
 * Stand-in for Google Play services Drive (not available here): a query for the files with a given title, in an order
 * that may be given.
 */
package com.google.android.gms.drive.query;

public class Query {

    private final String title;
    private final SortOrder sortOrder;

    private Query(String title, SortOrder sortOrder) {
        this.title = title;
        this.sortOrder = sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public static class Builder {
        private String title;
        private SortOrder sortOrder;

        public Builder addFilter(Filters.Filter filter) {
            if (SearchableField.TITLE.equals(filter.field)) {
                title = filter.value;
            }
            return this;
        }

        public Builder setSortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Query build() {
            return new Query(title, sortOrder);
        }
    }
}
