/*
 * On a failed stock request, switches the check-stock view to its all tab and then hides the
 * loader.
 */
package app.checkstock;

import app.net.request.ErrorListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class CheckStockErrorListener implements ErrorListener {
    public final CheckStockPresenter owner;

    @Override
    public final void onErrorResponse(final Throwable throwable) {
        CheckStockView view = owner.getView();
        if (view != null) {
            view.selectAllTab();
        }
        // The view is fetched again instead of reused, so each step checks on its own for a
        // detached view.
        CheckStockView loaderView = owner.getView();
        if (loaderView != null) {
            loaderView.hideLoader();
        }

    }
}
