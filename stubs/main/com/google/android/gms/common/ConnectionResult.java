/*
 * Stand-in for Google Play services (not available here): why a connection failed. The
 * stand-in's failures have no resolution.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    private final String reason;

    public ConnectionResult(String reason) {
        this.reason = reason;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException(reason);
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + reason + "}";
    }
}
