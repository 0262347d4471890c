/*
 * On a failed new arrivals request, posts a freshly constructed NewArrivals as a sticky event so
 * subscribers still receive a value. It then sets NewArrivalsManager.isDownloading back to false.
 */
package app.homescreen2;

import com.ixnevia.android.homescreen.model.NewArrivals;

import org.greenrobot.eventbus.EventBus;

import app.net.request.ErrorListener;

public final class NewArrivalsErrorCallback implements ErrorListener {
    public static final NewArrivalsErrorCallback INSTANCE = new NewArrivalsErrorCallback();

    @Override
    public final void onErrorResponse(Throwable error) {
        EventBus.getDefault().postSticky(new NewArrivals());
        NewArrivalsManager.isDownloading = false;
    }
}
