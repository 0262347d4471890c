/*
 * Reports a tap on a subcategory row by passing the subcategory captured at bind time to the tree
 * adapter's category callback.
 */
package app.categories;

import android.view.View;

import com.ixnevia.android.shop.categories.model.SubCat;

public final class SubCategoryClickListener implements View.OnClickListener {
    public final CategoryTreeAdapter owner;
    public final SubCat subCat;

    public SubCategoryClickListener(CategoryTreeAdapter owner, SubCat subCat) {
        this.owner = owner;
        this.subCat = subCat;
    }

    @Override
    public final void onClick(View view) {
        // There is no null check, so categoryCallback must be set before any row is tapped.
        owner.categoryCallback.invoke(subCat);
    }
}
