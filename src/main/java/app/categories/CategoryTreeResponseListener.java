/*
 * Casts a category tree response to a Tree, stores it in a static field of the repository, then
 * passes it to the callback if one was given.
 */
package app.categories;

import com.ixnevia.android.shop.categories.model.Tree;

import app.net.request.ResponseListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class CategoryTreeResponseListener implements ResponseListener {
    public final Function1<Tree, Unit> callback;

    @Override
    public final void onResponse(final Object response) {
        Tree tree = (Tree) response;
        // Stored before the null check, so the tree is kept even when no callback is given.
        CategoryTreeRepository.tree = tree;
        if (callback != null) {
            callback.invoke(tree);
        }
    }
}
