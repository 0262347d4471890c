/*
 * Holds the shared category tree and downloads it under the CategoryTree API key, cached for as
 * long as the CategoryCacheTime setting says. The lookups read tree, which stays null until it is
 * assigned, and return an empty list or string when nothing matches.
 */
package app.categories

import app.ApiRequest
import com.ixnevia.android.utils.NNSettingsInt
import app.net.request.ErrorListener
import app.net.request.ResponseListener
import com.ixnevia.android.shop.categories.model.Tree

object CategoryTreeRepository {
    @JvmField var tree: Tree? = null

    fun downloadTree(onSuccess: ((Tree) -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        ApiRequest.FACTORY.init(Tree::class.java)
            .apiKey("CategoryTree")
            .listener(CategoryTreeResponseListener(onSuccess) as ResponseListener<Tree>)
            .errorListener(ErrorListener { onError?.invoke(it) })
            .cache(NNSettingsInt("CategoryCacheTime").toLong())
            .go()
    }

    fun findCategories(plpId: String) = tree?.shop?.getAllChildren()?.firstOrNull { it.id == plpId }?.categories ?: listOf()
    /**
     * The index is 1-based: index 1 reads the first child.
     */
    fun findCategoriesGender(index: Int) = tree?.shop?.getAllChildren()?.getOrNull(index - 1)?.name ?: ""
}
