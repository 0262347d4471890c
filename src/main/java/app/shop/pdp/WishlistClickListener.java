/*
 * Handles a wishlist tap on a related product. It reports the product to the adapter's optional
 * callback, flips a shared boolean and swaps the icon to match.
 */
package app.shop.pdp;

import android.view.View;
import android.widget.ImageView;

import com.ixnevia.android.R;
import com.ixnevia.android.shop.pdp.model.WearWithProducts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class WishlistClickListener implements View.OnClickListener {
    public final RelatedProductsAdapter owner;
    public final WearWithProducts item;
    /**
     * A Kotlin Ref.BooleanRef, so this listener and the code that built it share one mutable flag.
     */
    public final Ref.BooleanRef wishlisted;
    public final ImageView imageView;

    public WishlistClickListener(RelatedProductsAdapter owner, WearWithProducts item, Ref.BooleanRef wishlisted, ImageView imageView) {
        this.owner = owner;
        this.item = item;
        this.wishlisted = wishlisted;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        Function1<WearWithProducts, Unit> onProductSelected = owner.onProductSelected;
        if (onProductSelected != null) {
            onProductSelected.invoke(item);
        }
        // Flipped even when no callback is set, so the icon changes on every tap; for example
        // false becomes true and the full icon is shown, and a second tap brings back the empty
        // one.
        wishlisted.element = !wishlisted.element;
        if (wishlisted.element) {
            imageView.setImageResource(R.drawable.icn_wishlist_full_shop);
        } else {
            imageView.setImageResource(R.drawable.icn_wishlist_empty_shop);
        }
    }
}
