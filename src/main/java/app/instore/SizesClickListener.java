/*
 * Click handler that opens the size picker with the sizes of the product captured at construction,
 * not with the activity's current product.
 */
package app.instore;

import android.view.View;

import com.ixnevia.android.instore.InStoreSizeActivity;
import com.ixnevia.android.shop.pdp.model.ProductDetails;

import java.util.ArrayList;

public final class SizesClickListener implements View.OnClickListener {
    public final InStoreSizeActivity activity;
    public final ProductDetails product;

    public SizesClickListener(InStoreSizeActivity activity, ProductDetails product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // The sizes are copied into a new ArrayList first; a null size list throws
        // NullPointerException here.
        activity.showSizePicker(new ArrayList<>(product.getSizes()));
    }

}
