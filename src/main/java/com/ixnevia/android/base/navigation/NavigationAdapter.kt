/*
 * Drives the navigation drawer list. setItems stores the full menu, and refresh filters it by
 * sign-in state into the displayed list and animates the difference. Each row's type string picks
 * one of five view holders. Taps reach the caller through three callbacks: clickListener for
 * header, row and search-bar taps, hotspotListener for taps on the categories image, and
 * imageSearchListener for the camera button. The categories row loads its content over the network
 * on every bind and swaps it into its own view, so the drawer's contents come partly from setItems
 * and partly from that request.
 */
package com.ixnevia.android.base.navigation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.imagemodel.ImageModel
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest as NNRequest
import com.ixnevia.android.R
import com.ixnevia.android.base.model.Drawer
import com.ixnevia.android.base.model.DrawerItem
import com.ixnevia.android.homescreen.modules.RIImageHotspotModule
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.onClickDebounced
import com.ixnevia.android.utils.regularFont
import com.ixnevia.android.utils.semiBoldFont

import timber.log.Timber

import java.util.ArrayList

class NavigationAdapter(
    private val clickListener: (DrawerItem) -> Unit,
    private val hotspotListener: (String) -> Unit,
    private val imageSearchListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * View type ids returned by getItemViewType; each one maps a DrawerItem.type string to a
         * holder class in onCreateViewHolder.
         */
        const val HEADER = 0
        const val ITEM = 1
        const val SEARCH = 2
        const val SPACE = 3
        const val CATEGORIES = 4

    }

    /**
     * Rows currently shown, in the same order as allItems; the positions RecyclerView passes in
     * index this list.
     */
    private val items = ArrayList<DrawerItem>()
    /**
     * Full menu from the last setItems call, kept so refresh can filter again without a new
     * Drawer.
     */
    private val allItems = ArrayList<DrawerItem>()


    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // Any type outside these five strings throws, so every item that passes the refresh filter
        // must carry one of them, matched case-sensitively.
        return when (item.type) {
            "SEARCH" -> SEARCH
            "ITEM" -> ITEM
            "SPACE" -> SPACE
            "CATEGORIES" -> CATEGORIES
            "HEADER" -> HEADER
            else -> throw IllegalStateException("Illegal ViewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> TextViewHolder(parent.layoutInflater().inflate(R.layout.item_drawer_header, parent, false))
            ITEM -> RowViewHolder(parent.layoutInflater().inflate(R.layout.item_drawer, parent, false))
            // SPACE reuses the ordinary row layout; SpaceViewHolder only resizes it on bind.
            SPACE -> SpaceViewHolder(parent.layoutInflater().inflate(R.layout.item_drawer, parent, false))
            SEARCH -> SearchViewHolder(parent.layoutInflater().inflate(R.layout.item_drawer_search, parent, false))
            CATEGORIES -> CategoriesViewHolder(parent.layoutInflater().inflate(R.layout.item_drawer_categories, parent, false))
            else -> throw IllegalStateException("Illegal ViewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Every holder created in onCreateViewHolder implements DrawerViewHolder, so this check
        // passes for all five types.
        if (holder is DrawerViewHolder) {
            holder.onBind(item)
        }
    }

    fun refresh() {
        val hasCredentials = Credentials.hasCredentials()

        // The filter combines the credentials check with each item's displaySignedIn and
        // displaySignedOut flags, so the shown rows depend on sign-in state and refresh must run
        // again when that state changes.
        val newItems = allItems.filter {
            hasCredentials.then(it.displaySignedIn) ?: it.displaySignedOut
        }

        // The diff is computed before items is cleared because NavigationDiffCallback holds this
        // same list object, not a copy; clearing first would make the old list look empty.
        val difference = DiffUtil.calculateDiff(
            NavigationDiffCallback(
                items,
                newItems
            )
        )

        items.clear()
        items.addAll(newItems)

        // Updates are dispatched only after items holds the new rows, so the adapter answers
        // RecyclerView's follow-up queries from the new list.
        difference.dispatchUpdatesTo(this)
    }

    /**
     * Replaces the whole menu, then filters and animates through refresh; an empty menuItems list
     * removes every row.
     */
    fun setItems(drawer: Drawer) {
        allItems.clear()
        allItems.addAll(drawer.menuItems)
        refresh()
    }

    fun updateVisualSearchIcon() {
        // Rebinds only the first SEARCH row so its camera badge and camera area are evaluated
        // again; does nothing when the filter has left no SEARCH row.
        val position = items.indexOfFirst { it.type == "SEARCH" }
        if (position >= 0) notifyItemChanged(position)
    }

    interface DrawerViewHolder {

        fun onBind(item: DrawerItem)

    }

    /**
     * Used directly for HEADER rows, and open so RowViewHolder can extend both binding and click
     * handling.
     */
    open inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), DrawerViewHolder {

        val title: TextView = itemView.findViewById(android.R.id.text1)

        override fun onBind(item: DrawerItem) {
            title.text = item.title
            // A new listener is set on every bind, replacing the one left from the item this
            // recycled view showed before.
            itemView.setOnClickListener {
                onClick(item)
            }
        }

        open fun onClick(item: DrawerItem) {
            clickListener.invoke(item)
        }

    }

    inner class RowViewHolder(itemView: View) : TextViewHolder(itemView), DrawerViewHolder {

        private val subtext: TextView = itemView.findViewById(R.id.drawer_subtext)
        private val newIndicator: View = itemView.findViewById(R.id.drawer_new_indicator)

        override fun onBind(item: DrawerItem) {
            super.onBind(item)

            // Highlights the entry whose package pattern matches the package of the hosting screen
            if (item.packageRegex.isNotBlank()) {
                // The context class's package, or an empty string when it has none; String.matches
                // needs the whole name to fit, so pattern .*home matches com.ixnevia.android.home
                // but not com.ixnevia.android.homescreen.
                val p = itemView.context.javaClass.`package`?.name ?: ""
                if (p.matches(item.packageRegex.toRegex())) {
                    title.semiBoldFont()
                } else {
                    title.regularFont()
                }
            } else {
                // Every branch sets a font, so a recycled view never keeps bold text from an
                // earlier item.
                title.regularFont()
            }

            // Shown while hasVisited returns false; onClick hides it at once without waiting for a
            // rebind.
            newIndicator.showIf { !item.hasVisited() }
            subtext.text = item.subtext
        }

        override fun onClick(item: DrawerItem) {
            super.onClick(item)
            newIndicator.gone()
        }

    }

    /**
     * Binds the search row: a tap on the search bar is passed on like an ordinary item tap, while
     * the camera area calls imageSearchListener.
     */
    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), DrawerViewHolder {

        val title: TextView = itemView.findViewById(android.R.id.text1)
        private val cameraLayout: View = itemView.findViewById(R.id.drawer_camera_layout)
        private val searchBarLayout: View = itemView.findViewById(R.id.drawer_search_bar_layout)
        private val cameraNewIndicator: View = itemView.findViewById(R.id.drawer_camera_new_indicator)

        override fun onBind(item: DrawerItem) {
            title.text = item.title

            cameraNewIndicator.goneIf { Credentials.shouldShowVisualSearchBadge() }
            // Driven by the NRIVisualSearchHidden setting; hiding the camera area also removes its
            // tap target.
            cameraLayout.goneIf { NNSettingsBool("NRIVisualSearchHidden") }

            searchBarLayout.onClickDebounced {
                clickListener.invoke(item)
            }
            cameraLayout.onClickDebounced {
                imageSearchListener.invoke()
            }
        }

    }

    inner class CategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), DrawerViewHolder {

        override fun onBind(item: DrawerItem) {
            // Each bind sends a request to the NavDrawerHotspot URL, using the
            // NavDrawerHotspotCacheTime setting as the cache value.
            NNRequest.init(ImageModel::class.java)
                .url(NNSettingsUrl("NavDrawerHotspot"))
                .listener(object : Listener {
                    override fun onResponse(response: Any?) {
                        // The cast relies on the request having been initialised with ImageModel.
                        val model = response as ImageModel

                        // Builds the image hotspot module from the loaded image model and adds it to the screen
                        val rIModule = RIImageHotspotModule(itemView.context, { hotspotListener.invoke(it) }, null, null)
                        (itemView as ViewGroup).removeAllViews()
                        (itemView as ViewGroup).addView(rIModule)
                        rIModule.init(model)
                    }
                }
                ).errorListener(object : ErrorListener {
                    override fun onErrorResponse(throwable: Throwable?) {
                        // Failures are only logged; the row keeps what it showed before, either
                        // the inflated layout or an earlier hotspot module.
                        Timber.d("Couldn't load drawer categories")
                    }
                }).cache(NNSettingsInt("NavDrawerHotspotCacheTime"))

                .go()
        }

    }

    /**
     * Not an inner class, since it needs no adapter state.
     */
    class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), DrawerViewHolder {

        override fun onBind(item: DrawerItem) {
            // LayoutParams.height is in pixels, so spaceHeight is applied as a raw pixel value.
            itemView.layoutParams.height = item.spaceHeight
        }

    }

}
