/*
 * Hands a downloaded category list to the presenter's current view.
 */
package app.home;

import com.ixnevia.android.homescreen.model.Categories;
import com.ixnevia.android.homescreen.model.Category;

import java.util.List;

import app.net.request.ResponseListener;

import kotlin.collections.CollectionsKt;

public final class CategoryTreeResponseHandler implements ResponseListener<Categories> {

    public final MainScreenPresenterImpl presenter;

    public CategoryTreeResponseHandler(MainScreenPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Categories it) {
        MainScreenView view = presenter.getView();
        // If no view is attached, the response is dropped; nothing keeps it for a view attached
        // later.
        if (view != null) {
            List<Category> categories = it.getCategories();
            // A null category list is replaced by an empty one, so the view always receives a
            // non-null list.
            if (categories == null) {
                categories = CollectionsKt.emptyList();
            }
            view.setCategoryTreeData(categories);
        }
    }
}
