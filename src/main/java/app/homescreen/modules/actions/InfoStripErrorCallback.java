/*
 * Turns a failed info strip request into a call of the stored callback with null, so the callback
 * sees failure as missing data. The error itself is not passed on.
 */
package app.homescreen.modules.actions;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InfoStripErrorCallback implements ErrorListener {
    public final Function1 callback;

    public InfoStripErrorCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke(null);
    }
}
