/*
 * Stand-in for Google Play services (not available here): a client whose connect succeeds when
 * the app's own storage can hold the Drive app folder, and reports to its callbacks at once.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.io.File;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Builder builder;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Where this client keeps the files of the Drive app folder.
     */
    public File getAppFolder() {
        return new File(builder.context.getFilesDir(), "drive-appfolder");
    }

    public void connect() {
        File folder = getAppFolder();
        connected = folder.isDirectory() || folder.mkdirs();
        if (connected) {
            builder.connectionCallbacks.onConnected(null);
        } else {
            builder.onConnectionFailedListener.onConnectionFailed(new ConnectionResult("cannot create " + folder));
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener onConnectionFailedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is ignored in this stub, while the Play services Builder records it, and its
         * build throws when no API was added.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            this.connectionCallbacks = connectionCallbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener onConnectionFailedListener) {
            this.onConnectionFailedListener = onConnectionFailedListener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
