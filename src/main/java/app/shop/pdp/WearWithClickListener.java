/*
 * Reports a tapped related product, together with its current adapter position, to the
 * related-products adapter's callback.
 */
package app.shop.pdp;

import android.view.View;

import com.ixnevia.android.shop.pdp.model.WearWithProducts;

public final class WearWithClickListener implements View.OnClickListener {
    public final RelatedProductsAdapter owner;
    public final WearWithProducts item;
    public final RelatedProductsAdapter.RelatedProductViewHolder holder;

    public WearWithClickListener(RelatedProductsAdapter owner, WearWithProducts item, RelatedProductsAdapter.RelatedProductViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read from the holder at click time, not captured at bind time, so it
        // follows items that have moved; getBindingAdapterPosition gives NO_POSITION (-1) once the
        // holder is unbound.
        owner.getCallback().invoke(item, holder.getBindingAdapterPosition());
    }
}
