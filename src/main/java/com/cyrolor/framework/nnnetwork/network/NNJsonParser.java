/*
 * Wraps one Jackson ObjectMapper to turn JSON from strings, streams, local files and URLs into
 * objects, and to write objects back as JSON to strings or files. The URL form of parseJson first
 * reads a cached copy from the given file when that file passes its check. Otherwise it downloads
 * over HttpURLConnection with up to two attempts and then refreshes the file. It does this either
 * by re-serialising the parsed object on the calling thread or by starting a CacheDownloadThread
 * that stores the raw response bytes. The string and write helpers log failures and return
 * defaults, while the stream and file parsers pass IOException on to the caller.
 */
package com.cyrolor.framework.nnnetwork.network;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

@Deprecated
public class NNJsonParser {

    /**
     * Shared by every method in this class, so any configuration applied to it changes how all
     * parse and write calls behave.
     */
    public ObjectMapper mapper = new ObjectMapper();

    /**
     * Parses JSON from a local file. Returns defaultValue if the parsed result is null.
     */
    public <T> T getLocalJson(File file, Class<T> clazz, T defaultValue, Context context) throws IOException {
        // An IOException from opening or parsing the file reaches the caller. defaultValue is used
        // only when parsing succeeds but yields null, for example a file holding the JSON literal
        // null.
        T object = defaultValue;
        FileInputStream fis = new FileInputStream(file);
        T result = parseJson(fis, clazz);
        if(result != null){
            object = result;
        }

        return object;

    }

    /**
     * Exposes the shared mapper's TypeFactory so callers can build JavaType values, such as a
     * collection type, for the JavaType overload of parseJsonString.
     */
    public TypeFactory getTypeFactory() {
        return mapper.getTypeFactory();
    }

    /**
     * Parses JSON and returns Object. This may return either a persistent file version if lastModified
     * time is less than timeToCacheInSeconds, or downloads the JSON from the server. If downloading
     * from the server, immediately writes to persistent cache for subsequent requests. If cacheInBackground == true, the
     * JSON will be cached in a separate Thread. If there is an error,
     * the fallback object is returned.
     *
     * @throws MalformedURLException
     */
    public <T> T parseJson(String url, long timeToCacheInSeconds, File file, boolean cacheInBackground, Class<T> clazz, T fallback) throws MalformedURLException {
        // Swaps in fallback whenever the five-argument parseJson returns null. That happens when
        // all download attempts fail, after a non-retried error, or when the cached or downloaded
        // JSON is itself null. MalformedURLException still propagates.
        T o = parseJson(url, timeToCacheInSeconds, file, cacheInBackground, clazz);
        return o != null ? o : fallback;
    }

    /**
     * To parse a list of json objects as a list of T from JSON {@link String}
     *
     * @param stringJson   JSON object as a {@link String}
     * @param javaTypeRef  It could be List<T> or MyPojo<T> where T is an arbitrary class
     *                     The parameterised type itself (or one of it's subtypes) can be of any type, see other types Jackson supports
     *                     When using Java, and specifically if you also have wildcards, it's easier to construct type references using
     *                     {@link com.fasterxml.jackson.core.type.TypeReference}; It is abstract class, but there is no need to define
     *                     a sub-class, you can simply use anonymous class:
     *                     <pre>
     *                          TypeReference ref = new TypeReference&lt;List&lt;MyPojo&gt;&gt;() { };
     *                     </pre>
     * @param defaultValue value returned if parsing fails
     */
    public <T> T parseJsonString(String stringJson, TypeReference<?> javaTypeRef, T defaultValue) {
        // The default is replaced only if readValue returns normally. All caught types are
        // IOException subtypes, so any read failure leaves the caller's default in place. JSON
        // text null makes readValue return null, which then replaces the default.
        try {
            defaultValue = mapper.readValue(stringJson, javaTypeRef);
        } catch (JsonGenerationException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json generation problem", e);
        } catch (JsonMappingException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json mapping problem", e);
        } catch (JsonParseException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json parse problem", e);
        } catch (IOException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of io problem", e);
        }
        return defaultValue;
    }

    /**
     * To write a value as JSON into a file
     *
     * @param file       File to write JSON
     * @param javaObject Java Object to be convert to JSON
     */
    public <T> void writeJson(File file, T javaObject) {
        // Failures are logged and not rethrown, so the caller gets no signal whether the file was
        // written.
        try {
            mapper.writeValue(file, javaObject);
        } catch (JsonGenerationException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json generation problem", e);
        } catch (JsonMappingException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json mapping problem", e);
        } catch (IOException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of a connection problem", e);
        }
    }

    /**
     * To write a value as JSON into a String
     *
     * @param javaObject instance of the Java Object to be convert to JSON
     * @return JSON conversion result String
     */
    public <T> String writeJsonString(T javaObject) {
        // Starts empty, so a serialisation failure returns an empty string rather than null.
        String result = new String();
        try {
            result = mapper.writeValueAsString(javaObject);
        } catch (JsonProcessingException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json processsing problem", e);
        }
        return result;
    }

    public <T> T parseJson(String url, long timeToCacheInSeconds, File file, boolean cacheInBackground, Class<T> clazz) throws MalformedURLException {
        // Converts seconds to milliseconds, for example 300 to 300000. The arithmetic is done in
        // long because timeToCacheInSeconds is a long.
        long timeToCache = 1000 * timeToCacheInSeconds;      //time to cache in milliseconds.
        String.format("Json file is: %s", file.getAbsolutePath());
        try {
            //check for and time for the file.
            Object result = null;
            // A timeToCache of zero or less makes any existing file count as valid. An exception
            // while opening or parsing the file is caught below and leads to a download instead of
            // failing the call.
            if (file.exists() && (timeToCache <= 0 || System.currentTimeMillis() - file.lastModified() < timeToCache)) {
                //if cache is valid, get object from file.
                InputStream is = new FileInputStream(file);
                result = parseJson(is, clazz);
                return (T) result; //cast to object.
            } else {
                String.format("Json file: %s, not cached or last modfied date is greater then or equal to timeToCache. modified: %d, timeToCacheInSeconds: %d", file.getAbsolutePath(), file.lastModified(), timeToCacheInSeconds);
            }
        } catch (Exception e) {
            //Error getting from cache, so get from url instead and write to cache.
            Log.w("NNJsonParser", "Failed parsing JSON from cached file. Getting from server instead");
        }


        // Built before the retry loop, so a malformed URL throws MalformedURLException straight to
        // the caller and is never retried or logged.
        URL u = new URL(url);
        boolean success = false;
        int count = 1;

        // count starts at 1 and the loop runs while count is below 3, so there are at most two
        // attempts. Only a plain IOException increments count and retries. The other caught types
        // set success, which here just means stop, and end at return null. Example: two connection
        // failures take count from 1 to 2 to 3 and end the loop.
        while (!success && count < 3) {

            try {
                HttpURLConnection connection = (HttpURLConnection) u.openConnection();

                InputStream inputStream = connection.getInputStream();

                Object o;
                //get the json from the input stream. This will fail if the URL is invalid.
                o = parseJson(inputStream, clazz);

                inputStream.close();

                //write the file away.
                if (cacheInBackground) {
                    //if background file create, create thread to cache.
                    CacheDownloadThread cacheDownloadThread = new CacheDownloadThread(u, file);
                    // The background thread makes a second request for the same URL and writes the
                    // raw response bytes. The synchronous branch instead re-serialises the already
                    // parsed object through writeJson, whose failures are only logged.
                    cacheDownloadThread.start();
                } else {
                    //if not background, cache file by re-writting the json.
                    writeJson(file, o);
                }

                // In background mode this returns before the thread has finished writing, so the
                // cache file may not be complete yet.
                return (T) o;

            } catch (NullPointerException e) {
                Log.e("NNJsonParser", "JsonConnection not properly initialised,  aborting. " + count, e);
                success = true;
            } catch (JsonMappingException e) {
                // In Jackson, JsonMappingException extends IOException, so this clause must stay
                // above the IOException one. A mapping failure ends the attempts instead of
                // retrying.
                Log.e("NNJsonParser", "Cannot desirialize instance. " + count, e);
                success = true;
            } catch (FileNotFoundException e) {
                // HttpURLConnection reports a missing resource, such as an HTTP 404, by throwing
                // FileNotFoundException from getInputStream. That class also extends IOException,
                // so this clause must come first to stop rather than retry.
                Log.e("NNJsonParser", "Could not download Json because the file does not exist. Try: " + count + ". Not trying again.", e);
                success = true;
            } catch (IOException e) {
                Log.e("NNJsonParser", "Could not download Json due to an IO problem. Try: " + count, e);
                // This is the only retrying path: the next pass opens a fresh connection to the
                // same URL.
                count++;
            }
        }
        // Reached only when no attempt returned; the fallback overload turns this null into its
        // fallback value.
        return null;
    }

    /**
     * Same default-on-failure rule as the TypeReference overload, but it takes a JavaType, which
     * can be built with getTypeFactory() for generic targets.
     */
    public <T> T parseJsonString(String stringJson, JavaType javaTypeRef, T defaultValue) {
        try {
            defaultValue = mapper.readValue(stringJson, javaTypeRef);
        } catch (JsonParseException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json parse problem", e);
        } catch (JsonMappingException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json mapping problem", e);
        } catch (IOException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of io problem", e);
        }
        return defaultValue;
    }

    /**
     * Class-based variant for non-generic targets; any IOException subtype leaves defaultValue
     * unchanged.
     */
    public <T> T parseJsonString(String stringJson, Class<T> type, T defaultValue) {
        try {
            defaultValue = mapper.readValue(stringJson, type);
        } catch (JsonGenerationException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json generation problem", e);
        } catch (JsonMappingException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json mapping problem", e);
        } catch (JsonParseException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of Json parse problem", e);
        } catch (IOException e) {
            Log.e("NNJsonParser", "Could not write JSON file from object because of io problem", e);
        }
        return defaultValue;
    }

    /**
     * Parses JSON from the input stream into an instance of the given class.
     */
    public <T> T parseJson(InputStream is, Class<T> clazz) throws IOException {
        // Throws on malformed or unmappable input instead of returning a default; the URL variant
        // relies on this to decide between retrying and giving up.
        return mapper.readValue(is, clazz);
    }

    /**
     * Parses JSON from the input stream into a list.
     *
     * @param is
     * @param javaTypeRef It could be List<T> or MyPojo<T> where T is an arbitrary class
     *                    The parameterised type itself (or one of it's subtypes) can be of any type, see other types Jackson supports
     *                    When using Java, and specifically if you also have wildcards, it's easier to construct type references using
     *                    {@link com.fasterxml.jackson.core.type.TypeReference}; It is abstract class, but there is no need to define
     *                    a sub-class, you can simply use anonymous class:
     *                    <pre>
     *                    TypeReference ref = new TypeReference&ltList&ltMyPojo&gt&gt() { };
     *                    </pre>
     */
    public <T> List<T> parseJson(InputStream is, TypeReference<List<T>> javaTypeRef) throws IOException {
        // The raw List cast bridges Jackson's return type. The element type is whatever the
        // TypeReference describes and is not checked at compile time.
        return (List) mapper.readValue(is, javaTypeRef);
    }

    /**
     * Thread used for downloading the cache file asynchronously.
     */
    public class CacheDownloadThread extends Thread {

        /**
         * Set once in the constructor and read only by run(), which executes on the new thread
         * after start().
         */
        public URL url;
        public File file;

        public CacheDownloadThread(URL url, File file) {
            this.url = url;
            this.file = file;
        }

        @Override
        public void run() {
            // Opens its own connection to url, separate from the one the caller already read, and
            // streams the body straight into file without parsing it.
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                inputStream = ((HttpURLConnection) url.openConnection()).getInputStream();

                fos = new FileOutputStream(file);

                int charactersRead;
                // Copies in 1024-byte chunks. read returns -1 at the end and otherwise the number
                // of bytes filled, so only that part of the buffer is written. Example: a
                // 2500-byte body is written as 1024, 1024 and 452.
                byte[] buffer = new byte[1024];
                while ((charactersRead = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, charactersRead);
                }
                fos.close();

                inputStream.close();

                file.getAbsolutePath();

            } catch (FileNotFoundException e) {
                //If the file is not found, the cache file could not be opened for writing.
                Log.e("NNJsonParser", "Error writing cache file. Is the path wrong?", e);
            } catch (IOException e) {
                // Catches every other IOException, including failures connecting or reading, not
                // just closing. The thread logs it and ends.
                Log.e("NNJsonParser", "Error closing cache file.", e);
            } finally {
                try { if (fos != null) fos.close(); } catch (IOException ignored) { }
                try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) { }
            }
        }

    }

}
