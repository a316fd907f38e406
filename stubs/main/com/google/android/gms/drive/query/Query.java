/*
 * Stand-in for Google Play services Drive (not available here): a query for the file with a given title.
 */
package com.google.android.gms.drive.query;

public class Query {

    private final String title;

    private Query(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String title;

        public Builder addFilter(Filters.Filter filter) {
            if (SearchableField.TITLE.equals(filter.field)) {
                title = filter.value;
            }
            return this;
        }

        public Query build() {
            return new Query(title);
        }
    }
}
