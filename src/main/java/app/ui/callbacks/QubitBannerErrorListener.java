package app.ui.callbacks;

import com.ixnevia.android.views.QubitBannerView;

import app.net.request.ErrorListener;

/**
 * Log an error for the response being unsuccessful
 */
public final class QubitBannerErrorListener implements ErrorListener {

    public static final QubitBannerErrorListener INSTANCE = new QubitBannerErrorListener();

    @Override
    public final void onErrorResponse(Throwable throwable) {
        int $zero_value = QubitBannerView.ZERO_VALUE;
        // Only logs the failure; the banner callback is not invoked.
        q.a.a.a_4.e(null, "Failed to retrieve response from Proxy");
    }
}
