/*
 * Lets Retrofit read and write request and response bodies through the JsonConverter.
 */
package io.chirp.sdk.boundary.retrofit.converter;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class RetrofitConverter implements Converter {

    private final JsonConverter jsonConverter;

    public RetrofitConverter(JsonConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            // Jackson reads straight from the response stream into the requested type; its parse
            // errors are IOExceptions too.
            return jsonConverter.fromJson(body.in(), type);
        } catch (IOException e) {
            // Read and parse failures alike become ConversionException, the only checked exception
            // Retrofit's Converter lets fromBody throw.
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            // The body is sent as application/json bytes from Jackson, which writes UTF-8 by
            // default.
            return new TypedByteArray("application/json", jsonConverter.toJson(object));
        } catch (IOException e) {
            // toBody may throw no checked exception, so a serialisation failure is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
