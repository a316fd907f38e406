package io.chirp.sdk.boundary;

import io.chirp.sdk.boundary.responses.AuthenticateResponse;
import io.chirp.sdk.boundary.responses.ChirpResponse;
import io.chirp.sdk.entity.ChirpData;
import io.chirp.sdk.entity.ChirpRequestData;

/**
 * ChirpApi -
 * Backend api class definition
 * definition of that the ChirpApiImpl can and will implement
 */
public interface ChirpApi {

    /**
     * sets the accesstoken to the supplied accessToken
     *
     * @param accessToken - the accesstoken to set
     */
    void setAccessToken(String accessToken);

    /**
     * validates the supplied key and secret
     *
     * @return - boolean telling if the key and secret was valid or not
     */
    boolean validateKeyAndSecret();

    /**
     * authenticates against the Chirp backend with the app key and secret for the supplied device
     *
     * @param deviceId - the id of the device to authenticate
     * @return - the response wrapping an accessToken from the Chirp backend. General error code if non 2xx http status code
     */
    AuthenticateResponse authenticate(String deviceId);

    /**
     * expands the chirpData with a chirpResponse from the Chirp backend
     *
     * @param chirpData - the chirpData to post to the Chirp backend
     * @return - the response wrapping the expanded data. General error if non 2xx http status code
     * @throws Exception - generic exception for this http call
     */
    ChirpResponse expand(ChirpData chirpData) throws Exception;

    /**
     * post a chirpData to the Chirp backend
     *
     * @param chirpData - the chirpData to post
     * @return - the response wrapping the post data. General error if non 2xx http status code
     * @throws Exception - generic exception for this http call
     */
    ChirpResponse post(ChirpRequestData chirpData) throws Exception;

    /**
     * post analytics data to the Chirp backend
     *
     * @param payload - the formatted payload of the "Say" and "Hear" analytics events
     * @throws Exception - generic exception for this http call
     */
    void analytics(String payload) throws Exception;
}
