/*
 * Click listener bound to one product row that reports the click to a three-argument callback with
 * the product, its position and null as the third argument.
 */
package app.plp.adapters;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ProductClickListener implements View.OnClickListener {
    public final Function3 productCallback;
    public final ListProduct product;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.productCallback, "$productCallback");
        Intrinsics.checkNotNullParameter(this.product, "$product");
        // The position is fixed at construction, so a row that moves without being rebound keeps
        // reporting the position it had when bound.
        this.productCallback.invoke(this.product, Integer.valueOf(this.position), null);
    }

    public ProductClickListener(Function3 productCallback, ListProduct product, int position) {
        this.productCallback = productCallback;
        this.product = product;
        this.position = position;
    }
}
