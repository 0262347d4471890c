/*
 * Captures an activity, a raw category list and a flag, so the list update can be run later as a
 * Runnable, with all of the work done in run.
 */
package app.categories;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.shop.categories.CategoryTreeActivity;

import app.ViewIds;

import java.util.List;

/**
 * Sets the categories on the activity's adapter and scrolls the category list back to the top.
 */
public final class CategoryTreeUpdateRunnable implements Runnable {
        public final CategoryTreeActivity activity;
        public final List categories;
        /**
         * Passed through unchanged as the second argument of setCategories.
         */
        public final boolean showAll;

        public CategoryTreeUpdateRunnable(CategoryTreeActivity activity, List categories, boolean showAll) {
            this.activity = activity;
            this.categories = categories;
            this.showAll = showAll;
        }

        @Override
        public final void run() {
            // The scroll comes after the new categories are set, so the list is moved to its first
            // row once it holds the new data.
            activity.getBannerAdapter().setCategories(categories, showAll);
            ((RecyclerView) activity.findViewById(ViewIds.category_tree_list)).scrollToPosition(0);
        }
    }
