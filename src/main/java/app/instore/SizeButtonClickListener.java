/*
 * Size-button click handler that opens the activity's size picker with the size list of the
 * product currently on the activity.
 */
package app.instore;

import android.view.View;

import com.ixnevia.android.instore.InStoreSizeActivity;
import com.ixnevia.android.shop.pdp.model.ProductDetails;
import com.ixnevia.android.shop.pdp.model.Variant;

import java.util.List;

public final class SizeButtonClickListener implements View.OnClickListener {
    public final InStoreSizeActivity activity;

    public SizeButtonClickListener(InStoreSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProductDetails productDetails = activity.productDetails;
        // Both the product details and its size list must be non-null; otherwise the click is
        // ignored and no picker is shown.
        if (productDetails != null) {
            List<Variant> sizes = productDetails.getSizes();
            if (sizes != null) {
                activity.showSizePicker(sizes);
            }
        }
    }

}
