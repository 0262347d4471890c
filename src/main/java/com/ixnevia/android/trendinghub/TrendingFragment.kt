/*
 * Shows one tab's trending products in a vertical list and slides each row's text panel in from
 * the left the first time that row is seen. onViewCreated loads the tab's division products from
 * the host TrendingActivity into the adapter. Whether a (tab, position) pair has been seen is
 * asked of and recorded on that activity. Payload binds driven by onResume and animateInView
 * decide whether a row animates, and product impressions go through trackVisibleProducts, which
 * reports each product id once per fragment instance. The EventBus registration in onAttach must
 * stay paired with the unregister in onDetach.
 */
package com.ixnevia.android.trendinghub

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import androidx.core.os.bundleOf
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import currency.select.CurrencyManager
import app.extensions.FragmentArgumentDelegate
import app.extensions.SpacingItemDecoration
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.tracking.ItemListAdapter
import app.trending2.TrendingProductClickListener
import app.trending2.TrendingScrollRunnable
import app.trending2.WishlistToggleListener
import app.wishlist.WishListManager
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.trendinghub.model.TrendingHubProduct
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

private val Fragment.lifecycleActivity get() = activity

/**
 * TrendingFragment shows the trending items in a RecyclerView.
 */
class TrendingFragment : Fragment() {
  /**
   * Set in onAttach and cleared in onDetach, so launchPdp and onViewCreated treat null as detached
   * and do nothing.
   */
  private var activity: TrendingActivity? = null
  val riActivity: TrendingActivity? get() = activity
  private var recyclerView: RecyclerView? = null
  /**
   * newInstance writes this through the delegate, and onViewCreated overwrites it from the
   * "tabPosition" argument when arguments exist.
   */
  private var tabPosition: Int by FragmentArgumentDelegate<Int>()
  /**
   * Product ids already sent as impressions, so a product enters an impression batch at most once.
   */
  private val seenProductIds = mutableSetOf<String>()
  /**
   * The wishlist lambda refers back to this lazy adapter, which works because it only runs after
   * the first access has built the adapter.
   */
  val adapter: TrendingWishlistCallback by lazy {
    TrendingWishlistCallback({ launchPdp(it) }, { adapter.notifyDataSetChanged() })
  }

  inner class TrendingWishlistCallback(
    @JvmField val onProductClick: (String) -> Unit,
    @JvmField val onRetry: () -> Unit
  ) : ItemListAdapter<TrendingViewHolder, TrendingHubProduct>() {
    /**
     * Payload position of the last row animated in the payload path; animateInView starts its
     * range just after it.
     */
    var lastSeenPosition: Int = 0
      private set

    /**
     * When non-null, onResume re-notifies visible rows so their text panels are restored.
     */
    var clickedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingFragment.TrendingViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_trending, parent, false)

      return TrendingViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
      val item = items[position]

      // The requested image width is the screen width times the multiplier, e.g. 1080 * 0.5 = 540
      // pixels.
      val screenWidth = app.settings.SettingsManager.instance.screenWidth

      val imageUrl = NNSettingsUrl("ProductImage", mapOf(
        "{0}" to item.productId,
        "{WIDTH}" to (screenWidth * NNSettingsFloat("TrendingImageWidthMultiplier", 0.5f)).toInt().toString()
      ))
      val imageLoader = Picasso.with(app.core.BaseApplication.getContext())
          .load(imageUrl)
      // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888.
      if (NNSettingsBool("TrendingImage565", true)) {
        imageLoader.config(Bitmap.Config.RGB_565)
      }
      // The spinner is hidden on both success and error, so a failed load never leaves it
      // spinning.
      imageLoader.into(holder.itemView.findViewById<ImageView>(ViewIds.new_trending_image),
          object : Callback {
            override fun onSuccess() {
              holder.itemView.findViewById<FrameLayout>(ViewIds.trending_item_spinner).gone()
            }

            override fun onError() {
              holder.itemView.findViewById<FrameLayout>(ViewIds.trending_item_spinner).gone()
            }
          })

      // The listener captures the item, holder, adapter and position as they were at this bind.
      holder.itemView.setOnClickListener(
        TrendingProductClickListener(item, holder, this, position, this@TrendingFragment)
      )

      // Update prices for this view holder
      val productNameTextView = holder.itemView.findViewById<TextView>(ViewIds.new_trending_product_name)
      productNameTextView.text = item.name

      val fromPriceTextView = holder.itemView.findViewById<TextView>(ViewIds.trending_from_label)
      // A null hasPriceRange counts as false, so the "from" label stays hidden.
      fromPriceTextView.showIf {
        item.hasPriceRange.orFalse()
      }
      fromPriceTextView.text = NNSettingsString("FromPricePrefixLabel")

      holder.itemView.findViewById<TextView>(ViewIds.new_trending_price).text = item.formattedCost

      val originalPriceTextView = holder.itemView.findViewById<TextView>(ViewIds.new_trending_new_price)
      // A zero wasCost hides the struck-through price as INVISIBLE rather than GONE, so the row
      // keeps its space.
      originalPriceTextView.showIf(View.INVISIBLE) { item.wasCost != 0.0 }
      originalPriceTextView.text = item.formattedWasCost
      // OR-ing adds the strike-through flag without clearing others; repeating it on rebind
      // changes nothing.
      originalPriceTextView.paintFlags = originalPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

      val wishlistImage = holder.itemView.findViewById<ImageView>(ViewIds.new_trending_wishlist_icon)
      if (WishListManager.itemExistsInWishlist(item.productId)) {
        wishlistImage.setImageResource(R.drawable.icn_wishlist_full)
      } else {
        wishlistImage.setImageResource(R.drawable.icn_wishlist_empty)
      }

      wishlistImage.setOnClickListener(
        WishlistToggleListener(item, wishlistImage, this@TrendingFragment, this)
      )
    }

    /**
     * Every payload bind resets the text panel's alpha and offset and shows it only if its (tab,
     * position) pair is already seen. Empty payloads may start the first-row animation and then
     * run the full bind. Non-empty payloads refresh only the panel and the wishlist icon, not the
     * image or prices.
     */
    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int, payloads: MutableList<Any>) {
      val item = items[position]
      val layout = holder.itemView.findViewById<ConstraintLayout>(ViewIds.trending_text_layout)
      val tabPosition = this@TrendingFragment.tabPosition
      val activity = lifecycleActivity as TrendingActivity
      val tabPosPair = Pair(tabPosition, position)
      // Captured before this call can mark the pair seen, so the later position-0 checks use the
      // state from before any animation.
      val shouldShow = activity.getSeenItems(tabPosPair)
      layout.alpha = 1F
      layout.translationX = 0F
      layout.showIf { activity.getSeenItems(tabPosPair) }
      holder.itemView.findViewById<ConstraintLayout>(ViewIds.trending_item_layout).transitionName = item.productId
      if (WishListManager.itemExistsInWishlist(item.productId)) {
        holder.itemView.findViewById<ImageView>(ViewIds.new_trending_wishlist_icon).setImageResource(R.drawable.icn_wishlist_full)
      } else {
        holder.itemView.findViewById<ImageView>(ViewIds.new_trending_wishlist_icon).setImageResource(R.drawable.icn_wishlist_empty)
      }
      if (payloads.isEmpty()) {
        // Only the first row of the tab the pager is currently showing animates here, e.g. tab 1
        // while pagerPosition() is 1.
        if (position == 0 && !activity.getSeenItems(tabPosPair) && tabPosition == activity.pagerPosition()) {
          // The panel starts one screen width to the left, e.g. -1080, and slides to 0 over 500
          // ms.
          layout.translationX = -app.settings.SettingsManager.instance.screenWidth.toFloat()
          layout.show()
          holder.slideAnimator = ViewPropertyObjectAnimator
              .animate(layout).translationX(0F)
              .setDuration(500L).get()
          holder.slideAnimator.start()
          activity.addSeenPagerItems(tabPosPair)
          trackVisibleProducts(item, position)
        }
        onBindViewHolder(holder, position)
      } else {
        // An Int payload carries the last completely visible position from onResume or
        // animateInView. A Boolean true payload means the running slide should be cancelled. Any
        // other payload leaves timesValue at 0 and isTab false.
        val timesValue: Int = if (payloads.first() is Int) payloads.first() as Int else 0
        val isTab: Boolean = if (payloads.first() is Boolean) payloads.first() as Boolean else false
        if (isTab) {
          holder.slideAnimator.cancel()
          layout.translationX = 0F
        } else if (!activity.getSeenItems(tabPosPair)) {
          // For example, with lastSeenPosition 0, a payload of 3 animates this row and raises
          // lastSeenPosition to 3.
          if (timesValue > lastSeenPosition || (position == 0 && !shouldShow)) {
            layout.translationX = -app.settings.SettingsManager.instance.screenWidth.toFloat()
            layout.show()
            holder.slideAnimator = ViewPropertyObjectAnimator
                .animate(layout).translationX(0F)
                .setDuration(500L).get()
            holder.slideAnimator.start()
            lastSeenPosition = timesValue
            activity.addSeenPagerItems(tabPosPair)
          }
          // In the payload path only the first row reports impressions.
          if (position == 0 && !shouldShow) {
            trackVisibleProducts(item, position)
          }
        }
      }
    }
  }

  class TrendingViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    /**
     * Holds the current slide-in animator so a Boolean payload can cancel it. It starts as an
     * empty ObjectAnimator so cancel is valid before any slide.
     */
    var slideAnimator = ObjectAnimator()
  }

  /**
   * Rebinds every row so formatted prices reflect the new currency; events arrive only between
   * onAttach and onDetach.
   */
  @Subscribe
  fun onCurrencyChangeEvent(event: CurrencyManager.CurrencyChangedEvent) {
    adapter.notifyDataSetChanged()
  }

  companion object Factory {
    fun newInstance(position: Int): TrendingFragment {
      val trendingFragment = TrendingFragment()
      trendingFragment.tabPosition = position
      return trendingFragment
    }
  }

  /**
   * Does nothing while detached, because activity is null then.
   */
  fun launchPdp(productId: String) {
    val currentActivity = activity
    if (currentActivity != null) {
      currentActivity.startActivity(
        Intent(currentActivity, ProductDetailsActivity::class.java).putExtra("EXTRA_PRODUCT_ID", productId)
      )
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws ClassCastException if the host is not a TrendingActivity.
    activity = context as TrendingActivity
    EventBus.getDefault().register(this@TrendingFragment)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.fragment_trending, container, false)
    val recyclerView = rootView.findViewById<RecyclerView>(ViewIds.trending_hub_list)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.addItemDecoration(SpacingItemDecoration(top = dpToPx(8)))
    recyclerView.adapter = adapter
    recyclerView.setHasFixedSize(true)
    return rootView
  }

  override fun onDetach() {
    super.onDetach()
    activity = null
    EventBus.getDefault().unregister(this@TrendingFragment)
  }

  /**
   * Runs only after a row click was recorded. If the last completely visible row was seen, or the
   * row before the first visible one was seen, it re-notifies two rows from the first visible with
   * the last visible position as payload. Otherwise, if the clicked row is first visible, it
   * re-notifies that row with its own position as payload.
   */
  override fun onResume() {
    val clickedPosition = adapter.clickedPosition
    if (clickedPosition != null) {
      // Throws if the fragment has no view; it relies on onCreateView having returned one.
      val view = view!!
      val linearLayoutManager = view.findViewById<RecyclerView>(ViewIds.trending_hub_list).layoutManager
          as LinearLayoutManager
      val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
      val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
      val activity = lifecycleActivity as? TrendingActivity
      if (activity != null) {
        if (activity.getSeenItems(Pair(tabPosition, lastVisibleItemPosition))) {
          adapter.notifyItemRangeChanged(firstVisibleItemPosition, 2, lastVisibleItemPosition)
        } else if (firstVisibleItemPosition == clickedPosition) {
          adapter.notifyItemChanged(clickedPosition, clickedPosition)
        } else if (activity.getSeenItems(Pair(tabPosition, firstVisibleItemPosition - 1))) {
          adapter.notifyItemRangeChanged(firstVisibleItemPosition, 2, lastVisibleItemPosition)
        }
      }
    }
    super.onResume()
  }

  /**
   * Notifies rows after lastSeenPosition up to the last completely visible one, e.g.
   * lastSeenPosition 1 and last visible 4 gives positions 2 to 4 with payload 4. A lone first row
   * gets payload 0. No completely visible row (-1) notifies nothing. Throws if the fragment has no
   * view.
   */
  fun animateInView() {
    val linearLayoutManager = view!!.findViewById<RecyclerView>(ViewIds.trending_hub_list).layoutManager
        as LinearLayoutManager
    val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
    if (lastVisibleItemPosition > 0) {
      adapter.notifyItemRangeChanged(adapter.lastSeenPosition + 1, lastVisibleItemPosition - adapter.lastSeenPosition, lastVisibleItemPosition)
    } else if (lastVisibleItemPosition == 0) {
      adapter.notifyItemChanged(lastVisibleItemPosition, lastVisibleItemPosition)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    recyclerView = view.findViewById(ViewIds.trending_hub_list)
    val args = arguments
    if (args != null) {
      tabPosition = args.getInt("tabPosition")
    }
    // Items load only while attached and only if the activity returns a division for this tab.
    activity?.getDivision(tabPosition)?.also {
      adapter.updateItems(it.products)
    }
    // TrendingScrollRunnable runs on a later pass of the main message loop, not during view
    // creation.
    Handler().post(TrendingScrollRunnable(view, this@TrendingFragment))
  }

  /**
   * Pairs the screen name and page type from settings under the keys sent with every impression
   * batch.
   */
  private fun createAnalyticsBundle(): Bundle {
    val analyticsScreenName = NNSettingsString("FirebaseAnalyticsTrendingScreenName")
    val analyticsScreenNameCategory = NNSettingsString("FirebaseAnalyticsScreenNameCategory")

    return bundleOf(
        "screen_name" to analyticsScreenName,
        "pageType" to analyticsScreenNameCategory
    )
  }

  /**
   * Turns the visible range into ProductImpressions carrying absolute positions, e.g. fromIndex 3
   * gives the first item position 3. Only ids not yet in seenProductIds are reported. If none are
   * new, the given item alone is reported at its position, or 0 when position is null.
   */
  private fun trackVisibleProducts(item: TrendingHubProduct?, position: Int?) {
    val linearLayoutManager = view
      ?.findViewById<RecyclerView>(ViewIds.trending_hub_list)
      ?.layoutManager
      as LinearLayoutManager

    // The first item only reports itself
    val fromIndex = (position == 0).then { 0 } ?: linearLayoutManager.findFirstVisibleItemPosition()
    val toIndex = (position == 0).then { 0 } ?: linearLayoutManager.findLastVisibleItemPosition()

    val activity = lifecycleActivity as? TrendingActivity
    val itemsInPageRange = adapter.getItems(fromIndex..toIndex)

    val impressionProducts = itemsInPageRange.mapIndexed { index, product ->
      ProductImpression(product, index + fromIndex)
    }

    val unseenProductsInPageRange = impressionProducts.filter { !seenProductIds.contains(it.id) }
    val unseenProductIdsInPageRange = unseenProductsInPageRange.map { it.id }
    // Ids are marked seen before the activity check, so they stay marked even when no activity is
    // available to report them.
    seenProductIds.addAll(unseenProductIdsInPageRange)

    if (unseenProductsInPageRange.isNotEmpty()) {
      activity?.trackVisibleItems(unseenProductsInPageRange, createAnalyticsBundle())
    } else if (item != null && activity != null) {
      activity.trackVisibleItems(listOf(ProductImpression(item, position.orZero())), createAnalyticsBundle())
    }
  }
}
