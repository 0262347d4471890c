package app.personalise

import android.os.AsyncTask
import app.ApiRequest
import app.categories.CategoryTreeRepository
import app.net.util.JsonMapper
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.PersonaliseItem
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.homescreen.model.JustForYouCategory
import com.ixnevia.android.homescreen.model.JustForYouProduct
import com.ixnevia.android.personalise.model.CategoryMapping
import com.ixnevia.android.personalise.model.DivisionConfig
import com.ixnevia.android.shop.categories.model.SubCat
import com.ixnevia.android.shop.categories.model.Tree
import com.ixnevia.android.shop.plp.model.ProductList
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import currency.select.CurrencyManager
import org.greenrobot.eventbus.EventBus

/**
 * Builds the just-for-you data: for each category the customer follows (Room followed
 * categories), the category mapping (API key JustForYouCategoryMapping) and the category tree give
 * the product list to load; each loaded list becomes a JustForYouCategory of its first products.
 * When every list has answered, the categories are sorted and posted as a sticky JustForYou.
 * Division settings: JustForYouDivisionConfigs (a list of DivisionConfig).
 */
object JustForYouManager {

    @JvmField var categoryMapping: CategoryMapping? = null
    @JvmField var justForYou: JustForYou? = null
    @JvmField var loading = false

    private val categories = mutableListOf<JustForYouCategory>()
    private val followedBySubCat = mutableMapOf<String, Pair<PersonaliseItem, Long>>()
    private var pending = 0

    fun retrieveJustForYouData() {
        if (loading) return
        loading = true
        ApiRequest.init(CategoryMapping::class.java)
            .apiKey("JustForYouCategoryMapping")
            .listener(CategoryMappingHandler.instance)
            .errorListener(TreeErrorHandler.instance)
            .go()
    }

    /** Loads the category tree, then the followed categories' product lists. */
    fun getTree() {
        CategoryTreeRepository.downloadTree({ tree -> loadFollowedCategories(tree) }, { JustForYouErrorHandler.instance.onErrorResponse(it) })
    }

    private fun divisionConfigs(): List<DivisionConfig> = try {
        JsonMapper.get().readValue(
            NNSettingsString("JustForYouDivisionConfigs", "[]"),
            JsonMapper.get().typeFactory.constructCollectionType(List::class.java, DivisionConfig::class.java)
        )
    } catch (e: Exception) {
        emptyList()
    }

    private fun loadFollowedCategories(tree: Tree) {
        RIDatabase.getAllFollowedCategories { followed ->
            categories.clear()
            followedBySubCat.clear()
            val configs = divisionConfigs()
            val requests = mutableListOf<Triple<DivisionConfig, SubCat, PersonaliseItem>>()
            followed.orEmpty().forEachIndexed { index, item ->
                val config = configs.firstOrNull { it.followedDivisionName == item.division } ?: return@forEachIndexed
                val subCat = findSubCat(tree, config, item) ?: return@forEachIndexed
                followedBySubCat[subCat.id] = item to index.toLong()
                requests += Triple(config, subCat, item)
            }
            pending = requests.size
            if (pending == 0) {
                finish()
            }
            requests.forEach { (config, subCat, item) ->
                ApiRequest.init(String::class.java)
                    .url(NNSettingsUrl("ProductListRemoteURL"))
                    .replacement("{ID}", subCat.id)
                    .listener(DivisionLoadCallback(config, subCat, item.division))
                    .errorListener(ReloadErrorHandler.instance)
                    .go()
            }
        }
    }

    /**
     * The tree category of a followed category: the mapping's names under the tree division, else
     * a category of that division with the followed category's name.
     */
    private fun findSubCat(tree: Tree, config: DivisionConfig, item: PersonaliseItem): SubCat? {
        val division = tree.shop.subCats.firstOrNull { it.name == config.treeDivisionName } ?: return null
        val path = categoryMapping?.get(item.division)?.get(item.categoryName)?.get(config.treeDivisionName)
        if (path != null) {
            var node: SubCat? = division
            path.forEach { name -> node = node?.subCats?.firstOrNull { it.name == name } }
            node?.let { return it }
        }
        return division.getAllChildren().firstOrNull { it.name == item.categoryName }
    }

    /** One product list answered (a category, or null when it gave none). */
    private fun divisionLoaded(category: JustForYouCategory?) {
        category?.let { categories += it }
        pending--
        if (pending <= 0) {
            finish()
        }
    }

    private fun finish() {
        val result = JustForYou(categories.sortedWith(JustForYouCategoryComparator.instance))
        justForYou = result
        EventBus.getDefault().postSticky(result)
        loading = false
    }

    /** A product list that failed to load counts as answered without a category. */
    fun handleLoadError() {
        divisionLoaded(null)
    }

    fun clearModuleData() {
        EventBus.getDefault().removeStickyEvent(JustForYou::class.java)
        justForYou = null
    }

    /** Turns a loaded product list into the followed category's just-for-you entry, off the main thread. */
    class DivisionResponseTask(
        private val divisionConfig: DivisionConfig,
        private val response: String,
        private val subCatId: String
    ) : AsyncTask<Void, Void, JustForYouCategory?>() {

        override fun doInBackground(vararg params: Void?): JustForYouCategory? {
            val (item, sortOrder) = followedBySubCat[subCatId] ?: return null
            val products = JsonMapper.`object`(response, ProductList::class.java)?.productList.orEmpty()
                .take(NNSettingsInt("JustForYouProductsPerCategory", 2))
                .map {
                    JustForYouProduct(
                        it.productId,
                        it.name,
                        it.getOrphanValue(CurrencyManager.instance.nn4mCurrencyCostKey),
                        it.hasPriceRange
                    )
                }
            if (products.isEmpty()) return null
            return JustForYouCategory(
                divisionConfig.plpName.replace("{CATEGORY}", item.categoryName),
                item.division,
                products,
                sortOrder,
                divisionConfig.prioritySort == item.categoryName,
                subCatId
            )
        }

        override fun onPostExecute(result: JustForYouCategory?) {
            divisionLoaded(result)
        }
    }
}
