/*
 * When a banner image is tapped, looks up the image behind the holder's position and passes its
 * action string to the adapter's action callback. Nothing is called when there is no image or no
 * action.
 */
package app.banner.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrolor.framework.nnhomescreens.banners.model.Banner;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for banner images that passes the tapped image's action, if it has one, to the
 * adapter's action callback.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter owner;
    public final BannerAdapter.BannerViewHolder holder;

    public BannerClickListener(BannerAdapter owner, BannerAdapter.BannerViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        final BannerAdapter adapter = this.owner;
        final RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        // getOrNull yields null instead of throwing when the resolved index falls outside the item
        // list, so a tap on a holder with no matching item is ignored.
        Banner.Image item = CollectionsKt.getOrNull(adapter.getItems(),
                adapter.getActualPosition(viewHolder.getAdapterPosition()));
        String actionName = null;
        String action;
        if (item != null && (action = item.getAction()) != null) {
            // An empty action string counts as no action.
            if (action.length() > 0) {
                actionName = action;
            }
        }

        if (actionName != null) {
            adapter.actionCallback.invoke(actionName);
        }
    }
}
