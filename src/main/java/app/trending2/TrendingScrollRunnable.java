/*
 * Runnable that, when run, finds the trending hub list inside the captured view and attaches a new
 * TrendingScrollListener built from the same view and fragment.
 */
package app.trending2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

import com.ixnevia.android.trendinghub.TrendingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingScrollRunnable implements Runnable {
    public final View view;
    public final TrendingFragment fragment;

    public TrendingScrollRunnable(View view, TrendingFragment trendingFragment) {
        this.view = view;
        this.fragment = trendingFragment;
    }

    public final void run() {
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((RecyclerView) view.findViewById(ViewIds.trending_hub_list)).addOnScrollListener(new TrendingScrollListener(view, fragment));
    }
}
