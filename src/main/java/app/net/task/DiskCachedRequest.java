/*
 * File-backed request. If cacheFilePath exists and was modified less than cacheTime milliseconds
 * ago, the file is parsed into responseClass and delivered without a network call. Otherwise the
 * network request runs, and its raw body is written to that file before delivery.
 */
package app.net.task;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.net.error.ValidationException;
import app.net.util.JsonMapper;
import app.net.request.ErrorListener;
import app.net.request.FileCache;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;
import app.telemetry.Telemetry;

import okhttp3.Response;

public class DiskCachedRequest<T> extends BaseRequest<T> {

    public final String logTag = DiskCachedRequest.class.getSimpleName();

    public String cacheFilePath;
    public boolean saveToDisk;

    public DiskCachedRequest(HttpMethod method,
                             String url,
                             String postString,
                             Class<T> responseClass,
                             ResponseListener<T> responseListener,
                             ErrorListener errorListener,
                             long cacheTime,
                             String cacheFilePath) {
        super(method, url, postString, responseClass, responseListener, errorListener);
        this.cacheTime = cacheTime;
        this.cacheFilePath = cacheFilePath;
    }

    @Override
    public void dispatchResponse(T response) {
        if (saveToDisk) {
            try {
                // A failed write is logged, and the response is still delivered.
                FileCache.saveItemToDisk(cacheFilePath, responseBody);
            } catch (Exception e) {
                Telemetry.logException(e);
                Log.e(logTag, "Failed to write response to disk", e);
            }
        }

        super.dispatchResponse(response);
    }

    @Override
    public void handleResponse(Response response) {
        // Marks the result as coming from the network, so only network results are written to
        // disk.
        saveToDisk = true;
        super.handleResponse(response);
    }

    @Override
    public void performRequest() throws Exception {
        File cacheFile = new File(cacheFilePath);
        // For example, cacheTime 600000 with a file modified 4 minutes ago counts as fresh. A
        // cacheTime of -1 or a missing file always falls through to the network.
        if (cacheFile.exists() && (cacheFile.lastModified() + cacheTime > System.currentTimeMillis())) {
            try {
                // Calls the base dispatch directly to skip the save step. A read or parse failure
                // is logged, and the network request runs instead.
                super.dispatchResponse(JsonMapper.objectOrThrow(cacheFile, responseClass));
                return;
            } catch (Exception e) {
                Telemetry.logException(e);
            }
        }
        super.performRequest();
    }

    @Override
    public void validateRequest() throws Exception {
        // Unlike the base check, this allows caching with any method, but it requires a file path.
        if (url == null) {
            throw new ValidationException("URL must not be empty");
        } else if (TextUtils.isEmpty(this.cacheFilePath)) {
            throw new ValidationException("Must provide a file location");
        }
    }
}
