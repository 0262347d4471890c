/*
 * Hands the carrier URL stored at construction to the selected order activity's presenter when the
 * view is clicked.
 */
package app.orderhistory;

import android.view.View;

import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity;

public final class CarrierUrlButtonClickListener implements android.view.View.OnClickListener {
    public final SelectedOrderHistoryActivity activity;
    /**
     * Captured once; a later change to the order's URL is not seen by this listener.
     */
    public final java.lang.String url;

    public CarrierUrlButtonClickListener(SelectedOrderHistoryActivity activity, java.lang.String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        activity.getPresenter().loadCarrierUrl(url);
    }
}
