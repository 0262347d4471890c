/*
 * Removes products already stored in the database from downloaded new arrivals. It posts the
 * result as a sticky NewArrivals event and then clears NewArrivalsManager.isDownloading.
 */
package app.homescreen2

import app.extensions.isNullOrEmpty
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.NewArrivalsItem
import com.ixnevia.android.homescreen.model.NewArrivals
import com.ixnevia.android.homescreen.model.NewInCategory
import com.ixnevia.android.homescreen.model.NewInProducts
import org.greenrobot.eventbus.EventBus

class NewArrivalsFilter(private val arrivals: NewArrivals) : Function1<MutableList<NewArrivalsItem>?, kotlin.Unit> {
    override fun invoke(newArrivalsItems: MutableList<NewArrivalsItem>?) {
        var categoriesList: ArrayList<NewInCategory> = arrayListOf()

        // With no stored items, the downloaded categories are posted as they are, except those
        // without products.
        if (!newArrivalsItems.isNullOrEmpty()) {
            arrivals.categories.forEach { category ->
                var productsList = arrayListOf<NewInProducts>()
                category.products.forEach { products ->
                    val results = newArrivalsItems?.firstOrNull { storedItem ->
                        products.productId == storedItem.productId
                    }
                    // Example: products A, B, C with B stored leave productsList as A, C.
                    if (results == null) {
                        productsList.add(products)
                    }
                }

                if (productsList.isNotEmpty()) {
                    categoriesList.add(NewInCategory(category.categoryTitle, category.action, productsList))
                } else {
                    // When every product is already stored, the category is kept with all its
                    // products and those ids are deleted. For example, stored A and B means the
                    // category posts with A and B, and both rows are removed.
                    categoriesList.add(category)
                    val idList = category.products.map { it.productId }
                    RIDatabase.deleteNewArrivalProducts(idList)
                }
            }
            // Empty categories are dropped here, and the flag resets only after posting.
            EventBus.getDefault().postSticky(NewArrivals(categoriesList.filter { it.products.isNotEmpty() }))
                    .also { NewArrivalsManager.isDownloading = false }
        } else {
            EventBus.getDefault().postSticky(NewArrivals(arrivals.categories.filter { it.products.isNotEmpty() }))
                    .also { NewArrivalsManager.isDownloading = false }
        }


    }

}
