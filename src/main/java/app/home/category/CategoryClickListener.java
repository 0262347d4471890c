/*
 * Handles a tap on one category in the home category list. It sends the category's action to the
 * callback, records the tapped row as the adapter's selection, then refreshes the whole list.
 */
package app.home.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.homescreen.model.Category;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final Category category;
    public final CategoryAdapter owner;
    public final CategoryAdapter.CategoryViewHolder viewHolder;

    public CategoryClickListener(Function1 function1,
                                 Category category,
                                 CategoryAdapter categoryAdapter,
                                 CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.callback = function1;
        this.category = category;
        this.owner = categoryAdapter;
        this.viewHolder = categoryViewHolder;
    }

    public final void onClick(View view) {
        Function1 function1 = this.callback;
        Category category = this.category;
        CategoryAdapter categoryAdapter = this.owner;
        CategoryAdapter.CategoryViewHolder categoryViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(function1, "$callback");
        Intrinsics.checkNotNullParameter(category, "$category");
        Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
        Intrinsics.checkNotNullParameter(categoryViewHolder, "this$1");
        // The action goes out before the selection changes, so the callback runs while the adapter
        // still holds the previous selectedIndex.
        function1.invoke(category.getAction());
        // If the holder is no longer bound, RecyclerView returns NO_POSITION (-1) here, and that
        // value becomes the stored selection.
        categoryAdapter.selectedIndex = categoryViewHolder.getBindingAdapterPosition();
        RecyclerView.Adapter bindingAdapter = categoryViewHolder.getBindingAdapter();
        // The binding adapter can be null when the holder is detached. In that case the selection
        // is stored, but no rebind is requested.
        if (bindingAdapter != null) {
            // A full refresh is used so that both the old and the new selected rows rebind to show
            // the changed highlight.
            bindingAdapter.notifyDataSetChanged();
        }
    }
}
