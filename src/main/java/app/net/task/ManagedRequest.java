/*
 * Answers from a local JSON file when that file exists and passes FileCache.ageCheck, and
 * otherwise falls back to the network request. When the inherited responseBody is set,
 * dispatchResponse writes it to filePath, so a later call can be answered from disk. lastUpdated
 * is handed unchanged to the age check.
 */
package app.net.task;

import android.text.TextUtils;
import android.util.Log;

import app.net.error.ConfigException;
import app.net.error.ValidationException;
import app.net.request.ErrorListener;
import app.net.request.FileCache;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;
import app.net.util.JsonMapper;
import app.telemetry.Telemetry;

import java.io.File;

public class ManagedRequest<T> extends BaseRequest<T> {

    public final String logTag = ManagedRequest.class.getSimpleName();
    public String filePath;
    public long lastUpdated;

    public ManagedRequest(HttpMethod method, String url, String postString, Class<T> responseClass, ResponseListener<T> responseListener, ErrorListener errorListener, String filePath, long lastUpdated) {
        super(method, url, postString, responseClass, responseListener, errorListener);
        this.filePath = filePath;
        this.lastUpdated = lastUpdated;
    }

    @Override
    public void dispatchResponse(T response) {
        // Only the inherited raw responseBody is saved; a write failure is logged and swallowed,
        // so the listener still receives the result.
        if (responseBody != null) {
            try {
                FileCache.saveItemToDisk(filePath, responseBody);
            } catch (Exception e) {
                Telemetry.logException(e);
                Log.e(logTag, "Couldn't write managed response to disk", e);
            }
        }
        super.dispatchResponse(response);
    }

    @Override
    public void performRequest() throws Exception {
        File file = new File(filePath);
        // A missing, stale or unreadable file is not an error here: read and parse failures are
        // logged, and control falls through to the remote path below.
        if (file.exists() && FileCache.ageCheck(filePath, lastUpdated)) {
            try {
                dispatchResponse(JsonMapper.objectOrThrow(file, responseClass));
                String.format("Managed file loaded from disk, location = [%s], lastUpdated = [%d]", filePath, lastUpdated);
                return;
            } catch (Exception e) {
                Telemetry.logException(e);
                Log.e(logTag, String.format("Failed to read managed file, attempt to load from remote instead, location = [%s]", filePath), e);
            }
        }
        // With no okRequest there is no remote source, so the failure goes through the error
        // listener rather than being thrown.
        if (okRequest == null) {
            dispatchError(new ConfigException(String.format("Failed loading from disk with no backup location = [%s]", filePath)));
        } else {
            super.performRequest();
        }
    }

    @Override
    public void prepareRequest() throws Exception {
        // An empty url marks a disk-only request, and base preparation is skipped for it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.prepareRequest();
    }

    @Override
    public void validateRequest() throws Exception {
        super.validateRequest();
        if (TextUtils.isEmpty(filePath)) {
            throw new ValidationException("Location required to save response");
        }
    }
}
