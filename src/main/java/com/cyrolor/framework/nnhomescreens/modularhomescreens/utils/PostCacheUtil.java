package com.cyrolor.framework.nnhomescreens.modularhomescreens.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout;
import com.cyrolor.framework.nnnetwork.network.utils.Mapper;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utility class that handles caching and fetching data for POST requests
 */
public class PostCacheUtil {
    public static final long maxCacheSize = SettingsManager.getInstance().getInteger("MaxCacheSize", 1024 * 1024 * 5);

    /**
     * Saves a piece of data into the POST cache
     * @param url The URL of the POST request
     * @param postData The POST request parameters
     * @param data The data associated with the POST request
     */

    public static void cacheData(String url, Object postData, HomescreenLayout.HomescreenModule module, Object data) {
        try {
            String key = computeModuleCacheKey(url, postData, module);
            writeCacheFile(key, data);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
        }
    }

    public static void writeCacheFile(String key, Object data) {
        try {
            File file = getCacheFile(key);
            FileWriter fileWriter = new FileWriter(file);

            String string;
            if (data instanceof String) {
                string = (String) data;
            } else {
                string = Mapper.string(data);
            }

            if (string != null) {
                fileWriter.write(string);
            }

            fileWriter.close();

        } catch (IOException e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
        }

        trimCache();
    }

    public static File getCacheFile(String key) {
        File directory = getCacheDirectory();
        return new File(directory, key);
    }


    /**
     * Fetches a piece of data out of the POST cache
     *
     * @param url        The URL of the POST request
     * @param postData   The request parameters
     * @param moduleData The module data associated with the data
     * @param clazz      The class of the expected data to be returned
     * @return The cached information associated with the request, or null if it was not found
     */
    @Nullable
    public static <T> T getCachedData(String url, Object postData, HomescreenLayout.HomescreenModule moduleData, Class<T> clazz) {
        try {
            String key = computeModuleCacheKey(url, postData, moduleData);
            return readCacheFile(key, clazz);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static <T> T readCacheFile(String key, Class<T> clazz) {
        T data;

        try {
            File file = getCacheFile(key);
            FileInputStream in = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 4096);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            data = Mapper.object(builder.toString(), clazz);
        } catch (Exception e) {
            ExceptionLogging.logException(e);
            data = null;
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Checks to see if there is a fresh cache entry
     *
     * @param url        The URL of the POST request
     * @param postData   The request parameters in object form
     * @param moduleData The module data associated with the data
     * @return True if there is cache data, false otherwise
     */
    public static boolean isFileCached(String url, Object postData, HomescreenLayout.HomescreenModule moduleData, long maxCacheAge) {
        try {
            String key = computeModuleCacheKey(url, postData, moduleData);
            return isFileFresh(key, maxCacheAge);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            ExceptionLogging.logException(e);
            Log.e("PostCacheUtil", "Error generating cache key", e);
            return false;
        }
    }

    /**
     * Clears a POST cache entry
     *
     * @param url         The URL of the POST request
     * @param postData    The request parameters in object form
     * @param moduleData The module data associated with the data
     */

    public static void clearCache(String url, Object postData, HomescreenLayout.HomescreenModule moduleData) {
        try {
            String key = computeModuleCacheKey(url, postData, moduleData);
            try {
                getCacheFile(key).delete();
            } catch (Exception e) {
                ExceptionLogging.logException(e);
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
        }
    }

    // region Cache Helpers

    /**
     * Generates a unique, hashed cache key based on the base URL and POST request
     * @param baseUrl The URL without the query string
     * @param postData The POST request in object form (used to generate a query string)
     * @return A SHA-1-hashed representation of the base URL + query string
     * @throws NoSuchAlgorithmException       If the device does not support SHA-1 hashing
     * @throws UnsupportedEncodingException   If the device does not support UTF-8
     */
    public static String computeCacheKey(String baseUrl, Object postData) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return computeModuleCacheKey(baseUrl, postData, null);
    }

    /**
     * Generates a unique, hashed cache key based on the base URL, POST request, and the module data associated with the response
     *
     * @param baseUrl    The URL without the query string
     * @param postData   The POST request in object form (used to generate a query string)
     * @param moduleData The module data associated with the POST request
     * @return A SHA-1-hashed representation of the base URL + query string + module data
     * @throws NoSuchAlgorithmException     If the device does not support SHA-1 hashing
     * @throws UnsupportedEncodingException If the device does not support UTF-8
     */
    public static String computeModuleCacheKey(String baseUrl, Object postData, HomescreenLayout.HomescreenModule moduleData) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        StringBuilder param = new StringBuilder();
        param.append(baseUrl);
        param.append(Mapper.string(postData));
        param.append(Mapper.string(moduleData));
        return getSha1(param.toString());
    }

    /**
     * Method which creates an SHA-1 hash from a given string
     * @param input The string to be SHA-1 hashed
     * @return The SHA-1 hash of the input
     * @throws UnsupportedEncodingException If device does not support UTF-8
     * @throws NoSuchAlgorithmException If device does not support SHA-1 hashing
     */
    public static String getSha1(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        byte[] inputBytes = input.getBytes("UTF-8");
        messageDigest.update(inputBytes, 0, inputBytes.length);
        byte[] shaDigest = messageDigest.digest();

        StringBuilder result = new StringBuilder();
        for (byte byt : shaDigest) {
            int word = byt;
            int i = 1;
            while (i-- >= 0) {
                int half = word >>> (4 * (i + 1)) & 0x0F;
                char c;
                if (half >= 0 && half <= 9) {
                    c = (char) ((half - 0) + '0');
                } else {
                    c = (char) ((half - 10) + 'a');
                }
                result.append(c);
            }
        }
        return result.toString();
    }

    // endregion

    public static void flushCache() {
        for (File file : getCacheDirectory().listFiles()) {
            file.delete();
        }
    }

    public static boolean isFileFresh(String key, long maxCacheAge){
        File file = getCacheFile(key);
        return file.exists() && System.currentTimeMillis() < file.lastModified() + maxCacheAge;
    }

    public static boolean isCacheExpired(String url, Object postData, HomescreenLayout.HomescreenModule data, long cacheTime) {
        try {
            File file = getCacheFile(computeModuleCacheKey(url, postData, data));
            return file.exists() && System.currentTimeMillis() > file.lastModified() + cacheTime;

        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Try and stop the unbounded growth of the cache. If the cache is larger than maxCacheSize
     * then we start deleting files, in sorted order, until the cache is under the cap.
     */
    public static void trimCache() {
        if (maxCacheSize <= 0) return;

        long total = 0;

        for (File file : new ArrayList<>(Arrays.asList(getCacheDirectory().listFiles()))) {
            total += file.length();
        }

        if (total > maxCacheSize) {

            List<File> files = new ArrayList<>(Arrays.asList(getCacheDirectory().listFiles()));
            Collections.sort(files, new IFileSort());

            for (File file : files) {
                long fileSize = file.length();

                if (file.delete()) {
                    total -= fileSize;

                    if (total < maxCacheSize) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Method which returns the cache directory object and creates it if it does not exist
     * @return The cache directory object
     */
    public static File getCacheDirectory(){
        File cacheDirectory = new File(NNApplication.getContext().getCacheDir(), "nn_post_cache");
        if(!cacheDirectory.exists()){
            cacheDirectory.mkdirs();
        }

        return cacheDirectory;
    }

    public static void cacheData(String url, Object postData, Object data) {
        try {
            String key = computeCacheKey(url, postData);
            writeCacheFile(key, data);
        } catch (Exception e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
        }
    }

    @Nullable
    public static <T> T getCachedData(String url, Object postData, Class<T> clazz) {
        try {
            String key = computeCacheKey(url, postData);
            return readCacheFile(key, clazz);
        } catch (Exception e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isFileCached(String url, Object postData, int maxCacheAge) {
        return isFileCached(url, postData, (long) maxCacheAge);
    }

    public static boolean isFileCached(String url, Object postData, long maxCacheAge) {
        try {
            String key = computeCacheKey(url, postData);
            return isFileFresh(key, maxCacheAge);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            ExceptionLogging.logException(e);
            Log.e("PostCacheUtil", "Error generating cache key", e);
            return false;
        }
    }

    public static void clearCache(String url, Object postData) {
        try {
            String key = computeCacheKey(url, postData);
            try {
                getCacheFile(key).delete();
            } catch (Exception e) {
                ExceptionLogging.logException(e);
                e.printStackTrace();
            }
        } catch (Exception e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
        }
    }

}
