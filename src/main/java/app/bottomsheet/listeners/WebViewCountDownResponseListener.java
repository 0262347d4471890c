/*
 * Response handler for the next-day countdown request of a web view sheet. It treats the response
 * as a NextDayCountDownTimer and, when that carries data, initialises the sheet's delivery info
 * view with the data, the sheet's price and a KlarnaPerformAction for the sheet.
 */
package app.bottomsheet.listeners;

import com.ixnevia.android.homescreen.model.NextDayCountDownData;
import com.ixnevia.android.homescreen.model.NextDayCountDownTimer;
import com.ixnevia.android.shop.pdp.views.PDPInfoView;
import com.ixnevia.android.utils.bottomsheets.WebViewBottomSheet;

import app.net.request.ResponseListener;

public final class WebViewCountDownResponseListener implements ResponseListener {
    public final WebViewBottomSheet sheet;

    public WebViewCountDownResponseListener(WebViewBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onResponse(Object response) {
        NextDayCountDownTimer timer = (NextDayCountDownTimer) response;
        NextDayCountDownData data = timer.getData();
        if (data != null) {
            // The price the sheet was given.
            String price = sheet.getPrice();
            // A missing price is passed as an empty string.
            if (price == null) {
                price = "";
            }
            PDPInfoView view = sheet.getDeliveryInfoView();
            if (view != null) {
                view.init(data, price, new KlarnaPerformAction(sheet));
            }
        }
    }

}
