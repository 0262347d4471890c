package app.basket;

import app.net.request.ResponseListener;

import com.ixnevia.android.base.model.BooleanApiResponse;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a yes/no API response into a success flag and the response's error message.
 */
public final class BooleanResultCallback implements ResponseListener {
    public final Function2 callback;

    public BooleanResultCallback(Function2 function2) {
        this.callback = function2;
    }

    public final void onResponse(Object obj) {
        Function2 function2 = this.callback;
        BooleanApiResponse booleanApiResponse = (BooleanApiResponse) obj;
        Intrinsics.checkNotNullParameter(booleanApiResponse, "it");
        if (function2 != null) {
            // The flag is the negation of hasErrors; the error message is passed even on success.
            function2.invoke(Boolean.valueOf(!booleanApiResponse.getHasErrors()), booleanApiResponse.getErrorMessage());
        }
    }
}
