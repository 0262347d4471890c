package app.homescreen2

import android.view.ViewGroup
import app.homescreen.HomescreenAdapter
import app.homescreen.ModuleViewHolder
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.homescreen.modules.RIBannerModule
import com.ixnevia.android.homescreen.modules.RICountDownModule
import com.ixnevia.android.homescreen.modules.RIDeliveryModule
import com.ixnevia.android.homescreen.modules.RIHotspotModule
import com.ixnevia.android.homescreen.modules.RIInfoStripModule
import com.ixnevia.android.homescreen.modules.RIJustForYouModule
import com.ixnevia.android.homescreen.modules.RINewArrivalsModule
import com.ixnevia.android.homescreen.modules.RIQubitBannerModule
import com.ixnevia.android.homescreen.modules.RIRecentlyViewedModule
import com.ixnevia.android.homescreen.modules.RITrendingModule
import com.ixnevia.android.homescreen.modules.RIUserGeneratedContentModule
import com.ixnevia.android.homescreen.modules.RIVideoModule
import kohii.v1.core.Manager
import kohii.v1.exoplayer.Kohii

/**
 * The app's homescreen adapter: makes the app's module for each module type (the video module
 * gets the player engine and the list's playback manager), and registers hotspot modules with the
 * impression tracker as they are bound. Types it does not make fall back to the built-in modules.
 */
class HomescreenModuleAdapter(
    definitionKey: String,
    modules: List<HomescreenModule>,
    dataBaseUrl: String,
    private val kohii: Kohii?,
    private val manager: Manager?,
    private val impressionTracker: ImpressionTracker,
    actionCallback: (String?) -> Unit
) : HomescreenAdapter(definitionKey, modules, dataBaseUrl, actionCallback) {

    override fun createCustomModuleViewHolder(parent: ViewGroup, model: HomescreenModule): BaseModule<*>? {
        val context = parent.context
        return when (model.type) {
            "image" -> RIHotspotModule(context, dataBaseUrl, actionCallback)
            "banners" -> RIBannerModule(context, dataBaseUrl, actionCallback)
            "video" -> if (kohii != null && manager != null) {
                RIVideoModule(context, dataBaseUrl, actionCallback).apply {
                    setKohii(kohii)
                    setManager(manager)
                }
            } else null
            "trending" -> RITrendingModule(context, dataBaseUrl, actionCallback)
            "new-arrivals" -> RINewArrivalsModule(context, dataBaseUrl, actionCallback)
            "just-for-you" -> RIJustForYouModule(context, dataBaseUrl, actionCallback)
            "delivery" -> RIDeliveryModule(context, dataBaseUrl, actionCallback)
            "countdown" -> RICountDownModule(context, dataBaseUrl, actionCallback)
            "user-generated-content" -> RIUserGeneratedContentModule(context, dataBaseUrl, actionCallback)
            "qubit-banners" -> RIQubitBannerModule(context, dataBaseUrl, actionCallback)
            "info-strip" -> RIInfoStripModule(context, dataBaseUrl, actionCallback)
            "recent" -> RIRecentlyViewedModule(context, dataBaseUrl, actionCallback)
            else -> null
        }
    }

    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        impressionTracker.addView(holder)
    }
}
