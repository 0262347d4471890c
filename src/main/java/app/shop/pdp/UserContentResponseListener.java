/*
 * Shows user-generated content items on the product details view when the response has at least
 * one item and a view is attached.
 */
package app.shop.pdp;

import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentResponse;

import app.net.request.ResponseListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class UserContentResponseListener implements ResponseListener {

    public final ProductDetailPresenter owner;

    @Override
    public final void onResponse(final Object response) {
        UserGeneratedContentResponse contentResponse = (UserGeneratedContentResponse) response;
        // An empty item list skips the call, so showUGC only ever gets a non-empty list.
        if (!contentResponse.getData().getItems().isEmpty()) {
            ProductDetailsView view = owner.getView();
            if (view != null) {
                view.showUGC(contentResponse.getData().getItems());
            }
        }
    }
}
