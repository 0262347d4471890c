/*
 * Backs a two-tab pager, nearest stores and all stores, where each tab is a fast-scroll list bound
 * to one of two long-lived store adapters that share the same info and selection callbacks. Pages
 * are built on demand in instantiateItem, while setStores pushes new data into both adapters at
 * once, so a rebuilt page shows the latest lists.
 */
package com.ixnevia.android.checkout.garrilin

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.stores.model.Store
import com.ixnevia.android.utils.NNSettingsString
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class GarriLinPagerAdapter(
    infoSelectedCallback: (Store) -> Unit,
    storeSelectedCallback: (Store) -> Unit
) : PagerAdapter() {

    val nearestStoresAdapter = GarriLinAdapter(infoSelectedCallback, storeSelectedCallback)
    val allStoresAdapter = GarriLinAdapter(infoSelectedCallback, storeSelectedCallback)
    /**
     * Index of the all-stores tab; page 0 is the nearest-stores tab, and getCount fixes the total
     * at two.
     */
    val allStoresPosition = 1

    override fun getPageTitle(position: Int): CharSequence? =
        when (position) {
            0 -> NNSettingsString("StoresViewSegmentNearestStores")
            allStoresPosition -> NNSettingsString("StoresViewSegmentAllStores")
            else -> throw IllegalStateException("THERE ARE ONLY TWO TABS!")
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val itemView = container.layoutInflater().inflate(R.layout.item_cfs_pager, container, false)
        val list = itemView.findViewById<FastScrollRecyclerView>(R.id.cfs_list)
        list.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        list.setHasFixedSize(true)
        // Any position other than 0 gets allStoresAdapter: position 1 shows all stores with fast
        // scroll on, and position 0 shows nearest stores with it off.
        list.adapter = if (position == 0) nearestStoresAdapter else allStoresAdapter
        list.setFastScrollEnabled(position == allStoresPosition)
        container.addView(itemView)
        return itemView
    }

    fun setStores(localStores: List<Store>, allStores: List<Store>) {
        nearestStoresAdapter.setStores(localStores)
        allStoresAdapter.setStores(allStores)
        notifyDataSetChanged()
    }

    /**
     * instantiateItem returns the page view itself as its key, so matching is by identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getCount(): Int = 2
}
