/*
 * Hands a successful TrendingHub response to the trending module's onResponse.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RITrendingModule;
import com.ixnevia.android.trendinghub.model.TrendingHub;

import app.net.request.ResponseListener;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingResponseCallback implements ResponseListener<TrendingHub> {
    public final RITrendingModule module;

    public TrendingResponseCallback(RITrendingModule module) {
        this.module = module;
    }

    @Override
    public final void onResponse(TrendingHub trendingHub) {
        // A null response fails the check below.
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(trendingHub, "it");
        // Failures reach the same onResponse through TrendingErrorCallback with null. On this
        // path, the value is known to be non-null after the check above.
        module.onResponse(trendingHub);
    }
}
