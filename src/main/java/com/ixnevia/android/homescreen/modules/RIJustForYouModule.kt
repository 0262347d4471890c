/*
 * Shows a homescreen module of personalised product categories in a swipeable pager, or an empty
 * or signed-out panel when there are no categories. retrieveData either hides the module, binds an
 * empty JustForYou, posts a cached sticky EventBus value, or asks JustForYouManager to fetch.
 * bindData then picks the empty or populated layout, may show a new-season prompt and hands the
 * categories to the inner adapter. additionalTopPadding is shared with the adapter: changing it
 * calls notifyDataSetChanged, and because getItemPosition returns POSITION_NONE every page is
 * rebuilt with the new top padding.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.cyrolor.framework.nnviews.layout.WrapContentViewPager
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.homescreen.model.JustForYouCategory
import com.ixnevia.android.homescreen.model.JustForYouProduct
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.ViewIds
import app.extensions.UserSession
import com.cyrolor.framework.nnbase.extensions.dimen
import app.extensions.formatPrice
import app.extensions.underline
import app.homescreen.modules.actions.JustForYouButtonListener
import app.homescreen.modules.actions.JustForYouCategoryClickListener
import app.homescreen.modules.actions.JustForYouClickListener
import app.homescreen.modules.actions.JustForYouHideRunnable
import app.homescreen.modules.actions.JustForYouLayoutListener
import app.homescreen.modules.actions.JustForYouProductClickListener
import app.homescreen.modules.actions.JustForYouResponseRunnable
import app.homescreen.modules.actions.PersonaliseEditButtonListener
import app.homescreen.modules.actions.PersonaliseEditLinkListener
import app.homescreen.modules.actions.WishlistToggleListener
import app.personalise.JustForYouManager
import app.wishlist.WishListManager
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.isEven
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import app.telemetry.Preferences
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class RIJustForYouModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : BaseModule<JustForYou>(context, dataBaseUrl, actionCallback) {

    /**
     * Kept as a separate Lazy so the inner adapter is built on first use, which is when init
     * attaches it to the pager.
     */
    private val pagerAdapterLazy = lazy { JustForYouPagerAdapter() }
    private val pagerAdapter: JustForYouPagerAdapter by pagerAdapterLazy

    /**
     * Only a real change notifies the adapter. That rebuilds every page so each one is padded
     * below the season banner; resetting to ZERO removes the gap.
     */
    var additionalTopPadding: Int by Delegates.observable(ZERO, { _, old, new ->
        if (old != new) {
            pagerAdapter.notifyDataSetChanged()
        }
    })

    init {
        // Seeds the last-update time in epoch seconds on first run. The season prompt then only
        // appears if the configured enable time is later than this moment.
        if (!Preferences.contains("PREF_LAST_UPDATE")) {
            Preferences.putLong("PREF_LAST_UPDATE", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        }

        inflateLayout(R.layout.module_just_for_you)

        wrapContentHeight = true

        val pager = findViewById<WrapContentViewPager>(ViewIds.just_for_you_viewpager)
        // Keeps up to three pages on each side of the current one instantiated.
        pager.offscreenPageLimit = 3
        pager.adapter = pagerAdapter
    }

    /**
     * Records the dismissal time only if the banner was actually visible, so calling this while it
     * is hidden does not move the timestamp. It then hides the banner and drops the extra padding,
     * which rebuilds the pages.
     */
    fun onSeasonUpdateDismissed() {
        if (findViewById<View>(ViewIds.just_for_you_season_update).visibility == View.VISIBLE) {
            Preferences.putLong("PREF_LAST_UPDATE", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        }
        gone(findViewById(ViewIds.just_for_you_season_update))
        additionalTopPadding = ZERO
    }

    override fun retrieveData() {
        // First hides the module when the session says this module type should not show. Next, a
        // signed-out user gets a default-constructed JustForYou bound directly, with no fetch.
        if (!UserSession.shouldShowHomescreenModule(module?.type)) {
            post(JustForYouHideRunnable(this))
        } else if (!UserSession.hasCredentials()) {
            onResponse(response = JustForYou())
        } else {
            // The sticky event acts as a cache. If it is present it is posted to run later rather
            // than being bound inside this call; otherwise the manager is asked to retrieve data.
            val cachedData = EventBus.getDefault().getStickyEvent(JustForYou::class.java)
            if (cachedData == null) {
                JustForYouManager.retrieveJustForYouData()
            } else {
                post(JustForYouResponseRunnable(this, cachedData))
            }
        }
    }

    /**
     * Always returns true. The branch is chosen only by whether categories is empty.
     */
    override fun bindData(moduleData: JustForYou): Boolean {
        if (moduleData.categories.isEmpty()) {
            val signedIn = UserSession.hasCredentials()

            // The then/elvis pattern picks the "Empty" setting keys when signed in and the
            // "SignedOut" keys otherwise. The button listener is told which of the two states
            // applies.
            findViewById<TextView>(ViewIds.just_for_you_empty_title).text = NNSettingsString(signedIn.then { "JustForYouEmptyTitle" } ?: "JustForYouSignedOutTitle")
            findViewById<TextView>(ViewIds.just_for_you_empty_subtitle).text = NNSettingsString(signedIn.then { "JustForYouEmptySubTitle" } ?: "JustForYouSignedOutSubTitle")
            findViewById<TextView>(ViewIds.just_for_you_empty_button).apply {
                text = NNSettingsString(signedIn.then { "JustForYouEmptyButtonText" } ?: "JustForYouSignedOutButtonText")
                setOnClickListener(JustForYouButtonListener(this@RIJustForYouModule, signedIn))
            }

            gone(findViewById(ViewIds.just_for_you_populated))
            show(findViewById(ViewIds.just_for_you_empty))
            gone(findViewById(ViewIds.just_for_you_season_update))
            gone(findViewById(ViewIds.module_just_for_you_progress))
        } else {
            show(findViewById(ViewIds.just_for_you_populated))
            gone(findViewById(ViewIds.just_for_you_empty))

            // Both sides are epoch seconds. For example, a stored 1000 against a setting of 2000
            // shows the prompt until it is dismissed.
            if (Preferences.getLong("PREF_LAST_UPDATE", 0L) < NNSettingsInt("JFYNewSeasonPromptDateLastEnabled")) {
                show(findViewById(ViewIds.just_for_you_season_update))

                findViewById<TextView>(ViewIds.just_for_you_prompt_title).text = NNSettingsString("JFYNewSeasonPromptTitleText")
                findViewById<TextView>(ViewIds.just_for_you_prompt_sub_title).text = NNSettingsString("JFYNewSeasonPromptSubTitleText")

                findViewById<View>(ViewIds.just_for_you_season_update).apply {
                    // Before layout the banner height is not final, so a layout listener is
                    // registered instead. Once laid out, the padding is computed at once: a height
                    // of 120 px plus 8 dp at density 2 gives 136.
                    if (ViewCompat.isLaidOut(this).not() || isLayoutRequested) {
                        addOnLayoutChangeListener(JustForYouLayoutListener(this@RIJustForYouModule))
                    } else {
                        additionalTopPadding = (height + dpToPx(NNSettingsInt("JFYadditionalTopPadding")))
                    }
                }

                findViewById<TextView>(ViewIds.just_for_you_prompt_left_button).apply {
                    text = NNSettingsString("JFYNewSeasonPromptLeftButtonText").underline()
                    setOnClickListener(PersonaliseEditButtonListener(this@RIJustForYouModule))
                }

                findViewById<TextView>(ViewIds.just_for_you_prompt_right_button).apply {
                    text = NNSettingsString("JFYNewSeasonPromptRightButtonText").underline()
                    setOnClickListener(JustForYouClickListener(this@RIJustForYouModule))
                }
            }

            // Replaces the adapter's categories and triggers a full page rebuild.
            pagerAdapter.setItems(moduleData.categories)

            findViewById<TextView>(ViewIds.just_for_you_module_title).text = NNSettingsString("JustForYouTitle")
            findViewById<TextView>(ViewIds.just_for_you_personalise).apply {
                text = NNSettingsString("JustForYouEditOptions").underline()
                setOnClickListener(PersonaliseEditLinkListener(this@RIJustForYouModule))
            }

            findViewById<NNPagerIndicators>(ViewIds.just_for_you_indicators).setViewPager(findViewById<WrapContentViewPager>(ViewIds.just_for_you_viewpager))
            // The progress overlay is hidden just below, so it is visible only on the first
            // populated bind. Only then is the pager reset to the first page; later rebinds keep
            // the user's position.
            if (findViewById<FrameLayout>(ViewIds.module_just_for_you_progress).visibility == View.VISIBLE) {
                findViewById<WrapContentViewPager>(ViewIds.just_for_you_viewpager).setCurrentItem(ZERO)
            }
            gone(findViewById(ViewIds.module_just_for_you_progress))
        }
        return true
    }

    /**
     * One page per category, each showing that category's first two products.
     */
    inner class JustForYouPagerAdapter : PagerAdapter() {

        private val items: MutableList<JustForYouCategory> = arrayListOf()
        /**
         * Read once from a dimension resource. additionalTopPadding is added to it for each page.
         */
        private val defaultTopPadding: Int

        init {
            defaultTopPadding = dimen(BaseApplication.getContext(), R.dimen.item_just_for_you_default_top_padding)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item: View = LayoutInflater.from(container.context).inflate(R.layout.item_just_for_you, container, false)
            val category: JustForYouCategory = items[position]
            // Every category must hold at least two products, since indexes 0 and 1 are read for
            // these two cells.
            val views: List<View> = listOf(item.findViewById<View>(R.id.just_for_you_view_1), item.findViewById<View>(R.id.just_for_you_view_2))

            item.updatePadding(top = defaultTopPadding + additionalTopPadding)
            // Background alternates by page parity: even positions use the recently-viewed colour,
            // odd ones the other resource.
            item.setBackgroundColor(color(container.context, position.isEven().then { R.color.recently_viewed_homescreen_module_background } ?: R.color.just_for_you_even_background))

            views.forEachIndexed { index, view ->
                val product: JustForYouProduct = category.products[index]
                view.findViewById<ImageView>(R.id.just_for_you_image).setOnClickListener(JustForYouProductClickListener(product, position, index, this@RIJustForYouModule))
                // The URL comes from a settings template with {WIDTH} replaced by 140 dp in pixels
                // and {0} by the product id. At density 3, {WIDTH} becomes 420.
                Picasso.with(view.context)
                        .load(NNSettingsUrl("ProductImage").replace("{WIDTH}", dpToPx(140).toString()).replace("{0}", product.productId))
                        .into(view.findViewById<ImageView>(R.id.just_for_you_image), object : Callback {
                            // The spinner is hidden on success and on error alike, so a failed
                            // load never leaves it spinning.
                            override fun onSuccess() {
                                hide(view.findViewById<FrameLayout>(ViewIds.item_just_for_you_image_progress))
                            }

                            override fun onError() {
                                hide(view.findViewById<FrameLayout>(ViewIds.item_just_for_you_image_progress))
                            }
                        })

                // Safe call, so a layout without this label is tolerated.
                view.findViewById<TextView>(R.id.just_for_you_from_label)?.apply {
                    showIf { product.hasPriceRange }
                    text = NNSettingsString("FromPricePrefixLabel")
                }
                view.findViewById<TextView>(R.id.just_for_you_description_text).text = product.productName
                // Non-numeric, zero or negative prices show as an empty string. "0" shows nothing,
                // while "12.5" is passed to formatPrice.
                view.findViewById<TextView>(R.id.just_for_you_price).text = product.price.toDoubleOrNull()?.takeIf { it > 0.0 }?.let { it.formatPrice() } ?: ""
                view.findViewById<ImageView>(R.id.just_for_you_wishlist_icon).apply {
                    // The icon reflects current wishlist membership. The listener also gets the
                    // adapter and the module it belongs to.
                    setImageResource(WishListManager.itemExistsInWishlist(product.productId).then { R.drawable.icn_wishlist_full } ?: R.drawable.icn_wishlist_empty)
                    setOnClickListener(WishlistToggleListener(product, this, this@JustForYouPagerAdapter, this@RIJustForYouModule))
                }
            }

            // A blank per-division replacement means the raw category name is used. Otherwise
            // {CATEGORY} in that setting is replaced with the name, for example "{CATEGORY} picks"
            // with the name "Coats" becomes "Coats picks".
            val customTitle = NNSettingsString("${category.division}JFYCategoryReplacement").isBlank().then { category.name } ?: NNSettingsString("${category.division}JFYCategoryReplacement").replace("{CATEGORY}", category.name)
            // Same lookup for the link text. A blank per-division value falls back to the generic
            // JustForYouViewAllCategoryText template.
            val viewAllText = NNSettingsString("${category.division}JFYViewAllCategoryReplacement").isBlank().then { NNSettingsString("JustForYouViewAllCategoryText").replace("{CATEGORY}", category.name) } ?: NNSettingsString("${category.division}JFYViewAllCategoryReplacement").replace("{CATEGORY}", category.name)

            item.findViewById<TextView>(ViewIds.just_for_you_category_title_new).text = customTitle
            item.findViewById<TextView>(ViewIds.just_for_you_category_link).text = viewAllText.underline()
            item.findViewById<TextView>(ViewIds.just_for_you_category_link).setOnClickListener(JustForYouCategoryClickListener(this@RIJustForYouModule, category))

            // The page view itself is returned as the key, which isViewFromObject compares
            // against.
            container.addView(item)
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * POSITION_NONE makes the pager discard and re-instantiate every page on each
         * notifyDataSetChanged. This is how new categories and padding changes reach pages already
         * created.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not affect
         * the pages.
         */
        fun setItems(items: List<JustForYouCategory>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    companion object {
        const val ZERO = 0
    }
}
