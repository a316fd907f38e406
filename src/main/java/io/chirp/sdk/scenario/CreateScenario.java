/*
 * Posts a chirp's JSON payload to the API and returns the response to the callback, wrapped as a
 * Chirp. A RetrofitError with code 401 or 403 leads to one reauthentication, after which the whole
 * create is run again. The retry count lives in an instance field, so it is shared across the
 * recursive attempts. Every outcome goes to callbackCreate, and nothing is reported when that
 * callback is null.
 */
package io.chirp.sdk.scenario;

import android.content.Context;

import io.chirp.sdk.CallbackCreate;
import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.responses.ChirpResponse;
import io.chirp.sdk.boundary.retrofit.ChirpApiRetrofit;
import io.chirp.sdk.entity.ChirpAPIError;
import io.chirp.sdk.entity.ChirpData;
import io.chirp.sdk.entity.ChirpRequestData;
import io.chirp.sdk.helpers.ChirpErrorFactory;
import io.chirp.sdk.helpers.ConnectivityAdapter;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.user.UserManager;

import retrofit.RetrofitError;

/**
 * A scenario that describes the Create use case.
 */
public class CreateScenario implements Runnable {

    /**
     * An instance field, so the count it keeps survives the recursive call back into
     * doCreateScenario and limits retries for the whole run.
     */
    private final RetryLoop retryLoop = new RetryLoop(1);

    private final Context context;
    private final ChirpApi chirpApi;
    private final UserManager userManager;
    private final Chirp chirpRequest;
    private final CallbackCreate callbackCreate;
    private final ConnectivityAdapter connectivityAdapter;

    public CreateScenario(Context context,
                          ChirpApi chirpApi,
                          UserManager userManager,
                          Chirp chirpRequest,
                          CallbackCreate callbackCreate,
                          ConnectivityAdapter connectivityAdapter) {
        this.context = context;
        this.chirpApi = chirpApi;
        this.userManager = userManager;
        this.chirpRequest = chirpRequest;
        this.callbackCreate = callbackCreate;
        this.connectivityAdapter = connectivityAdapter;
    }

    @Override
    public void run() {
        // Unlike authentication, the credentials are not checked here. Only connectivity is.
        if (!connectivityAdapter.isOnline(context)) {
            createError(ChirpAPIError.createNetworkError());
        } else {
            doCreateScenario();
        }
    }

    private void doCreateScenario() {
        try {
            create();
        } catch (RetrofitError e) {
            ChirpAPIError chirpAPIError = ChirpApiRetrofit.create(e);
            // Only 401 and 403 trigger reauthentication. A 500, for example, goes straight to
            // createError, as does any error once retries are used up.
            if (retryLoop.shouldRetry() && !hasValidApiPermissions(chirpAPIError)) {
                retryLoop.updateCount();
                doReauthenticateScenario();
            } else {
                createError(chirpAPIError);
            }
        } catch (Exception e) {
            // Any other exception, including one from the callback inside createSuccess, is
            // reported with just its message.
            createError(new ChirpAPIError(e.getMessage()));
        }
    }

    /**
     * Returns true for every code except 401 and 403.
     */
    private boolean hasValidApiPermissions(ChirpAPIError chirpAPIError) {
        return chirpAPIError.getCode() != 401 && chirpAPIError.getCode() != 403;
    }

    private void create() throws Exception{
        final ChirpResponse chirpResponse = chirpApi.post(
                new ChirpRequestData(chirpRequest.getJsonData()));
        final ChirpData chirpData = chirpResponse.getChirpData();
        // The Chirp(ChirpData) constructor encodes the returned identifier and copies the returned
        // data into JSON.
        createSuccess(new Chirp(chirpData));
    }

    private void doReauthenticateScenario() {
        try {
            // If reauthentication throws, the error is reported and no retry follows. Otherwise
            // the create runs again.
            reauthenticate();
        } catch (RetrofitError e) {
            final ChirpAPIError chirpAPIError = ChirpApiRetrofit.create(e);
            createError(chirpAPIError);
            return;
        } catch (Exception e) {
            createError(new ChirpAPIError(e.getMessage()));
            return;
        }
        doCreateScenario();
    }

    private void reauthenticate() throws Exception {
        // The null observer means an error returned inside the authenticate response goes
        // unreported, and the create is still retried.
        AuthenticateScenario authenticateScenario = new AuthenticateScenario(
                context, chirpApi, userManager, null, connectivityAdapter);
        authenticateScenario.authenticate();
    }

    /**
     * Converts the API error to a ChirpError only when a callback exists.
     */
    private void createError(ChirpAPIError chirpAPIError) {
        if (callbackCreate != null) {
            callbackCreate.onCreateError(
                    ChirpErrorFactory.createChirpErrorFromAPIError(chirpAPIError));
        }
    }

    private void createSuccess(Chirp chirp) {
        if (callbackCreate != null) {
            callbackCreate.onCreateResponse(chirp);
        }
    }

}
