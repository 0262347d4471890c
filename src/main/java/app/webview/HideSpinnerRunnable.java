/*
 * Wraps a call to BasicWebviewActivity.hideSpinner in a Runnable so it can be posted or scheduled.
 */
package app.webview;

import com.ixnevia.android.webview.BasicWebviewActivity;

public final class HideSpinnerRunnable implements Runnable {
    public final BasicWebviewActivity activity;

    @Override
    public final void run() {
        activity.hideSpinner();
    }

    public HideSpinnerRunnable(BasicWebviewActivity basicWebviewActivity) {
        this.activity = basicWebviewActivity;
    }
}
