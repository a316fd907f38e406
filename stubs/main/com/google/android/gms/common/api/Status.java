/*
 * Stand-in for Google Play services (not available here): the outcome of a call.
 */
package com.google.android.gms.common.api;

public class Status {

    private final String statusMessage;

    /**
     * @param statusMessage null for success, else what went wrong
     */
    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusMessage == null;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
