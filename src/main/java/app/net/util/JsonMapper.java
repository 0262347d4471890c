/*
 * Wraps one lazily created Jackson ObjectMapper that skips unknown JSON properties, with helpers
 * to parse from a string or file and to write to a string or file. The object, string and
 * writeToDisk helpers turn failures into null or false after printing the stack trace. The
 * objectOrThrow overloads instead pass IOException on to the caller.
 */
package app.net.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

public final class JsonMapper
{
    public static ObjectMapper mapper;

    public static synchronized ObjectMapper get()
    {
        if (mapper == null)
        {
            mapper = new ObjectMapper();
            // Input fields with no matching Java property are ignored instead of failing the whole
            // read.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mapper;
    }

    public static <T> T object(String value, Class<T> clazz)
    {
        try
        {
            // Any Exception becomes a null result. A null result also comes from valid input such
            // as the JSON text null, so callers cannot tell the two cases apart.
            return objectOrThrow(value, clazz);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public static <T> T tryReadString(String value, Class<? extends java.util.Collection> collection, Class<?> element)
    {
        try
        {
            return get().readValue(value, get().getTypeFactory().constructCollectionType(collection, element));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static <T> T objectOrThrow(String value, Class<T> clazz) throws IOException
    {
        return get().readValue(value, clazz);
    }

    public static <T> T objectOrThrow(File file, Class<T> clazz) throws IOException
    {
        return get().readValue(file, clazz);
    }

    public static String string(Object value)
    {
        try
        {
            // Returns null when serialization fails.
            return get().writeValueAsString(value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean writeToDisk(Object data, File file)
    {
        try
        {
            get().writeValue(file, data);
            // Returns true only once writeValue completes without throwing. Only IOException is
            // caught, so runtime exceptions reach the caller.
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
