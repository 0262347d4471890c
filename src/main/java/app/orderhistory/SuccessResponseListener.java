/*
 * Turns any successful response into a SUCCESS cancellation result on the presenter; the response
 * body is ignored.
 */
package app.orderhistory;

import app.net.request.ResponseListener;

public final class SuccessResponseListener implements ResponseListener {
    public final OrderDetailsPresenter presenter;

    public SuccessResponseListener(OrderDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Object response) {
        presenter.onCancellationResult(OrderActionResult.SUCCESS);
    }
}
