/*
 * Downloads a response body into the file at filePath and delivers that File object as the result
 * instead of a parsed model. validateRequest requires the response class to be File, which is what
 * makes the unchecked cast in handleResponse hold, and requires a path to be set.
 */
package app.net.task;

import android.text.TextUtils;

import app.net.error.HttpStatusException;
import app.net.error.ValidationException;
import app.net.request.ErrorListener;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;

public class FileRequest<T> extends BaseRequest<T> {

    public String filePath;

    public FileRequest(HttpMethod method, String url, String postString, Class<T> responseClass, ResponseListener<T> responseListener, ErrorListener errorListener, String filePath) {
        super(method, url, postString, responseClass, responseListener, errorListener);
        this.filePath = filePath;
    }

    @Override
    public void handleResponse(Response response) {
        // Non-2xx statuses never touch the disk; a 404, for example, reaches the error listener as
        // an HttpStatusException carrying 404.
        if (response.isSuccessful()) {
            File file = new File(filePath);
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                // Opening the stream truncates any existing file, and bytes() reads the whole body
                // into memory before anything is written.
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(response.body().bytes());
                // Push buffered bytes to the file before it is handed out
                bos.flush();
                // Headers are handled only once the write has succeeded; any failure in writing,
                // header handling or dispatch goes to dispatchError.
                handleHeaders(response.headers());
                dispatchResponse((T) file);
            } catch (Exception e) {
                dispatchError(e);
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                    if (bos != null)
                        bos.close();
                } catch (IOException ignored) {}
            }
        } else {
            dispatchError(new HttpStatusException(response.code()));
        }
    }

    @Override
    public void validateRequest() throws Exception {
        super.validateRequest();
        // Base checks run first; the type check comes before the path check, so a request missing
        // both reports the type error.
        if (responseClass != File.class) {
            throw new ValidationException("File request must have a File response type");
        } else if (TextUtils.isEmpty(filePath)) {
            throw new ValidationException("Must provide a location to save file to");
        }
    }
}
