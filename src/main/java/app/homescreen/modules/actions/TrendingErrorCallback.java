/*
 * Reports a failed trending request to the module as onResponse(null), so the module's response
 * handler receives null to mean no data. The error object is not passed on.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RITrendingModule;

import app.net.request.ErrorListener;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingErrorCallback implements ErrorListener {
    public final RITrendingModule module;

    public TrendingErrorCallback(RITrendingModule module) {
        this.module = module;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.onResponse(null);
    }
}
