/*
 * An error from the Chirp web API, or from reaching it: a message and a numeric code. The
 * backend sends the same two fields in the body of an error response.
 */
package io.chirp.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChirpAPIError {

    @JsonProperty("message")
    private String message;

    @JsonProperty("code")
    private int code;

    /**
     * Jackson needs this no-argument constructor to build an error from a response body; fields
     * absent from the body stay null for message and 0 for code.
     */
    public ChirpAPIError() {
    }

    public ChirpAPIError(String message) {
        // Without a code the error gets 20000, the same code as createGenericError.
        this(message, 20000);
    }

    public ChirpAPIError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Codes 20000 to 20002 mark failures found on this side of the connection, outside the range
     * of HTTP status codes.
     */
    public static ChirpAPIError createGenericError() {
        return new ChirpAPIError("Generic error", 20000);
    }

    public static ChirpAPIError createNetworkError() {
        return new ChirpAPIError("Network error: no connection to the Chirp backend", 20001);
    }

    public static ChirpAPIError createChirpHeaderMissingError() {
        return new ChirpAPIError("The response is not from the Chirp backend", 20002);
    }

    /**
     * From here the codes equal HTTP status codes: 400, 401, 403, 404 and 500.
     */
    public static ChirpAPIError createBadlyFormedKeySecretError() {
        return new ChirpAPIError("Badly formed app key or secret", 400);
    }

    public static ChirpAPIError createUnauthorisedError() {
        return new ChirpAPIError("Unauthorised", 401);
    }

    public static ChirpAPIError createForbiddenError() {
        return new ChirpAPIError("Forbidden", 403);
    }

    public static ChirpAPIError createNotFoundError() {
        return new ChirpAPIError("Not found", 404);
    }

    public static ChirpAPIError createInternalServerError() {
        return new ChirpAPIError("Internal server error", 500);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
