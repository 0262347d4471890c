package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.model.QubitInfoStripResponse;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes a successful info strip response to the callback as its strip data.
 */
public final class InfoStripResponseCallback implements ResponseListener<QubitInfoStripResponse> {
    public final Function1 callback;

    public InfoStripResponseCallback(Function1 function) {
        this.callback = function;
    }

    @Override
    public final void onResponse(QubitInfoStripResponse response) {
        Function1 function = this.callback;
        QubitInfoStripResponse infoStripResponse = (QubitInfoStripResponse) response;
        Intrinsics.checkNotNullParameter(function, "$callback");
        Intrinsics.checkNotNullParameter(infoStripResponse, "it");
        // The callback receives the data here and null from InfoStripErrorCallback, so it must
        // handle both.
        function.invoke(infoStripResponse.getInfoStripData());
    }
}
