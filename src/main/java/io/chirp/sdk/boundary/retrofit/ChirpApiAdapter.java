/*
 * The Chirp web API and analytics endpoints, as Retrofit calls that return the raw response.
 */
package io.chirp.sdk.boundary.retrofit;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedInput;

public interface ChirpApiAdapter {

    @POST("/authenticate")
    Response authenticate(@Body TypedInput body);

    @POST("/chirp")
    Response post(@Body TypedInput body);

    @GET("/chirp/{identifier}")
    Response expand(@Path("identifier") String identifier);

    @POST("/analytics")
    Response analytics(@Body TypedInput body);
}
