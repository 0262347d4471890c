/*
 * Hides the search loader through the given interface when a search request fails; the error
 * itself is not read.
 */
package app.search;

import app.net.request.ErrorListener;

public final class SearchErrorListener implements ErrorListener {

    public final SearchInterface searchInterface;

    public SearchErrorListener(SearchInterface searchInterface) {
        this.searchInterface = searchInterface;
    }

    @Override
    public final void onErrorResponse(final Throwable throwable) {
        this.searchInterface.hideSearchLoader();
    }
}
