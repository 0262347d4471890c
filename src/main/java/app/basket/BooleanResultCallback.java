/*
 * Converts a true/false API reply into a two-argument callback of success flag and error message.
 */
package app.basket;

import app.net.request.ResponseListener;

import com.ixnevia.android.base.model.BooleanApiResponse;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanResultCallback implements ResponseListener {
    public final Function2 callback;

    public BooleanResultCallback(Function2 callback) {
        this.callback = callback;
    }

    public final void onResponse(Object response) {
        BooleanApiResponse booleanApiResponse = (BooleanApiResponse) response;
        Intrinsics.checkNotNullParameter(booleanApiResponse, "it");
        // With no callback, the reply is dropped. The error message is passed even when the flag
        // is true, so the callback must rely on the flag.
        if (this.callback != null) {
            // The flag is the negation of hasErrors. A reply with errors gives false, and one
            // without gives true.
            this.callback.invoke(Boolean.valueOf(!booleanApiResponse.getHasErrors()), booleanApiResponse.getErrorMessage());
        }
    }
}
