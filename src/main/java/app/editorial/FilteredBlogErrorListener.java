/*
 * When a filtered-blog request fails, gives the presenter's current view an empty list through
 * displayFilteredBlogList, so it shows no filtered blogs instead of keeping stale ones.
 */
package app.editorial;

import app.net.request.ErrorListener;

import kotlin.collections.CollectionsKt;

public final class FilteredBlogErrorListener implements ErrorListener {

    public final EditorialPresenter presenter;

    public FilteredBlogErrorListener(final EditorialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(final Throwable throwable) {
        EditorialView view = presenter.getView();
        // getView() may return null; in that case the failure is dropped and nothing is shown.
        if (view != null) {
            view.displayFilteredBlogList(CollectionsKt.emptyList());
        }
    }
}
