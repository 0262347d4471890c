package app.plp.adapters;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the holder's sort popup; a click does nothing while getSortMenu() returns null.
 */
public final class SortMenuClickListener implements View.OnClickListener {
    public final SortHeaderAdapter.SortHeaderViewHolder this$0;

    @Override
    public final void onClick(View $noName_0) {
        PopupMenu sortMenu;
        SortHeaderAdapter.SortHeaderViewHolder it = this.this$0;
        Intrinsics.checkNotNullParameter(it, "this$0");
        if ((sortMenu = it.getSortMenu()) != null) {
            sortMenu.show();
        }
    }

    public SortMenuClickListener(SortHeaderAdapter.SortHeaderViewHolder sortHeaderViewHolder) {
        this.this$0 = sortHeaderViewHolder;
    }
}
