/*
 * Click listener for a drawer text row. It hands the row's drawer item to the view holder's own
 * onClick(DrawerItem).
 */
package app.home.drawer;

import android.view.View;

import com.ixnevia.android.base.model.DrawerItem;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerItemClickListener implements View.OnClickListener {
    public final DrawerAdapter.DrawerTextViewHolder owner;
    public final DrawerItem item;

    public DrawerItemClickListener(DrawerAdapter.DrawerTextViewHolder drawerTextViewHolder, DrawerItem drawerItem) {
        this.owner = drawerTextViewHolder;
        this.item = drawerItem;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // The item is the one captured when the listener was built, so a rebound holder needs a
        // new listener to report its new item.
        owner.onClick(item);
    }
}
