/*
 * Stand-in for Google Play services (not available here): a call's result, which the stand-in
 * computes at once, so await only hands it over.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
