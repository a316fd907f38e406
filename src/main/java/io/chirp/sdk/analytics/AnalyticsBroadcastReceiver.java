/*
 * Receives the AnalyticsTracker's repeating alarm and has the SDK upload the stored analytics.
 * Before any ChirpSDK exists there is nothing to upload with, and the alarm is ignored.
 */
package io.chirp.sdk.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.chirp.sdk.ChirpSDK;
import io.chirp.sdk.ChirpSDKDelegator;

public class AnalyticsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ChirpSDKDelegator chirpSDKDelegator = ChirpSDK.getChirpSDKDelegator();
        if (chirpSDKDelegator != null) {
            chirpSDKDelegator.uploadAnalytics(context);
        }
    }
}
