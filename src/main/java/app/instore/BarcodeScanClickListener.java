/*
 * Scan-screen click handler that reads the store id from the activity's launch intent and asks the
 * activity to perform a GOTO_MANUAL_SCAN action for that store.
 */
package app.instore;

import android.view.View;

import app.DeepLinkHandler;

import com.ixnevia.android.instore.BarcodeScanActivity;

public final class BarcodeScanClickListener implements View.OnClickListener {
    public final BarcodeScanActivity activity;

    public BarcodeScanClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String storeId = activity.getIntent().getStringExtra("EXTRA_STORE_ID");
        // Without an EXTRA_STORE_ID extra the click does nothing and no action is built.
        if (storeId != null) {
            activity.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_MANUAL_SCAN", storeId));
        }
    }

}
