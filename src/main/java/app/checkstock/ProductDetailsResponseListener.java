/*
 * Stores the product details from a response on the presenter, then fills the check-stock view
 * with the first image, the name and the formatted price before asking it to load stores. Each
 * step fetches the view again and is skipped when none is attached.
 */
package app.checkstock;

import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse;

import app.net.request.ResponseListener;

import kotlin.collections.CollectionsKt;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ProductDetailsResponseListener implements ResponseListener {

    public final CheckStockPresenter owner;

    @Override
    public final void onResponse(final Object response) {
        // Assigned before any view check, so the product is saved on the presenter even when no
        // view is attached.
        owner.product = ((ProductDetailsResponse) response).getProductDetails();
        CheckStockView imageView = owner.getView();
        if (imageView != null && CollectionsKt.any(owner.product.getImages())) {
            // Skipped when the product has no images, because first() needs a non-empty list.
            imageView.setImage(CollectionsKt.first(owner.product.getImages()));
        }
        CheckStockView nameView = owner.getView();
        if (nameView != null) {
            nameView.setName(owner.product.getName());
        }

        CheckStockView priceView = owner.getView();
        if (priceView != null) {
            priceView.setPrice(owner.product.getCostFormatted());
        }

        // Stores are requested only after image, name and price have been passed to the view.
        CheckStockView storesView = owner.getView();
        if (storesView != null) {
            storesView.loadStores();
        }
    }
}
