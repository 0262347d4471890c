/*
 * Shows a product's stock across stores in two pager tabs, nearby stores and all stores. onCreate
 * hands the launch intent to the presenter, which then drives the screen through the
 * CheckStockView methods: product details, the nearby list, per-store quantities and switching to
 * the all-stores tab. loadStores starts StoreLocator, whose answer arrives in handleResponses,
 * which fills the all-stores list before telling the presenter. Both list adapters are created
 * lazily and shared by the pager pages and the presenter callbacks. Tapping a store in either list
 * performs a GOTO_STORE deep-link action with that store's id.
 */
package com.ixnevia.android.shop.checkstock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString
import app.DeepLinkHandler
import app.checkstock.CheckStockPresenter
import app.checkstock.CheckStockView
import app.checkstock.StoreListAdapter
import app.extensions.attachFontListener
import app.extensions.resizeImage
import app.extensions.snackbar
import app.stores.StoreLocator
import app.stores.StoresCallback
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.shop.checkstock.model.Store
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_check_stock.*

class CheckStockActivity : RIActivity<CheckStockView, CheckStockPresenter>(), CheckStockView, StoresCallback {
  // Lazy, so the same adapter instance serves the pager page and the presenter callbacks,
  // whichever touches it first.
  private val localAdapterLazy =
      lazy {
        StoreListAdapter(true, { storeId -> performAction(DeepLinkHandler.buildAction("GOTO_STORE", storeId)) })
      }
  private val allAdapterLazy =
      lazy {
        // Unlike the nearby list, this adapter also forwards search queries to the presenter.
        StoreListAdapter(false, { storeId -> performAction(DeepLinkHandler.buildAction("GOTO_STORE", storeId)) }, { query -> presenter.searchStore(query) })
      }

  val allAdapter: StoreListAdapter
    get() = allAdapterLazy.value
  val localAdapter: StoreListAdapter
    get() = localAdapterLazy.value

  companion object {
    // Product id, size name and size SKU are read from argument positions 2 to 4.
    fun createIntent(context: Context, args: List<String>) : Intent? {
      // Returns null for fewer than five arguments, since positions 2 to 4 must exist.
      if (args.size < 5)
        return null
      return Intent(context, CheckStockActivity::class.java)
          .putExtra("EXTRA_PRODUCT_ID", args[2])
          .putExtra("EXTRA_SIZE_NAME", args[3])
          .putExtra("EXTRA_SIZE_SKU", args[4])
    }
  }

  // NO_STORES shows the default error message and closes the screen; any other result loads every
  // located store.
  override fun handleResponses(result: StoreLocator.Result) {
    if (result == StoreLocator.Result.NO_STORES) {
      toast(NNSettingsString("DefaultApiErrorMessage"))
      finish()
      return
    }
    // A missing address becomes an empty string, and the list is filled before the presenter
    // learns the result.
    allAdapter.setStores(StoreLocator.stores.map { store -> Store(store.storeId, store.name, store.address ?: "") })
    presenter.storesLoaded(result)
  }

  override fun loadStores() {
    StoreLocator.init(this)
  }

  override fun createPresenter() = CheckStockPresenter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_check_stock)

    check_stock_header.text = NNSettingsString("CheckStockItemLabel")
    check_stock_header.goneIf { check_stock_header.text.isEmpty() }

    val intent = getIntent()
    // The presenter gets the intent before the pager and tabs are built.
    presenter.init(intent)

    check_stock_tabs.attachFontListener()

    check_stock_pager.adapter = CheckStockPagerAdapter()
    // Called after the adapter is set, so tab titles come from getPageTitle.
    check_stock_tabs.setupWithViewPager(check_stock_pager)
  }

  override fun selectAllTab() {
    // Position 1 is the all-stores page, as laid out in CheckStockPagerAdapter.
    check_stock_pager.currentItem = 1
    snackbar(NNSettingsString("CheckStockLocalError"))
  }

  inner class CheckStockPagerAdapter : PagerAdapter() {
    /**
     * Position 0 is nearby stores; any page that is not 0 shows the all-stores list.
     */
    private val allTabPosition = 1

    override fun getCount() = 2

    /**
     * The page object is the RecyclerView that instantiateItem returns.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getPageTitle(position: Int): CharSequence {
      val title =
        when (position) {
          0 -> NNSettingsString("StoresViewSegmentNearestStores")
          allTabPosition -> NNSettingsString("StoresViewSegmentAllStores")
          else -> throw IllegalStateException("THERE ARE ONLY TWO TABS!")
        }

      return title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      // Each page gets a new RecyclerView, but the adapters are shared, so data set earlier shows
      // at once.
      val recyclerView = RecyclerView(container.context)
      recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
      recyclerView.setHasFixedSize(true)
      recyclerView.adapter =
        when (position) {
          0 -> localAdapter
          else -> allAdapter
        }

      container.addView(recyclerView)

      return recyclerView
    }
  }


  override fun setName(name: String) {
    check_stock_product_name.text = name
  }

  override fun setPrice(price: String) {
    check_stock_product_price.text = price
  }

  override fun setSize(size: String) {
    check_stock_product_size.text = size
  }

  override fun setImage(url: String) {
    // The image URL is sized to the view's current width.
    Picasso.with(this)
        .load(url.resizeImage(check_stock_product_image.width))
        .into(check_stock_product_image)
  }

  override fun setLocalStores(stores: MutableList<Store>) {
    localAdapter.setStores(stores)
  }

  override fun showStock(storeId: String, quantity: Int) {
    // Quantities are set only on the all-stores list, matched by store id.
    allAdapter.setQuantity(storeId, quantity)
  }
}
