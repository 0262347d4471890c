/*
 * Logs a failed filter definition download together with the requested URL and the error; it does
 * not retry or notify the manager.
 */
package filter.ui;

import android.util.Log;

import app.net.request.ErrorListener;

public class FilterDownloadErrorListener implements ErrorListener {

    public final String url;

    public FilterDownloadErrorListener(FilterListManager listManager, String url) {
        this.url = url;
    }

    @Override
    public void onErrorResponse(Throwable error) {
        Log.e("FilterListManager",
                "Error occurred downloading filter definition file from url " + url, error);
    }

}
