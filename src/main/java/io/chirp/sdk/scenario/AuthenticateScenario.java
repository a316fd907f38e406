/*
 * Runs authentication by checking credentials and then connectivity, after which it calls the API
 * with the device id. A successful response is stored in UserManager. An error is reported to the
 * observer, unless its code is 502, which is dropped silently. The permission codes 20400, 20401
 * and 20403 also overwrite the stored data with denied permissions before the error goes out.
 * authenticate is public, and the create and read scenarios call it directly with a null observer
 * to reauthenticate.
 */
package io.chirp.sdk.scenario;

import android.content.Context;

import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.responses.AuthenticateResponse;
import io.chirp.sdk.entity.AuthenticateData;
import io.chirp.sdk.entity.ChirpAPIError;
import io.chirp.sdk.entity.PermissionsData;
import io.chirp.sdk.helpers.ChirpErrorFactory;
import io.chirp.sdk.helpers.ConnectivityAdapter;
import io.chirp.sdk.model.ChirpError;
import io.chirp.sdk.observers.AuthenticateObserver;
import io.chirp.sdk.user.UserManager;

/**
 * A scenario that describes the Authenticate use case.
 */
public class AuthenticateScenario implements Runnable {

    private final Context context;
    private final ChirpApi chirpApi;
    private final UserManager userManager;
    /**
     * May be null, and then every error report is discarded.
     */
    private final AuthenticateObserver authenticateObserver;
    private final ConnectivityAdapter connectivityAdapter;

    public AuthenticateScenario(Context context,
                                ChirpApi chirpApi,
                                UserManager userManager,
                                AuthenticateObserver authenticateObserver,
                                ConnectivityAdapter connectivityAdapter) {
        this.context = context;
        this.chirpApi = chirpApi;
        this.userManager = userManager;
        this.authenticateObserver = authenticateObserver;
        this.connectivityAdapter = connectivityAdapter;
    }

    @Override
    public void run() {
        // Credentials are checked before connectivity, so bad credentials are reported even while
        // offline.
        if (!chirpApi.validateKeyAndSecret()) {
            authenticateError(ChirpErrorFactory.createInvalidCredentialsError());
        } else if (!connectivityAdapter.isOnline(context)) {
            authenticateError(ChirpAPIError.createNetworkError());
        } else {
            authenticate();
        }
    }

    /**
     * Skips the credential and connectivity checks done in run. API failures that come back inside
     * the response are not thrown from here.
     */
    public void authenticate() {
        AuthenticateResponse authenticateResponse = chirpApi.authenticate(
                userManager.getDeviceId());
        if (authenticateResponse.getChirpAPIError() == null) {
            AuthenticateData authenticateData = authenticateResponse.getAuthenticateData();
            userManager.updateAuthenticateData(authenticateData);
        } else {
            ChirpAPIError chirpAPIError = authenticateResponse.getChirpAPIError();
            // A 502 leaves the stored authentication data unchanged and tells no observer.
            if (chirpAPIError.getCode() != 502) {
                // Runs before the report, so the observer is told only after the denied
                // permissions are already stored.
                verifyPermissions(chirpAPIError);
                authenticateError(chirpAPIError);
            }
        }
    }

    // Service permission error codes deny all permissions locally
    private void verifyPermissions(ChirpAPIError chirpAPIError) {
        if (chirpAPIError.getCode() == 20400
                || chirpAPIError.getCode() == 20401
                || chirpAPIError.getCode() == 20403) {
            // For any other error code the stored data is left as it was.
            userManager.updateAuthenticateData(new AuthenticateData(
                    "", "", PermissionsData.getDeniedPermissionsData()));
        }
    }

    private void authenticateError(ChirpAPIError chirpAPIError) {
        // Converts the API error into the public ChirpError form before it is delivered.
        authenticateError(ChirpErrorFactory.createChirpErrorFromAPIError(chirpAPIError));
    }

    private void authenticateError(ChirpError chirpError) {
        if (authenticateObserver != null) {
            authenticateObserver.onAuthenticateError(chirpError);
        }
    }

}
