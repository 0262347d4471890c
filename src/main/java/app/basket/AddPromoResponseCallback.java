package app.basket;

import app.net.request.ResponseListener;

import app.tracking.TrackingManager;

import com.ixnevia.android.basket.model.AddPromoResponse;
import com.ixnevia.android.basket.model.AddPromoResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles an apply/remove promo response: tracks the outcome, then reports the error message or
 * the updated basket.
 */
public final class AddPromoResponseCallback implements ResponseListener {
    public final Function1 errorCallback;
    public final boolean isApply;
    public final String promo;
    public final Function1 successCallback;

    public AddPromoResponseCallback(String str,
                                    boolean z, Function1 function1,
                                    Function1 function12) {
        this.promo = str;
        this.isApply = z;
        this.errorCallback = function1;
        this.successCallback = function12;
    }

    public final void onResponse(Object obj) {
        String str = this.promo;
        boolean z = this.isApply;
        Function1 function1 = this.errorCallback;
        Function1 function12 = this.successCallback;
        AddPromoResponse addPromoResponse = (AddPromoResponse) obj;
        Intrinsics.checkNotNullParameter(str, "$promo");
        Intrinsics.checkNotNullParameter(function1, "$error");
        Intrinsics.checkNotNullParameter(function12, "$success");
        Intrinsics.checkNotNullParameter(addPromoResponse, "it");
        // Success is tracked as the negation of hasErrors, together with whether the code was
        // applied or removed.
        TrackingManager.instance.trackPromoCode(str, !addPromoResponse.getHasErrors(), z);
        if (addPromoResponse.getHasErrors()) {
            function1.invoke(addPromoResponse.getErrorMessage());
            return;
        }
        AddPromoResult addPromoResult = (AddPromoResult) addPromoResponse.getResponse();
        // If the response body is missing, success is still called, with a null basket.
        function12.invoke(addPromoResult != null ? addPromoResult.getBasket() : null);
    }
}
