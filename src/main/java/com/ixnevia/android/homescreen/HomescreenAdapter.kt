/*
 * Builds the home screen's rows from a list of modules, extending a framework adapter with the
 * app's own module views. The constructor copies the given modules into a mutable list and posts
 * that list as a sticky EventBus event. The shouldForce methods compare the inherited modules list
 * with this copy: they return true when a module type exists only in the copy, and otherwise
 * rebind rows of that type with notifyItemChanged. onCreateViewHolder finds the module whose id
 * equals the view type and picks a view for it by its type string.
 */
package com.ixnevia.android.homescreen

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.exoplayer2.SimpleExoPlayer
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModularHomescreenAdapter
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModularHomescreenAdapter.ModuleViewHolder
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout.HomescreenModule
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.SpacingView
import com.ixnevia.android.homescreen.modules.RIBannerModule
import com.ixnevia.android.homescreen.modules.RICategoryModule
import com.ixnevia.android.homescreen.modules.RICountDownModule
import com.ixnevia.android.homescreen.modules.RIDeliveryModule
import com.ixnevia.android.homescreen.modules.RIImageHotspotModule
import com.ixnevia.android.homescreen.modules.RIJustForYouModule
import com.ixnevia.android.homescreen.modules.RINewArrivalsModule
import com.ixnevia.android.homescreen.modules.RIRecentlyViewedModule
import com.ixnevia.android.homescreen.modules.RITrendingModule
import com.ixnevia.android.homescreen.modules.RIUserGeneratedContentModule
import com.ixnevia.android.homescreen.modules.RIVideoModule
import com.ixnevia.android.homescreen.modules.RIWishlistModule
import com.ixnevia.android.utils.Credentials
import org.greenrobot.eventbus.EventBus

class HomescreenAdapter(
    modules: List<HomescreenModule>,
    actionInterface: ProcessActionInterface,
    dataBaseUrl: String,
    spinnerLayout: Int,
    loaderAnimation: Int,
    snackbarInterface: JustForYouInterface,
    private val player: SimpleExoPlayer
) :
    ModularHomescreenAdapter(modules, actionInterface, dataBaseUrl, spinnerLayout, loaderAnimation) {
    /**
     * The snackbar interface is stored under this name and passed to each just-for-you module
     * view.
     */
    private val justForYouInterface: JustForYouInterface = snackbarInterface
    /**
     * Only the init block writes to it, so it keeps the module list as it was at construction.
     */
    private var mutableModules = mutableListOf<HomescreenModule>()

    init {
        mutableModules.addAll(modules)
        // Because the event is sticky, subscribers that register later still receive it, and it
        // carries the list object itself.
        EventBus.getDefault().postSticky(HomeScreenAdapterEvent(mutableModules))
    }

    /**
     * Rebinds every "countdown" row and always returns false.
     */
    fun shouldForceCountDownRefresh(): Boolean {
        modules.forEachIndexed { index, it ->
            if (it.type.equals("countdown")) {
                notifyItemChanged(index)
            }
        }
        return false
    }
    
    fun shouldForceOrderRefresh(): Boolean {
        // True only when the inherited list has no "delivery" module but the construction copy has
        // one; every other case gives false and rebinds nothing.
        if (modules.firstOrNull { it.type.equals("delivery") } == null) {
            if (mutableModules.firstOrNull { it.type.equals("delivery") } != null) {
                return true
            }
        }
        return false
    }
    
    fun shouldForceRecentlyViewedRefresh(): Boolean {
        // Without credentials it returns false at once and no row is rebound.
        if (!Credentials.hasCredentials()) {
            return false
        }

        if (modules.firstOrNull { it.type.equals("recent") } == null) {
            if (mutableModules.firstOrNull { it.type.equals("recent") } != null) {
                return true
            }
        }

        // Reached when the inherited list has a "recent" module, or neither list has one; then it
        // rebinds each "recent" row, which is none in the second case.
        modules.forEachIndexed { index, it ->
            if (it.type.equals("recent")) {
                notifyItemChanged(index)
            }
        }
        
        return false
    }

    fun shouldForceWishlistRefresh(): Boolean {
        if (!Credentials.hasCredentials()) {
            return false
        }

        if (modules.firstOrNull { it.type.equals("wishlist") } == null) {
            if (mutableModules.firstOrNull { it.type.equals("wishlist") } != null) {
                return true
            }
        }

        // Rebinds the "wishlist" rows only when the inherited list contains one; the result is
        // still false.
        if (modules.firstOrNull { it.type.equals("wishlist") } != null) {
            modules.forEachIndexed { index, it ->
                if (it.type.equals("wishlist")) {
                    notifyItemChanged(index)
                }
            }
        }

        return false
    }

    fun updateJustForYou() {
        // The rebinding runs later on the main thread, so this method returns before any row is
        // notified.
        Handler(Looper.getMainLooper()).post {
            modules.forEachIndexed { index, it ->

                when (it.type) {
                    "scroll" -> {
                        notifyItemChanged(index)
                    }
                    "just-for-you" -> {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    fun updateNewArrivals() {
        // Unlike updateJustForYou, this notifies at once on the caller's thread.
        modules.forEachIndexed { index, it ->

            when (it.type) {
                "new-arrivals" -> {
                    notifyItemChanged(index)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        val context = parent.context
        // The view type is matched against module ids. For example, view type 7 with the item at
        // index 3 having id 7 gives position 3, and no match gives -1.
        val position = (0 until itemCount).firstOrNull { getItem(it).id == viewType } ?: -1

        return if (position != -1) {
            // Each known type gets an app module built with the action interface, this adapter and
            // the base URL, while unknown types fall back to the superclass.
            when (getItem(position).type) {
                "wishlist" -> ModuleViewHolder(
                    RIWishlistModule(parent.context, actionInterface, this, dataBaseUrl))
                "recent" -> ModuleViewHolder(RIRecentlyViewedModule(parent.context, actionInterface, this, dataBaseUrl))
                "scroll" -> ModuleViewHolder(RITrendingModule(parent.context, actionInterface, this, dataBaseUrl))
                "categories-top-nav-bar" -> ModuleViewHolder(RICategoryModule(parent.context, actionInterface, this, dataBaseUrl))
                "banners" -> ModuleViewHolder(RIBannerModule(parent.context, actionInterface, this, dataBaseUrl, spinnerLayout, loaderAnimation))
                "image" -> ModuleViewHolder(RIImageHotspotModule(parent.context, actionInterface, this, dataBaseUrl))
                "video" -> ModuleViewHolder(RIVideoModule(parent.context, actionInterface, this, dataBaseUrl).also {
                    // The player is attached as the view is created, before the holder is
                    // returned.
                    it.setPlayer(player)
                })
                "delivery" -> ModuleViewHolder(RIDeliveryModule(parent.context, actionInterface, this, dataBaseUrl))
                "user-generated-content" -> ModuleViewHolder(RIUserGeneratedContentModule(parent.context, actionInterface, this, dataBaseUrl))
                "just-for-you" -> ModuleViewHolder(RIJustForYouModule(parent.context, actionInterface, this, dataBaseUrl, justForYouInterface))
                "countdown" -> ModuleViewHolder(RICountDownModule(parent.context, actionInterface, this, dataBaseUrl))
                "new-arrivals" -> ModuleViewHolder(RINewArrivalsModule(parent.context, actionInterface, this, dataBaseUrl))
                else -> super.onCreateViewHolder(parent, viewType)
            }
        } else {
            // When no item's id matches the view type, an empty spacing view is used instead.
            ModuleViewHolder(SpacingView(context))
        }
    }
}
