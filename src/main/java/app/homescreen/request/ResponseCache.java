/*
 * Stores response bodies as files in an "nn_post_cache" folder under the app cache directory, one
 * file per request, named by the SHA-1 hex of the URL, the JSON post data and the JSON module.
 * Freshness is judged from each file's last-modified time against a cacheTime the caller supplies.
 * After every write the folder is trimmed back under maxCacheSize. Hashing, reading and writing
 * failures are logged to Telemetry and answered with null, false or no action.
 */
package app.homescreen.request;

import android.util.Log;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModule;

import app.core.BaseApplication;
import app.net.util.JsonMapper;
import app.settings.SettingsManager;
import app.telemetry.Telemetry;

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

public class ResponseCache {

    public static final String TAG = "c";
    /**
     * Defaults to 5 * 1024 * 1024 = 5,242,880 bytes; zero or a negative value turns trimming off.
     */
    public static final long maxCacheSize = SettingsManager.getInstance().getInteger("MaxCacheSize", 5 * 1024 * 1024);

    public static void writeCache(String key, Object value) {
        try {
            File file = cacheFile(key);
            FileWriter fileWriter = new FileWriter(file);
            try {
                // A String value is written as it is, and any other value is serialized to JSON
                // first. A null result leaves an empty file, because FileWriter has already
                // truncated it.
                String s = value instanceof String? (String) value : JsonMapper.string(value);
                if (s != null) {
                    fileWriter.write(s);
                }
            } finally {
                fileWriter.close();
            }
        } catch (IOException e) {
            Telemetry.logException(e);
            e.printStackTrace();
        }

        // Trimming runs even when the write failed.
        trimCache();
    }

    public static File cacheDirectory() {
        File cacheDir = new File(BaseApplication.getContext().getCacheDir(), "nn_post_cache");
        // The folder is checked on every lookup, so it is created again if the system has cleared
        // the cache directory.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    public static File cacheFile(String key) {
        return new File(cacheDirectory(), key);
    }

    public static void cacheData(String url, Object postData, HomescreenModule module, Object data) {
        try {
            writeCache(cacheKey(url, postData, module), data);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Telemetry.logException(e);
            e.printStackTrace();
        }
    }

    public static void clearCache(String url, Object postData, HomescreenModule module) {
        try {
            String key = cacheKey(url, postData, module);
            // The result of delete is ignored, so a missing file is treated the same as a removed
            // one.
            cacheFile(key).delete();
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            Telemetry.logException(e);
            e.printStackTrace();
        } catch (Exception e) {
            Telemetry.logException(e);
            e.printStackTrace();
        }
    }

    public static String cacheKey(String url, Object postData, HomescreenModule module) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Any change in the URL or in either JSON form gives a different file. The 40-character
        // hex digest is usable directly as a file name.
        return getSha1(new StringBuilder(url).append(JsonMapper.string(postData)).append(JsonMapper.string(module)).toString());
    }

    public static <T> T readCache(String key, Class<T> modelClass) {
        try {
            File file = cacheFile(key);
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream), 4096);
            StringBuilder builder = new StringBuilder();

            String line;
            // readLine drops line breaks, so the text is rejoined without them before mapping. Any
            // exception, including a missing file, yields null.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();

            return JsonMapper.object(builder.toString(), modelClass);
        } catch (Exception e) {
            Telemetry.logException(e);
            e.printStackTrace();
        }

        return null;
    }

    public static <T> T getCachedData(String url, Object postData, HomescreenModule module, Class<T> clazz) {
        try {
            return readCache(cacheKey(url, postData, module), clazz);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Telemetry.logException(e);
            e.printStackTrace();
        }

        return null;
    }

    public static String getSha1(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // SHA-1 yields 20 bytes, which become 40 lowercase hex characters.
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        byte[] bytes = str.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        sha1hash = digest.digest();
        StringBuilder buf = new StringBuilder();

        for (byte b : sha1hash) {
            // High nibble first, then low nibble, as lowercase hex digits.
            int mask = (b >>> 4) & 0x0F;
            // Two passes per byte. For example, 0x3F gives 3, which is '3', then 15, which is 'a'
            // - 10 + 15 = 'f'. The & 0x0F drops the sign bits that appear when a negative byte
            // widens to int, so -1 still gives "ff".
            for (int i = 0; i < 2; i++) {
                int txt;
                if (mask >= 0 && mask <= 9) {
                    txt = '0' + mask;
                } else {
                    txt = 'a' - 10 + mask;
                }

                buf.append((char) txt);
                mask = b & 0x0F;

            }
        }
        return buf.toString();
    }

    public static boolean isCacheExpired(String url, Object postData, HomescreenModule module, long cacheTime) {
        try {
            File file = cacheFile(cacheKey(url, postData, module));

            // Expired means the file exists and is older than cacheTime. A missing file is never
            // expired, so callers get a fallback only when a stale copy is there.
            if (file.exists() && System.currentTimeMillis() > file.lastModified() + cacheTime) {
                return true;
            }
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            Telemetry.logException(e);
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isFileCached(String url, Object postData, HomescreenModule module, long cacheTime) {
        try {
            File file = cacheFile(cacheKey(url, postData, module));
            // Fresh means younger than cacheTime. At exactly lastModified + cacheTime the file is
            // neither fresh nor expired, so the request goes to the network with no fallback.
            return file.exists() && System.currentTimeMillis() < file.lastModified() + cacheTime;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Telemetry.logException(e);
            Log.e(TAG, "Error generating cache key", e);
        }

        return false;
    }

    public static void trimCache() {
        if (maxCacheSize <= 0) {
            return;
        }

        long cacheUsage = 0;
        // The total counts every file in the folder.
        List<File> cacheFiles = new ArrayList<>(Arrays.asList(cacheDirectory().listFiles()));

        for (File cacheFile : cacheFiles) {
            cacheUsage += cacheFile.length();
        }

        if (cacheUsage > maxCacheSize) {
            // Since the size is over the limit we need to delete some files to get it under the limit.
            cacheFiles = new ArrayList<>(Arrays.asList(cacheDirectory().listFiles()));
            // Deletion follows CacheFileComparator's order and stops once usage drops below the
            // limit; a file that fails to delete is not subtracted. For example, with 6 MiB used
            // against 5 MiB, deleting a 1.5 MiB first file leaves 4.5 MiB and ends the loop.
            Collections.sort(cacheFiles, new CacheFileComparator());

            for (File cacheFile : cacheFiles) {
                long fileSize = cacheFile.length();

                if (cacheFile.delete()) {
                    cacheUsage -= fileSize;

                    // If we are now under the limit then stop.
                    if (cacheUsage < maxCacheSize) {
                        break;
                    }
                }
            }
        }
    }
}
