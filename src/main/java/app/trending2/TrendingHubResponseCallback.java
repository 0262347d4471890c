/*
 * Receives the trending hub data and shows only the divisions that contain products. It filters
 * the trending divisions into a new list that keeps their order, makes that list mutable and hands
 * it to the presenter's view when a view is attached.
 */
package app.trending2;

import com.ixnevia.android.trendinghub.model.TrendingDivision;
import com.ixnevia.android.trendinghub.model.TrendingHub;

import app.net.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrendingHubResponseCallback implements ResponseListener<TrendingHub> {
    public final TrendingPresenter owner;

    public TrendingHubResponseCallback(TrendingPresenter trendingPresenter) {
        this.owner = trendingPresenter;
    }

    public final void onResponse(TrendingHub trendingHub) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(trendingHub, "it");
        Iterable trending = trendingHub.getTrending();
        ArrayList arrayList = new ArrayList();
        // Divisions with an empty product list are dropped. For example, three divisions with 2, 0
        // and 5 products leave a list of two: the first and the third.
        for (Object next : trending) {
            if (!((TrendingDivision) next).getProducts().isEmpty()) {
                arrayList.add(next);
            }
        }
        List mutableList = CollectionsKt.toMutableList(arrayList);
        TrendingView trendingView = owner.getView();
        // When no view is attached, the filtered list is discarded, and nothing else keeps it.
        if (trendingView != null) {
            trendingView.setAdapter(mutableList);
        }
    }
}
