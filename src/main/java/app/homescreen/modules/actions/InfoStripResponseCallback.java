/*
 * Passes the data from a successful QubitInfoStripResponse to the stored callback. A null response
 * fails the not-null check and throws before the callback runs. Whatever getInfoStripData returns
 * is handed to the callback unchanged.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.model.QubitInfoStripResponse;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InfoStripResponseCallback implements ResponseListener<QubitInfoStripResponse> {
    public final Function1 callback;

    public InfoStripResponseCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(QubitInfoStripResponse infoStripResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(infoStripResponse, "it");
        callback.invoke(infoStripResponse.getInfoStripData());
    }
}
