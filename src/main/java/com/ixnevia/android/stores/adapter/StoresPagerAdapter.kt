/*
 * Hosts three tabs in a ViewPager: a map and two store-list fragments. Each tab has a localized
 * title from NNSettings. Each fragment is created once, on first request, and the same instance is
 * then returned. When the pager re-checks item positions, the matching fragment's update() runs
 * first.
 */
package com.ixnevia.android.stores.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.stores.fragment.MapFragment
import com.ixnevia.android.stores.fragment.StoresFragment

class StoresPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val mapFragment by lazy { MapFragment() }
    /**
     * The argument 1 or 2 equals this fragment's pager position and tells the two list fragments
     * apart.
     */
    private val nearestStoresFragment by lazy { StoresFragment.newInstance(1) }
    private val allStoresFragment by lazy { StoresFragment.newInstance(2) }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> mapFragment
            1 -> nearestStoresFragment
            2 -> allStoresFragment
            else -> {
                // Only positions 0 to 2 exist, matching getCount, so any other position is a
                // programming error.
                throw IllegalArgumentException("Unknown fragment type")
            }
        }
    }

    /**
     * Hack to make sure that when the fragment is being re-hosted in the ViewPager after
     * a state change, it will trigger the 'update' callback on the fragment.
     */
    override fun getItemPosition(item: Any): Int {
        when (item) {
            is MapFragment -> item.update()
            is StoresFragment -> item.update()
            else -> {
                //ignore all other fragments
            }
        }
        // The default result keeps the fragment at its current position, so the update() above is
        // the only effect.
        return super.getItemPosition(item)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position){
            0 -> NNSettings.string("StoresViewSegmentMap")
            1 -> NNSettings.string("StoresViewSegmentNearestStores")
            2 -> NNSettings.string("StoresViewSegmentAllStores")
            else -> NNSettings.string("CategoryTreeErrorMessage") }
    }

    /**
     * This must stay equal to the number of cases handled in getItem and getPageTitle.
     */
    override fun getCount(): Int = 3
}
