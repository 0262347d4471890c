/*
 * Wraps one lazily built Jackson ObjectMapper for turning JSON strings or files into objects, and
 * objects into JSON text or files. The lenient helpers print the stack trace and return null or
 * false, while the objectOrThrow variants pass the IOException on.
 */
package com.cyrolor.framework.nnnetwork.network.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

public final class Mapper {

    public static ObjectMapper objectMapper;

    /**
     * Synchronized so only one mapper is built; unknown JSON properties are ignored instead of
     * failing deserialisation.
     */
    public static synchronized ObjectMapper get() {
        if (objectMapper == null) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper = mapper;
        }

        return objectMapper;
    }

    public static <T> T object(String rawObject, Class<T> objectClass) {
        try {
            return objectOrThrow(rawObject, objectClass);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static <T> T objectOrThrow(String rawObject, Class<T> objectClass) throws IOException {
        return get().readValue(rawObject, objectClass);
    }

    public static <T> T objectOrThrow(File rawObject, Class<T> objectClass) throws IOException {
        return get().readValue(rawObject, objectClass);
    }

    public static String string(Object object) {
        try {
            return get().writeValueAsString(object);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true once Jackson has written the file; only IOException is caught, so other runtime
     * exceptions propagate.
     */
    public static boolean writeToDisk(Object object, File file) {
        try {
            get().writeValue(file, object);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
