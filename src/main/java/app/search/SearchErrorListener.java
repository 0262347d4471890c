package app.search;

import app.net.request.ErrorListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class SearchErrorListener implements ErrorListener {

    public final SearchInterface searchInterface;

    /**
     * Any request failure only hides the search loader; the error itself is not reported or
     * inspected.
     */
    @Override
    public final void onErrorResponse(final Throwable throwable) {
        this.searchInterface.hideSearchLoader();
    }
}
