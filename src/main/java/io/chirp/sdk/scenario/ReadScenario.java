/*
 * Asks the API to expand the ChirpData held by the given Chirp, then hands the result to the
 * callback as a new Chirp. A RetrofitError with code 401 or 403 leads to one reauthentication and
 * then a full rerun of the read. The retry counter is an instance field, so it limits the whole
 * run. Every outcome goes to callbackRead, and nothing is reported when that callback is null.
 */
package io.chirp.sdk.scenario;

import android.content.Context;

import io.chirp.sdk.CallbackRead;
import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.responses.ChirpResponse;
import io.chirp.sdk.boundary.retrofit.ChirpApiRetrofit;
import io.chirp.sdk.entity.ChirpAPIError;
import io.chirp.sdk.entity.ChirpData;
import io.chirp.sdk.helpers.ChirpErrorFactory;
import io.chirp.sdk.helpers.ConnectivityAdapter;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.user.UserManager;

import retrofit.RetrofitError;

/**
 * A scenario that describes the Read use case.
 */
public class ReadScenario implements Runnable {

    /**
     * Kept as a field so the count survives the recursive call back into doReadScenario.
     */
    private final RetryLoop retryLoop = new RetryLoop(1);

    private final Context context;
    private final ChirpApi chirpApi;
    private final UserManager userManager;
    private final Chirp chirp;
    private final CallbackRead callbackRead;
    private final ConnectivityAdapter connectivityAdapter;

    public ReadScenario(Context context,
                        ChirpApi chirpApi,
                        UserManager userManager,
                        Chirp chirp,
                        CallbackRead callbackRead,
                        ConnectivityAdapter connectivityAdapter) {
        this.context = context;
        this.chirpApi = chirpApi;
        this.userManager = userManager;
        this.chirp = chirp;
        this.callbackRead = callbackRead;
        this.connectivityAdapter = connectivityAdapter;
    }

    @Override
    public void run() {
        // Only connectivity is checked before the request. Credentials are not.
        if (!connectivityAdapter.isOnline(context)) {
            readError(ChirpAPIError.createNetworkError());
        } else {
            doReadScenario();
        }
    }

    private void doReadScenario() {
        try {
            read();
        } catch (RetrofitError e) {
            ChirpAPIError chirpAPIError = ChirpApiRetrofit.create(e);
            // Only 401 and 403 lead to reauthentication. Any other code, or the same code after
            // the retry is used up, is reported to the callback.
            if (retryLoop.shouldRetry() && !hasValidApiPermissions(chirpAPIError)) {
                retryLoop.updateCount();
                doReauthenticateScenario();
            } else {
                readError(chirpAPIError);
            }
        } catch (Exception e) {
            // Other exceptions are reported with their message only.
            readError(new ChirpAPIError(e.getMessage()));
        }
    }

    /**
     * True for every code except 401 and 403.
     */
    private boolean hasValidApiPermissions(ChirpAPIError chirpAPIError) {
        return chirpAPIError.getCode() != 401 && chirpAPIError.getCode() != 403;
    }

    private void read() throws Exception {
        // Sends the ChirpData stored in the input Chirp. That is null for a Chirp built from JSON.
        final ChirpResponse chirpResponse = chirpApi.expand(chirp.getChirpData());
        // The returned record becomes a new Chirp, with its identifier encoded and its data copied
        // into JSON.
        readSuccess(chirpResponse.getChirpData());
    }

    private void doReauthenticateScenario() {
        try {
            // If reauthentication throws, the error is reported and the read is not retried.
            reauthenticate();
        } catch (RetrofitError e) {
            final ChirpAPIError chirpAPIError = ChirpApiRetrofit.create(e);
            readError(chirpAPIError);
            return;
        } catch (Exception e) {
            readError(new ChirpAPIError(e.getMessage()));
            return;
        }
        doReadScenario();
    }

    private void reauthenticate() throws Exception {
        // With a null observer, an error returned inside the authenticate response goes
        // unreported, and the read is still retried.
        AuthenticateScenario authenticateScenario = new AuthenticateScenario(context, chirpApi,
                userManager, null, connectivityAdapter);
        authenticateScenario.authenticate();
    }

    /**
     * Converts the API error to a ChirpError only when a callback exists.
     */
    private void readError(ChirpAPIError chirpAPIError) {
        if (callbackRead != null) {
            callbackRead.onReadError(ChirpErrorFactory.createChirpErrorFromAPIError(chirpAPIError));
        }
    }

    private void readSuccess(ChirpData chirpData) {
        if (callbackRead != null) {
            callbackRead.onReadResponse(new Chirp(chirpData));
        }
    }

}
