package app.bottomsheet.listeners;

import com.ixnevia.android.homescreen.model.NextDayCountDownData;
import com.ixnevia.android.homescreen.model.NextDayCountDownTimer;
import com.ixnevia.android.shop.pdp.views.PDPInfoView;
import com.ixnevia.android.utils.bottomsheets.WebViewBottomSheet;

import app.net.request.ResponseListener;

/**
 * Fills the PDP info view with next-day countdown data once the response arrives.
 */
public final class WebViewCountDownResponseListener implements ResponseListener {
    public final WebViewBottomSheet sheet;

    public WebViewCountDownResponseListener(WebViewBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onResponse(Object it) {
        NextDayCountDownTimer timer = (NextDayCountDownTimer) it;
        NextDayCountDownData data = timer.getData();
        if (data != null) {
            // Reads the info text delegate, entry 4 of delegatedProperties. The index must match
            // the property order in WebViewBottomSheet.
            String value = (String) sheet.infoTextDelegate.getValue(sheet, WebViewBottomSheet.delegatedProperties[4]);
            if (value == null) {
                value = "";
            }
            PDPInfoView view = sheet.pdpInfoView;
            if (view != null) {
                // Does nothing if the info view is no longer present.
                view.init(data, value, new WebViewInfoCallback(sheet));
            }
        }
    }

}
