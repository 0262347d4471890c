/*
 * Stores a fetched category mapping in JustForYouManager's static field, then asks the manager for
 * the tree.
 */
package app.personalise;

import com.ixnevia.android.personalise.model.CategoryMapping;

import app.net.request.ResponseListener;

public final class CategoryMappingHandler implements ResponseListener<CategoryMapping> {
	public static final CategoryMappingHandler instance = new CategoryMappingHandler();

	public CategoryMappingHandler() {
	}

	@Override
	public final void onResponse(CategoryMapping response) {
		// The mapping is stored first, so it is already set when getTree runs.
		JustForYouManager.categoryMapping = response;
		JustForYouManager.INSTANCE.getTree();
	}
}
