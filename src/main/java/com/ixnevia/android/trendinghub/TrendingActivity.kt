/*
 * Shows trending product divisions as tabs in a ViewPager backed by a fragment-state adapter.
 * onCreate wires up the pager and tabs, then asks the presenter to download items. setAdapter
 * takes the division list, moves the division mapped to the account gender to the front and drops
 * products already in the sticky JustForYou event. It then hands the result to the adapter, shows
 * the tabs and hides the spinner. On each page change the current fragment is reanimated and a
 * view is tracked, and getSubstitutions reports the selected division's name.
 */
package com.ixnevia.android.trendinghub

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory
import com.google.android.material.appbar.AppBarLayout
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.trendinghub.model.TrendingDivision
import app.ViewIds
import app.trending2.TrendingPresenter
import app.trending2.TrendingView
import app.extensions.UserSession
import app.tracking.TrackingManager
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.text.LayoutInflaterUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Locale

class TrendingActivity : RIActivity<TrendingView, TrendingPresenter>(), TrendingView {

    /**
     * Kept as a separate Lazy so the adapter, and its use of supportFragmentManager, is only
     * created when pagerAdapter is first read, which happens in onCreate.
     */
    private val adapterLazy = lazy { TrendingPagerAdapter(supportFragmentManager) }

    val pagerAdapter: TrendingPagerAdapter by adapterLazy

    inner class TrendingPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private val divisions = ArrayList<TrendingDivision>()
        /**
         * Weak references keyed by position let getItem reuse a fragment that is still alive and
         * let reanimate reach it, without the adapter keeping fragments from being collected.
         */
        private val fragmentRefs = SparseArray<WeakReference<TrendingFragment>>()

        // Pages are never restored from a saved state
        override fun saveState(): Parcelable? {
            return null
        }

        /**
         * Indexes directly, so an out-of-range position throws, unlike getDivision below, which
         * returns null.
         */
        override fun getPageTitle(position: Int): CharSequence? = divisions[position].name

        fun getDivision(pos: Int): TrendingDivision? = divisions.getOrNull(pos)

        override fun getCount() = divisions.size

        override fun getItem(position: Int): Fragment {
            // A null here means either no fragment was stored for this position or it has been
            // collected, and in both cases a new one is created and recorded.
            val existingRef = fragmentRefs.get(position)?.get()
            if (existingRef == null) {
                return TrendingFragment.newInstance(position).apply {
                    fragmentRefs.put(position, WeakReference(this))
                }
            }
            return existingRef
        }

        fun reanimate(currentTrack: Int) {
            // Does nothing when the fragment for that position is no longer referenced.
            fragmentRefs.get(currentTrack)?.get()?.animateInView()
        }

        fun setItems(items: List<TrendingDivision>) {
            divisions.clear()
            divisions.addAll(items)
            // Makes the pager rebuild its pages and lets the tabs linked in onCreate pick up the
            // new titles.
            notifyDataSetChanged()
        }
    }

    /**
     * Filled by addSeenPagerItems and queried by getSeenItems. Because it is a set, adding the
     * same pair twice keeps a single entry.
     */
    var seenPagerItems = mutableSetOf<Pair<Int, Int>>()

    fun addSeenPagerItems(seenItems: Pair<Int, Int>) {
        seenPagerItems.add(seenItems)
    }

    fun pagerPosition() = findViewById<ViewPager>(ViewIds.trending_viewpager).currentItem

    fun getDivision(position: Int) = pagerAdapter.getDivision(position)

    fun getSeenItems(seenItems: Pair<Int, Int>) = seenPagerItems.contains(seenItems)

    override fun getSubstitutions(): Map<String, Any> {
        val division = pagerAdapter.getDivision(this.findViewById<ViewPager>(ViewIds.trending_viewpager).currentItem)
        // For a selected division named "Women", the key maps to "women". When no division is at
        // the current item, for example before any items load, it maps to an empty string.
        return super.getSubstitutions() + mapOf("{DEPARTMENT2}" to division?.name?.lowercase(Locale.ROOT).orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_trending)

        Timber.i("Viewed trending hub")

        (baseBinding.toolbarLayout.toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)

        findViewById<ViewPager>(ViewIds.trending_viewpager).apply {
            // Keeps up to three pages on each side of the current one alive, so their fragments
            // stay reachable through fragmentRefs.
            offscreenPageLimit = 3
            adapter = pagerAdapter
        }

        presenter.downloadTrendingItems()

        findViewById<ViewPager>(ViewIds.trending_viewpager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                pagerAdapter.reanimate(position)
                TrackingManager.instance.trackView(this@TrendingActivity, false)
            }
        })

        baseBinding.baseToolbarTabs.setupWithViewPager(findViewById<ViewPager>(ViewIds.trending_viewpager))
    }

    override fun setAdapter(list: MutableList<TrendingDivision>) {

        // An empty list returns early, so the spinner stays visible and the tabs stay hidden.
        if (list.isEmpty()) {
            return
        }

        var gender = "{}"
        val configValue = LayoutInflaterUtils.getString("GenderDisplayTitleMapping", "{}", false, "jsonString")
        if (!configValue.isBlank()) {
            gender = configValue
        }
        val mapType = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        var genderMap: Map<String, String> = mapOf()
        try {
            // Only JsonProcessingException is caught, and it leaves genderMap empty, so the
            // division order is left unchanged.
            genderMap = Mapper.get().readValue(gender, mapType)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
        }

        // Move the division matching the account gender to the first tab
        val genderIndex = list.indexOfFirst { it.name == genderMap[UserSession.accountGender.contentFilterValue].toString() }
        // For [Men, Women, Kids] with a match at index 1, the list becomes [Women, Men, Kids], so
        // Women gets the first tab.
        genderIndex.takeIf { it > -1 }?.let { position ->
            val genderDivision = list.get(position)
            list.removeAt(position)
            list.add(0, genderDivision)
        }

        val justforyou = EventBus.getDefault().getStickyEvent(JustForYou::class.java)
        // When no sticky JustForYou event exists, the elvis branch passes the reordered list
        // through unfiltered.
        justforyou?.let { jfy ->
            if (jfy.categories.isEmpty()) {
                pagerAdapter.setItems(list)
            } else {
                // Drop products that are already shown in Just For You
                val jfyIds = jfy.categories.flatMap { category -> category.products.map { it.productId } }
                // This mutates the products of the divisions that were passed in, not copies of
                // them.
                list.forEach { division ->
                    division.products.removeAll { jfyIds.contains(it.productId) }
                }
                // A division whose products were all present in Just For You ends up empty and
                // gets no tab.
                val filteredDivisions = arrayListOf<TrendingDivision>()

                for (division in list) {
                    if (division.products.isNotEmpty()) {
                        filteredDivisions.add(division)
                    }
                }

                pagerAdapter.setItems(filteredDivisions)
            }
        } ?: pagerAdapter.setItems(list)

        // The tabs are revealed only after the adapter holds items.
        baseBinding.baseToolbarTabs.show()
        findViewById<FrameLayout>(ViewIds.trending_hub_spinner).gone()
    }

    fun trackVisibleItems(visibleItems: List<ProductImpression>, bundle: Bundle) {
        presenter.trackVisibleItem(visibleItems, bundle)
    }

    override fun createPresenter(): TrendingPresenter = TrendingPresenter()
}
