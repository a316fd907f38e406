/*
 * Reads and writes JSON with a Jackson ObjectMapper that knows the given module and ignores
 * fields it has no property for.
 */
package io.chirp.sdk.boundary.retrofit.converter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class JsonConverter {

    private final ObjectMapper objectMapper;

    public JsonConverter(ObjectMapper objectMapper, SimpleModule module) {
        this.objectMapper = objectMapper;
        objectMapper.registerModule(module);
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public Object fromJson(InputStream json, Type type) throws IOException {
        return objectMapper.readValue(json, objectMapper.constructType(type));
    }

    public byte[] toJson(Object object) throws IOException {
        return objectMapper.writeValueAsBytes(object);
    }
}
