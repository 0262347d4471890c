/*
 * When a request for more blog listings fails, gives the presenter's view an empty list through
 * displayMoreBlogList, and skips the call when getView() returns null.
 */
package app.editorial;

import app.net.request.ErrorListener;

import kotlin.collections.CollectionsKt;

public final class MoreBlogErrorListener implements ErrorListener {

    public final EditorialPresenter presenter;

    public MoreBlogErrorListener(final EditorialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(final Throwable throwable) {
        EditorialView view = presenter.getView();
        if (view != null) {
            // The throwable is ignored; the view only ever gets an empty list here.
            view.displayMoreBlogList(CollectionsKt.emptyList());
        }
    }
}
