/*
 * Click handler that asks the activity to perform a GOTO_FIND_IN_STORE action built from the
 * current product id, alternative size name and size key.
 */
package app.instore;

import android.view.View;

import app.DeepLinkHandler;

import com.ixnevia.android.instore.InStoreSizeActivity;
import com.ixnevia.android.shop.pdp.model.ProductDetails;

public final class FindInStoreClickListener implements View.OnClickListener {
    public final InStoreSizeActivity activity;

    public FindInStoreClickListener(InStoreSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProductDetails productDetails = activity.productDetails;
        // With no product details loaded, productId stays null and the empty string is sent in its
        // place. altSizeName and sizeKey are passed exactly as the activity holds them, null
        // included.
        String productId = productDetails == null ? null : productDetails.getProductId();
        activity.performAction(
                DeepLinkHandler.FACTORY.buildAction(
                        "GOTO_FIND_IN_STORE",
                        productId == null ? "" : productId,
                        activity.altSizeName,
                        activity.sizeKey
                )
        );
    }

}
