/*
 * When a filtered-blog request fails, clears the presenter's view by handing
 * displayFilteredBlogList an empty list, and does nothing if getView() returns null.
 */
package app.editorial;

import app.net.request.ErrorListener;

import kotlin.collections.CollectionsKt;

public final class FilteredBlogFailureListener implements ErrorListener {

    public final EditorialPresenter presenter;

    public FilteredBlogFailureListener(EditorialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(final Throwable throwable) {
        EditorialView view = presenter.getView();
        if (view != null) {
            // An empty list is sent rather than leaving the view untouched, so it never keeps
            // results from an earlier filter.
            view.displayFilteredBlogList(CollectionsKt.emptyList());
        }
    }
}
