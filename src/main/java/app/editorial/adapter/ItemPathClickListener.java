/*
 * Sends a blog listing item's path and its tracking data to the listing adapter's callback when
 * the item is tapped.
 */
package app.editorial.adapter;

import android.view.View;

import com.ixnevia.android.tracking.model.EditorialBlogTracking;
import com.ixnevia.android.utils.ViewType;

public final class ItemPathClickListener implements View.OnClickListener {

    public final BlogListingAdapter owner;
    public final ViewType item;
    public final EditorialBlogTracking trackingData;

    public ItemPathClickListener(
        final BlogListingAdapter owner,
        final ViewType item,
        final EditorialBlogTracking trackingData
    ) {
        this.owner = owner;
        this.item = item;
        this.trackingData = trackingData;
    }

    @Override
    public void onClick(final View v) {
        // item is stored as a plain ViewType but cast to BlogListingAdapter.BlogListingItem here,
        // so building this with any other type throws ClassCastException on click.
        owner
            .getCallback()
            .invoke(((BlogListingAdapter.BlogListingItem) item).getPath(), trackingData);
    }
}
