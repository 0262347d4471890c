/*
 * Click listener that opens the sort popup menu held by a sort header view holder.
 */
package app.plp.adapters;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

public final class SortMenuClickListener implements View.OnClickListener {
    public final SortHeaderAdapter.SortHeaderViewHolder viewHolder;

    @Override
    public final void onClick(View view) {
        PopupMenu sortMenu;
        Intrinsics.checkNotNullParameter(this.viewHolder, "this$0");
        // The menu is fetched at click time, and when the holder has no menu yet the click does
        // nothing rather than failing.
        if ((sortMenu = this.viewHolder.getSortMenu()) != null) {
            sortMenu.show();
        }
    }

    public SortMenuClickListener(SortHeaderAdapter.SortHeaderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
