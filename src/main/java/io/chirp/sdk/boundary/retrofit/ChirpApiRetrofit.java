/*
 * Talks to the Chirp HTTP API and the analytics host through two Retrofit adapters. Both adapters
 * share one JSON converter and one interceptor, which adds the `X-Auth-Token` header from the
 * mutable `accessToken` field on each request. `authenticate` sends the key, secret and device id,
 * checks the `X-Chirp-API` response header and decodes the body. It then stores the returned
 * token, so later `post`, `expand` and `analytics` calls send it. `authenticate` returns failures
 * inside its response, while the other calls let exceptions reach the caller.
 */
package io.chirp.sdk.boundary.retrofit;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.squareup.okhttp.OkHttpClient;

import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.responses.AuthenticateResponse;
import io.chirp.sdk.boundary.responses.ChirpResponse;
import io.chirp.sdk.boundary.retrofit.converter.JsonConverter;
import io.chirp.sdk.boundary.retrofit.converter.RetrofitConverter;
import io.chirp.sdk.entity.AuthenticateData;
import io.chirp.sdk.entity.ChirpAPIError;
import io.chirp.sdk.entity.ChirpData;
import io.chirp.sdk.entity.ChirpRequestData;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Network layer implementation using Retrofit.
 */
public class ChirpApiRetrofit implements ChirpApi {

    private static final boolean enableLogs = false;

    private final static String API_BASE_URL = "https://api.chirp.io/";

    private static final String ANALYTICS_BASE_URL = "https://analytics.chirp.io";

    private RetrofitConverter retrofitConverter;

    /**
     * Starts as null and changes only in `authenticate` on success or through `setAccessToken`;
     * the interceptor reads it at send time, so both already-built adapters pick up a new value.
     */
    private String accessToken = null;

    private final String apiKey;
    private final String secret;

    private ChirpApiAdapter apiAdapter;
    private ChirpApiAdapter analyticsAdapter;

    /**
     * Applied to each `OkHttpClient` that `getService` creates: 60 s to connect and 85 s to wait
     * for data.
     */
    private static final int READ_TIMEOUT_MILLIS = 85000;
    private static final int CONNECT_TIMEOUT_MILLIS = 60000;

    /**
     * Exact lengths that `validateKeyAndSecret` requires for the key and the secret.
     */
    private static final int API_KEY_LENGTH = 25;
    private static final int API_SECRET_LENGTH = 50;

    private RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("X-Auth-Token", accessToken);
        }
    };

    public ChirpApiRetrofit(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;

        // The converter must exist before `getService` runs, because the builder takes
        // `retrofitConverter` from the field at build time.
        JsonConverter jsonConverter = provideJsonConverter();
        retrofitConverter = new RetrofitConverter(jsonConverter);
        apiAdapter = getService(System.getProperty("chirp.api.url", API_BASE_URL));
        analyticsAdapter = getService(System.getProperty("chirp.analytics.url", ANALYTICS_BASE_URL));
    }

    /**
     * Builds a new `OkHttpClient` for each call, so the API and analytics adapters have separate
     * clients but the same converter and interceptor.
     */
    public ChirpApiAdapter getService(String endpoint) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(getLogLevel())
                .setClient(new OkClient(client))
                .setConverter(retrofitConverter)
                .setRequestInterceptor(requestInterceptor)
                .build()
                .create(ChirpApiAdapter.class);
    }

    @Override
    public AuthenticateResponse authenticate(String deviceId) {

        // A `JSONException` from any `put` ends the call with a badly-formed key/secret error,
        // before any request is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_key", apiKey);
            jsonObject.put("app_secret", secret);
            jsonObject.put("device_id", deviceId);
        } catch (JSONException e) {
            ChirpAPIError chirpAPIError = ChirpAPIError.createBadlyFormedKeySecretError();
            return new AuthenticateResponse(null, chirpAPIError);
        }

        final String json = jsonObject.toString();
        byte[] jsonPayload;
        try {
            // `getBytes` with a charset name declares a checked exception, which is mapped here to
            // the generic error.
            jsonPayload = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            ChirpAPIError chirpAPIError = ChirpAPIError.createGenericError();
            return new AuthenticateResponse(null, chirpAPIError);
        }

        AuthenticateData authenticateData;

        try {
            final TypedInput typedInput = new TypedByteArray("application/json", jsonPayload);
            final Response response = apiAdapter.authenticate(typedInput);

            // The header check runs before the body is parsed, so a response that fails it is
            // never decoded.
            if(!validateChirpHeaderIsPresent(response.getHeaders())) {
                return new AuthenticateResponse(null, ChirpAPIError.createChirpHeaderMissingError());
            }

            authenticateData = (AuthenticateData) this.retrofitConverter.fromBody(response.getBody(), AuthenticateData.class);

        } catch (RetrofitError e) {
            ChirpAPIError chirpAPIError = create(e);
            return new AuthenticateResponse(null, chirpAPIError);
        } catch (Exception e) {
            ChirpAPIError chirpAPIError = new ChirpAPIError(e.getMessage());
            return new AuthenticateResponse(null, chirpAPIError);
        }

        // Reached only after every error path has returned, so the stored token changes only on
        // success.
        accessToken = authenticateData.getAccessToken();

        return new AuthenticateResponse(authenticateData, null);
    }

    @Override
    public ChirpResponse post(ChirpRequestData chirpRequestData) throws Exception {

        // Unlike `authenticate`, failures here, including `RetrofitError`, are thrown to the
        // caller rather than wrapped in the response.
        final String json = chirpRequestData.toJsonObject().toString();
        final byte[] jsonPayload = json.getBytes("UTF-8");
        final TypedInput typedInput = new TypedByteArray("application/json", jsonPayload);
        final Response response = apiAdapter.post(typedInput);
        final ChirpData chirpData = (ChirpData) retrofitConverter.fromBody(response.getBody(), ChirpData.class);
        return new ChirpResponse(chirpData);
    }

    @Override
    public ChirpResponse expand(ChirpData chirpData)  throws Exception{

        // Sends only the identifier of the given data and decodes a new `ChirpData` from the
        // reply.
        final Response response = apiAdapter.expand(chirpData.getIdentifier());
        final ChirpData responseData = (ChirpData) retrofitConverter.fromBody(response.getBody(), ChirpData.class);
        return new ChirpResponse(responseData);
    }

    @Override
    public void analytics(String jsonPayload) throws Exception {

        // Sent through the analytics adapter; the reply is not read.
        final TypedInput typedInput = new TypedByteArray("application/json", jsonPayload.getBytes("UTF-8"));
        analyticsAdapter.analytics(typedInput);
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public boolean validateKeyAndSecret() {
        // A 25-character key with a 50-character secret gives true; a 24-character key gives
        // false. A null key or secret throws `NullPointerException`, since the constructor does
        // not check them.
        return apiKey.length() == API_KEY_LENGTH && secret.length() == API_SECRET_LENGTH;
    }

    private RestAdapter.LogLevel getLogLevel() {
        // `enableLogs` is a false constant, so both adapters log at `NONE`.
        return enableLogs ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE;
    }

    /**
     * Checks in order: network error, then a missing response, then the status code. A status of
     * 500 or above is tested before the specific 4xx codes. For example, 503 gives an internal
     * server error, 401 gives unauthorised, and 422 or 302 fall through to parsing the body.
     */
    public static ChirpAPIError create(RetrofitError retrofitError) {
        ChirpAPIError chirpAPIError;

        if (retrofitError.isNetworkError()) {
            chirpAPIError = ChirpAPIError.createNetworkError();
        } else if (retrofitError.getResponse() == null) {
            chirpAPIError = ChirpAPIError.createGenericError();
        } else {
            int responseCode = retrofitError.getResponse().getStatus();
            if (responseCode >= 500) {
                chirpAPIError = ChirpAPIError.createInternalServerError();
            } else if (responseCode == 400) {
                chirpAPIError = ChirpAPIError.createBadlyFormedKeySecretError();
            } else if (responseCode == 401) {
                chirpAPIError = ChirpAPIError.createUnauthorisedError();
            } else if (responseCode == 403) {
                chirpAPIError = ChirpAPIError.createForbiddenError();
            } else if (responseCode == 404) {
                chirpAPIError = ChirpAPIError.createNotFoundError();
            } else {
                // The response is likely filled with a ChirpApiError body. Parse it.
                chirpAPIError = (ChirpAPIError) retrofitError.getBodyAs(ChirpAPIError.class);

                // If we weren't able to parse it, the body of our request is not what we
                // understand
                if (chirpAPIError == null) {
                    chirpAPIError = ChirpAPIError.createGenericError();
                }
            }
        }

        return chirpAPIError;
    }

    private JsonConverter provideJsonConverter() {
        return new JsonConverter(new ObjectMapper(), new SimpleModule());
    }

    /**
     * Returns true when no header is named `X-Chirp-API`. It returns false only when the first
     * header with that exact, case-sensitive name has a value other than "1"; for example, value
     * "2" gives false. The loop stops at the first match, so later duplicates are ignored.
     */
    private boolean validateChirpHeaderIsPresent(List<Header> headers) {
        boolean valid = true;
        for(Header header : headers){
            if(header.getName() != null && header.getName().contentEquals("X-Chirp-API")){
                if(!header.getValue().contentEquals("1")) {
                    valid = false;
                }
                break;
            }
        }
        return valid;
    }
}
