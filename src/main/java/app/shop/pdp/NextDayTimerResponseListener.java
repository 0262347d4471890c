/*
 * Saves the next-day countdown data from a response on the product detail presenter, then shows
 * the timer with the product's Klarna price if a product is loaded, oosProduct is false and a view
 * is attached.
 */
package app.shop.pdp;

import com.ixnevia.android.homescreen.model.NextDayCountDownTimer;

import app.net.request.ResponseListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class NextDayTimerResponseListener implements ResponseListener {

    public final ProductDetailPresenter owner;

    @Override
    public final void onResponse(final Object response) {
        NextDayCountDownTimer countDownTimer = (NextDayCountDownTimer) response;
        // Stored before the checks, so the data is kept even when the timer is not shown.
        owner.nextDayCountDown = countDownTimer.getData();
        if (owner.product != null && !owner.oosProduct) {
            ProductDetailsView view = owner.getView();
            if (view != null) {
                view.showNextDayTimer(owner.nextDayCountDown, owner.getProduct().getKlarnaCostFormatted());
            }
        }
    }
}
