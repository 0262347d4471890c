/*
 * Shows a modular homescreen whose layout is supplied by the base class, and keeps its modules in
 * step with app events received on the default EventBus. Some events refresh adapter sections
 * directly. Others only set forceReload, so the next displayHomeScreen call rebuilds the whole
 * adapter even if the layout has not changed. Registration happens in onCreateView and
 * unregistration in onDetach. The fragment also runs a search bar that fades as the list scrolls,
 * plus a visual-search entry point. newInstance writes the arguments that onCreateView later reads
 * back.
 */
package com.ixnevia.android.homescreen

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnhomescreens.modularhomescreens.HomescreenSpacingItemDecoration
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModularHomescreenFragment
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.PostCacheUtil
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.R
import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.homescreen.model.CountDownResponse
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.homescreen.model.NewArrivals
import com.ixnevia.android.recentlyviewed.RecentlyViewedReload
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.bottomsheets.VisualSearchBottomSheet
import com.ixnevia.android.utils.dimen
import com.ixnevia.android.views.HomescreenRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import kotlin.math.max

class HomescreenFragment: ModularHomescreenFragment() {

    /**
     * Set by events and read and cleared by displayHomeScreen; setting it never reloads anything
     * by itself, it only makes the next layout delivery redraw.
     */
    var forceReload = false
    @Subscribe
    fun onForceHomescreenReloadEvent(
        @Suppress("UNUSED_PARAMETER") event: ForceHomescreenReloadEvent
    ) {
        forceReload = true
    }

    @Subscribe
    fun onNewArrivalLoadedEvent(@Suppress("UNUSED_PARAMETER") event: NewArrivals) {
        (adapter as? HomescreenAdapter)?.updateNewArrivals()
    }

    @Subscribe
    fun onJustForYouDataLoaded(@Suppress("UNUSED_PARAMETER") event: JustForYou) {
        (adapter as? HomescreenAdapter)?.updateJustForYou()
    }

    @Subscribe
    fun onOrderCompleteEvent(@Suppress("UNUSED_PARAMETER") event: CheckoutManager.OrderCompleteEvent) {
        (adapter as? HomescreenAdapter)?.also {
            // The flag is raised only when the adapter reports that it needs a refresh; otherwise
            // the event is ignored.
            if (it.shouldForceOrderRefresh()) {
                forceReload = true
            }
        }
    }

    @Subscribe
    fun onWishlistLoadedEvent(@Suppress("UNUSED_PARAMETER") event: WishListManager.WishlistLoadedEvent) {
        (adapter as? HomescreenAdapter)?.also {
            if (it.shouldForceWishlistRefresh()) {
                forceReload = true
            }
        }
    }

    @Subscribe
    fun onSaleCountDownRetrievedEvent(@Suppress("UNUSED_PARAMETER") event: CountDownResponse) {
        (adapter as? HomescreenAdapter)?.also {
            if (it.shouldForceCountDownRefresh()) {
                forceReload = true
            }
        }
    }

    @Subscribe
    fun onRecentlyViewedAddedEvent(@Suppress("UNUSED_PARAMETER") event: RecentlyViewedReload) {
        (adapter as? HomescreenAdapter)?.also {
            if (it.shouldForceRecentlyViewedRefresh()) {
                forceReload = true
            }
        }
    }

    /**
     * Carries no data; posting one to EventBus forces a full redraw on the next layout delivery.
     */
    class ForceHomescreenReloadEvent

    /**
     * Posted by homescreen modules and tracked only while the fragment is attached and resumed
     * (see onHomescreenImpressionEvent).
     */
    class HomescreenImpressionEvent(
        val products: List<ProductImpression>,
        val listName: ImpressionListName
    )

    private var activity: BaseContract.View? = null

    /**
     * True between onAttach/onResume and onPause/onDetach, so impression events posted while
     * paused are dropped rather than tracked.
     */
    private var attached = false

    /**
     * Read once at construction from the application context; used both as the fade distance for
     * the search bar and as the scroll threshold in searchEnabled.
     */
    private val searchHeight = dimen(NNApplication.getContext(), R.dimen.homescreen_search_height).toFloat()
    private val minSearchAlpha = NNSettingsFloat("HomescreenSearchMinAlpha")

    override fun displayHomeScreen(layout: HomescreenLayout) {
        // Any failure while serialising or hashing gives null, which the check below treats as
        // empty, so the layout counts as new and is redrawn.
        val newHash = try {
            PostCacheUtil.getSha1(Mapper.string(layout))
        } catch (e: Exception) {
            null
        }

        // Do we need to scroll to the top?
        // Only if there is a new homescreen otherwise we reload the modules
        val shouldRedrawNewLayout = forceReload || !(
                !TextUtils.isEmpty(newHash)
                        && !TextUtils.isEmpty(previousHomescreenLayoutHash)
                        && previousHomescreenLayoutHash == newHash
                        && (ModularHomescreenFragment.MAX_TIMEOUT <= 0
                        || lastLoad + ModularHomescreenFragment.MAX_TIMEOUT > System.currentTimeMillis())
        )

        // The layout is kept only if both hashes are non-empty and equal, and either MAX_TIMEOUT
        // <= 0 or the last full load is younger than MAX_TIMEOUT; forceReload overrides all of
        // this. For example, with a MAX_TIMEOUT of 60000 ms and lastLoad 70 s ago, an identical
        // hash still causes a redraw.
        if (!shouldRedrawNewLayout) {
            Timber.d(null as Throwable?, "Layouts the same, reload modules instead")
            // Rebinds every existing item in place, so scroll position and the adapter instance
            // are kept.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        } else {
            Timber.d(null as Throwable?, "New layout, redraw")

            homescreenRecyclerView.scrollToPosition(0)

            // A fresh adapter is built from the new module list, using the spinner, animation and
            // base URL taken from the arguments in onCreateView.
            adapter =
                activityInterface.getHomescreenAdapter(layout.modules, this, dataBaseUrl, moduleSpinnerLayout, loaderAnimation)

            // The span lookup must come from the new adapter; otherwise the grid would size items
            // using the old module list.
            gridLayoutManager.spanSizeLookup = adapter.getSpanSizeLookup()

            homescreenRecyclerView.adapter = adapter
            // The old decoration is removed before the new one is added, so section spacing is
            // never applied twice.
            homescreenRecyclerView.removeItemDecoration(spacingItemDecoration)
            spacingItemDecoration = HomescreenSpacingItemDecoration(layout.sectionSpacing)
            homescreenRecyclerView.addItemDecoration(spacingItemDecoration)
            homescreenRecyclerView.setBackgroundColor(layout.backgroundColour)

            homescreenProgressContainer.visibility = View.GONE
            homescreenRecyclerView.visibility = View.VISIBLE
            // Updated only on a full redraw, so the timeout is measured from the last rebuild and
            // not from module refreshes.
            lastLoad = System.currentTimeMillis()
        }
        // Both paths clear the flag and store the hash, so the next call compares against this
        // layout; a null hash is stored as well.
        forceReload = false
        previousHomescreenLayoutHash = newHash

        (activity as? HomescreenActivity)?.run {
            runWelcome()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
        // Throws ClassCastException if the host does not implement BaseContract.View.
        activity = context as BaseContract.View
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // EventBus throws if the same subscriber registers twice. onCreateView can run again while
        // the fragment stays attached, and unregistering only happens in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val view = inflater.inflate(R.layout.fragment_ri_homescreen, container, false)
        // Missing URL keys fall back to the settings URLs; missing integer keys read as 0.
        arguments?.run {
            moduleSpinnerLayout = getInt("moduleSpinner")
            loaderAnimation = getInt("animationId")
            homescreenSpinnerLayout = getInt("homescreenSpinner")
            layoutUrl = getString("layoutUrl", NNSettings.url("HomescreenLayoutUrl"))
            dataBaseUrl = getString("dataBaseUrl", NNSettings.url("HomescreenBaseUrl"))
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
        attached = false
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onHomescreenImpressionEvent(event: HomescreenImpressionEvent) {
        if (attached) {
            RITracking.trackImpression(event.products, event.listName)
        }
    }

    override fun onPause() {
        super.onPause()
        attached = false
    }

    override fun onResume() {
        super.onResume()
        attached = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.search_prompt).text = NNSettingsString("HomescreenSearchPrompt")
        view.findViewById<LinearLayout>(R.id.search_container).setOnClickListener {
            activity?.searchEnabled(true)
        }
        view.findViewById<HomescreenRecyclerView>(R.id.homescreen_recyclerview).setOnScrolledListener {
            // Alpha is 1 − (scroll/searchHeight)·(1 − minSearchAlpha), clamped at minSearchAlpha.
            // For example, with searchHeight 100 and a minimum of 0.4, a scroll of 50 gives 0.7,
            // and any scroll of 100 or more gives 0.4.
            view.findViewById<LinearLayout>(R.id.search_container).alpha = max(1f - (it / searchHeight) * (1f - minSearchAlpha), minSearchAlpha)
        }
        view.findViewById<View>(R.id.new_indicator).goneIf { Credentials.shouldShowVisualSearchBadge() }
        view.findViewById<FrameLayout>(R.id.partial_camera_layout).goneIf { NNSettingsBool("NRIVisualSearchHidden") }
        // Each tap increments the visual-search counter and tracks the interaction. The bottom
        // sheet opens only when a fragment manager is available.
        view.findViewById<FrameLayout>(R.id.partial_camera_layout).setOnClickListener {
            Credentials.incrementVisualSearchShown()
            RITracking.trackInteraction(NNSettingsString("QubitInteractionVisualSearchType"), NNSettingsString("QubitInteractionVisualSearchHome"))

            fragmentManager?.also { fm -> VisualSearchBottomSheet.newInstance().show(fm, "BottomSheetTag") }
        }
    }

    /**
     * Does nothing unless the view and both child views exist. When enabled, the search bar is
     * hidden and the list's top padding drops to 0. When disabled, the bar returns and the padding
     * becomes the search height.
     */
    fun searchEnabled(enabled: Boolean) {
        view?.findViewById<LinearLayout>(R.id.search_container)?.also { searchContainer ->
            view?.findViewById<HomescreenRecyclerView>(R.id.homescreen_recyclerview)?.also { homescreenRecyclerView ->
                searchContainer.showIf { !enabled }
                homescreenRecyclerView.setPadding(
                    homescreenRecyclerView.paddingLeft,
                    enabled.then(0) ?: dimen(homescreenRecyclerView.context, R.dimen.homescreen_search_height),
                    homescreenRecyclerView.paddingRight,
                    homescreenRecyclerView.paddingBottom
                )

                // If the list is scrolled by less than one search-bar height when the bar comes
                // back, it jumps to the top so the first items are not left partly under the bar.
                if (!enabled && homescreenRecyclerView.offsetY < searchHeight) {
                    requireView().findViewById<HomescreenRecyclerView>(R.id.homescreen_recyclerview).scrollToPosition(0)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Null or empty URLs are replaced by the settings URLs. Note that spinnerLayout is stored
         * under "homescreenSpinner" and spinnerId under "moduleSpinner".
         */
        fun newInstance(
            layoutUrl: String?,
            dataBaseUrl: String?,
            @LayoutRes spinnerLayout: Int,
            spinnerId: Int,
            loaderAnimationId: Int
        ): HomescreenFragment {
            val args = Bundle().apply {
                putString(
                    "layoutUrl",
                    if (layoutUrl.isNullOrEmpty()) {
                        NNSettingsUrl("HomescreenLayoutUrl")
                    } else {
                        layoutUrl
                    }
                )
                putString(
                    "dataBaseUrl",
                    if (dataBaseUrl.isNullOrEmpty()) {
                        NNSettingsUrl("HomescreenBaseUrl")
                    } else {
                        dataBaseUrl
                    }
                )
                putInt("homescreenSpinner", spinnerLayout)
                putInt("moduleSpinner", spinnerId)
                putInt("animationId", loaderAnimationId)
            }

            return HomescreenFragment().apply {
                arguments = args
            }
        }
    }
}
