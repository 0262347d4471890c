/*
 * Gives the presenter's view a further page of editorial blog listings. The response is turned
 * into view-type items through blogListingViewTypes, with the view's current total blog count as
 * input.
 */
package app.editorial;

import com.ixnevia.android.editorial.model.EditorialBlogListing;

import com.cyrolor.framework.nnbase.extensions.NumberUtils;
import app.net.request.ResponseListener;

public final class MoreBlogSuccessListener implements ResponseListener<EditorialBlogListing> {

    public final EditorialPresenter presenter;

    public MoreBlogSuccessListener(final EditorialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(final EditorialBlogListing response) {
        EditorialView view = presenter.getView();
        if (view != null) {
            // The view is read a second time for the total blog count; if that read is null, null
            // goes into NumberUtils.orZero instead of throwing here.
            EditorialView currentView = presenter.getView();
            view.displayMoreBlogList(
                response.blogListingViewTypes(
                    NumberUtils.orZero(
                        currentView == null ? null : Integer.valueOf(currentView.getTotalBlogCount())
                    )
                )
            );
        }
    }
}
