/*
 * Decides, once a product list arrives, whether to render it at once or first fetch banners and
 * recommendations. A settings kill switch or a guarded division list can force the direct path, as
 * can a list with neither breadcrumb nor canonical URL. Otherwise the breadcrumb picks one Qubit
 * experience id by division, checked women, men, boys, girls in that order, and a coroutine on the
 * presenter's scope runs BritetroRecommendationsLoader with the same ProductListPageUpdate that
 * the direct path invokes itself.
 */
package app.plp

import com.ixnevia.android.shop.plp.model.ProductList

import com.cyrolor.framework.nnbase.extensions.orFalse
import app.net.request.ResponseListener
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString

import kotlinx.coroutines.launch

/**
 * Chooses between updating the page directly and loading Qubit banners plus the Britetro path,
 * based on settings and the breadcrumb.
 */
class ProductListResponseHandler(private val presenter: ProductListPresenter) : ResponseListener<ProductList> {
    override fun onResponse(responseObject: ProductList) {
        val list: ProductList = responseObject as ProductList
        val pageUpdate = ProductListPageUpdate(presenter, list)
        val breadcrumb =
            list.metaData?.breadcrumb
        val britetroDisabled = NNSettingsBool("BritetroDisabled")
        // The name is inverted: true here means skip Britetro and update the page directly.
        val britetroDivisionEnabled = if (britetroDisabled) {
            true
        } else {
            // Without the guard setting, every division takes the Britetro path.
            if (NNSettingsBool("BritetroGuardDivisions")) {
                val divisionsType = JsonMapper.get().typeFactory
                    .constructCollectionType(List::class.java, String::class.java)

                // The enabled divisions are read from settings as a JSON array of strings; any
                // parse failure gives an empty list, which sends every division down the direct
                // path.
                val divisions: List<String> = try {
                    val britetroDivisionEnabledString =
                        NNSettingsString("BritetroEnabledDivisions")
                    JsonMapper.get().readValue(
                        britetroDivisionEnabledString,
                        divisionsType
                    )
                } catch (ignore: Exception) {
                    emptyList()
                }
                // True, so Britetro is skipped, when the presenter's division is not in the
                // enabled list.
                presenter.division !in divisions
            } else {
                false
            }
        }

        if (britetroDivisionEnabled) {
            pageUpdate.invoke()
        } else {

            // Both null or empty skips banners and Britetro alike.
            if (list.metaData?.breadcrumb.isNullOrEmpty() && list.metaData?.canonicalUrl.isNullOrEmpty()) {
                pageUpdate.invoke()
            } else {
                // Each check is false when the breadcrumb is null; only the first match loads
                // banners, and with no match no banner loads while Britetro still runs.
                val womenList =
                    breadcrumb?.contains(
                        NNSettingsString("WomenDivisionText")
                    )
                        .orFalse()
                val menList =
                    breadcrumb?.contains(NNSettingsString("MenDivisionText")).orFalse()
                val boysList =
                    breadcrumb?.contains(NNSettingsString("BoysDivisionText")).orFalse()
                val girlsList =
                    breadcrumb?.contains(NNSettingsString("GirlsDivisionText"))
                        .orFalse()
                if (womenList) {
                    presenter.loadQubitBanners(
                        NNSettingsInt("QubitWomenExperienceId")
                    )
                } else if (menList) {
                    presenter.loadQubitBanners(
                        NNSettingsInt("QubitMenExperienceId")
                    )
                } else if (boysList) {
                    presenter.loadQubitBanners(
                        NNSettingsInt("QubitBoysExperienceId")
                    )
                } else if (girlsList) {
                    presenter.loadQubitBanners(
                        NNSettingsInt("QubitGirlsExperienceId")
                    )
                }

                // This path never invokes pageUpdate itself; it is handed to the loader, launched
                // in the presenter's coroutine scope.
                presenter.scope.launch {
                    BritetroRecommendationsLoader(list, pageUpdate, presenter).run(this)
                }
            }
        }
    }
}
