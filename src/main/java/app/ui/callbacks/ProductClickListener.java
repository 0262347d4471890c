/*
 * Passes the product id of a tapped homescreen product to a click callback supplied from outside,
 * with one product fixed per listener.
 */
package app.ui.callbacks;

import android.view.View;

import com.ixnevia.android.homescreen.model.HomescreenProduct;
import com.ixnevia.android.views.HomescreenProductModuleView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invoke the callback with the clicked product's id
 */
public final class ProductClickListener implements View.OnClickListener {

    public final Function1 callback;
    public final HomescreenProduct product;

    public ProductClickListener(Function1 callback, HomescreenProduct product) {
        this.callback = callback;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        Function1 $callback = this.callback;
        HomescreenProduct $product = this.product;
        int $index = HomescreenProductModuleView.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($callback, "$callback");
        Intrinsics.checkNotNullParameter($product, "$product");

        // Both fields were checked above, so a null callback or product throws rather than
        // silently ignoring the tap; the callback is a raw Function1, so its argument type is not
        // enforced.
        $callback.invoke($product.getProductId());
    }
}
