package app.shop.pdp;

import com.ixnevia.android.homescreen.model.NextDayCountDownTimer;

import app.net.request.ResponseListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class NextDayTimerResponseListener implements ResponseListener {

    public final ProductDetailPresenter owner;

    @Override
    public final void onResponse(final Object o) {
        NextDayCountDownTimer it = (NextDayCountDownTimer) o;
        // The countdown is always stored, but only shown when a product is loaded and it is not
        // out of stock.
        owner.nextDayCountDown = it.getData();
        if (owner.product != null && !owner.oosProduct) {
            ProductDetailsView view = owner.getView();
            if (view != null) {
                view.showNextDayTimer(owner.nextDayCountDown, owner.getProduct().getKlarnaCostFormatted());
            }
        }
    }
}
