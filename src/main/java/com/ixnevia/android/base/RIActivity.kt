/*
 * Builds the shared base screen that every main activity extends: it wraps each screen's own
 * layout inside a common frame with a toolbar, a bottom bar, a search overlay and an inactivity
 * prompt, and forwards view calls to a presenter built lazily by the subclass. onCreate attaches
 * the presenter and sets up the bars, while setContentView places the screen's own layout into the
 * base_content frame. EventBus subscriptions for badge counts, login changes, foreground return
 * and user inactivity are live only between onResume and onPause. onResume also restarts the app
 * when the gap since the previous resume exceeds a configured timeout, and the search box, the
 * list and the back key together handle history, results and closing.
 */
package com.ixnevia.android.base

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.google.android.material.tabs.TabLayout
import com.ixnevia.android.ActionProvider
import com.ixnevia.android.R
import app.ViewIds
import app.home.category.CategoryAdapter as HomescreenCategoryAdapter
import com.ixnevia.android.base.model.ViewSettings
import app.basket.BasketManager
import com.ixnevia.android.database.RIDatabase
import app.databinding.BaseLayoutBinding
import com.ixnevia.android.homescreen.model.Category
import app.inbox.InboxRepository
import app.login.LoginFlowHelper
import app.login.PackageMarker
import app.search.SearchAdapter
import app.search.SearchInterface
import app.search.SearchRepository
import com.ixnevia.android.search.model.SearchResults
import app.trending.TrendingTracker
import com.ixnevia.android.shop.trending.model.TrendingProduct
import app.wishlist.WishListManager
import app.tracking.TrackingManager
import app.tracking.basket.TrackingParams
import app.tracking.qubit.SubTypeProvider
import app.tracking.qubit.QubitTracker
import app.extensions.AnimationListenerBase
import app.extensions.MenuBadgeUpdater
import app.extensions.afterTextChanged
import app.extensions.attachFontListener
import com.ixnevia.android.utils.bottomsheets.BottomNavigationMenuBottomSheet
import com.ixnevia.android.utils.bottomsheets.WhatsNewBottomSheet
import com.ixnevia.android.utils.bottomsheets.model.WhatsNew
import com.cyrolor.framework.nnbase.extensions.color
import app.ui.dialog.MessageDialog
import app.extensions.isAction
import app.extensions.runAction
import app.extensions.snackbar
import app.core.ForegroundTracker
import app.action.ActionDispatcher
import com.cyrolor.framework.nnbase.extensions.KeyboardUtils
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.goneIf
import androidx.core.view.isVisible
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.showKeyboard
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnbase.extensions.updateMargins
import e.j.a.a.permission.PermissionHelper
import app.telemetry.Preferences
import app.telemetry.Telemetry
import app.telemetry.ViewUtils
import app.homescreen.SectionSpacingDecoration
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.stats.Stats
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.util.Timer
import app.home.*

abstract class RIActivity<V : MainScreenView, P : MainScreenPresenter<V>> : AppCompatActivity(), MainScreenView, SubTypeProvider, TextView.OnEditorActionListener, SearchInterface, TrackingParams {
  // Inflated on first access, which happens in onCreate before anything else reads it; the root
  // becomes the activity content and every toolbar and bottom-bar reference goes through it.
  val baseBinding: BaseLayoutBinding by lazy {
    BaseLayoutBinding.inflate(
        layoutInflater
    )
  }
  // Filled by initBottomBar; badge updates run with null items until then.
  private var bagMenuItem: MenuItem? = null
  private var wishlistMenuItem: MenuItem? = null
  // Set once the search list and text listeners are attached, so repeated searchEnabled calls do
  // not add them again.
  private var searchListenersAdded = false
  // Built once per activity from menu_icon; its menu_indicator layer's alpha is what
  // show/hideMenuExclamation toggle.
  private var menuIcon: LayerDrawable? = null
  // Natural height of the social-proof container, measured in displayInactivityMessage; the hide
  // animation slides it to minus this value, so it stays 0 until a message has been shown.
  private var socialProofHeight = 0
  // Created on first use through the subclass's createPresenter, which happens in onCreate at
  // onAttach.
  val presenter: P by lazy { createPresenter() }
  private val searchAdapter by lazy {SearchAdapter(SearchPlpNavigator(this), this)}
  // Looked up under the runtime class's simple name plus "ViewSettings", for example HomeActivity
  // reads "HomeActivityViewSettings", with the "DefaultViewSettings" string used as the fallback
  // value.
  open val viewSettings: ViewSettings? by lazy {SettingsAccessor.`object`(this::class.java.simpleName+"ViewSettings", SettingsAccessor.string("DefaultViewSettings"), ViewSettings::class.java)}
  // Cancelled on editor search, on popular-item taps and in onDestroy; a cancelled java.util.Timer
  // takes no new tasks, which is why this is a var that can be replaced.
  var searchTimer = Timer()
  // Read once when the activity object is constructed, not on each resume.
  val appRestarted = Preferences.getBoolean("PREF_APP_RESTARTED", false)

  override fun clearAdapter() {
    // Resets results, popular items and top searches to empty lists, both terms to "" and history
    // mode to false.
    searchAdapter.setItems(listOf(), listOf(), listOf(), "", "", false)
  }

  fun close() = hideInactiveSocialProof()

  // Reverses displayInactivityMessage: the scrim fades to alpha 0 while the container slides down
  // by its measured height, and the prompt is set gone only when the slide ends, so it stays
  // visible and clickable during the animation.
  private fun hideInactiveSocialProof() {
    ViewPropertyObjectAnimator.animate(findViewById<View>(ViewIds.inactive_social_proof_overlay))
        .alpha(0.0f)
        .setDuration(NNSettingsInt("InactivitySocialProofScrimAnimationDuration").toLong())
        .start()

    ViewPropertyObjectAnimator.animate(findViewById<ConstraintLayout>(ViewIds.inactive_social_proof_container))
        .bottomMargin(socialProofHeight * -1)
        .setDuration(NNSettingsInt("InactivitySocialProofAnimationDuration").toLong())
        .addListener(object : AnimationListenerBase() {
          override fun onAnimationEnd(animation: Animator) {
            gone(findViewById<View>(ViewIds.inactive_social_proof))
          }
        })
        .start()
  }

  override fun dismissKeyboard() {
    KeyboardUtils.hideKeyboard(this)
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Every touch is reported to TrendingTracker before normal dispatch; the back key and onResume
    // report as well.
    TrendingTracker.trackInteraction()
    return super.dispatchTouchEvent(ev)
  }

  // Loads the product image and sets the rounded count, measures the container, parks it below the
  // screen with a negative bottom margin and then animates it up while the scrim fades in. The
  // height has to be measured before the margin is set, because both the parked position and the
  // later hide depend on it.
  open fun displayInactivityMessage(product: TrendingProduct) {
    // The image URL comes from the "BaseImageUrl" template, with {SKU} replaced by the product id
    // and {WIDTH} by 80dp converted to pixels for this device.
    Picasso
        .with(this)
        .load(NNSettingsUrl(
            "BaseImageUrl",
            mapOf(
                "{SKU}" to product.productId,
                "{WIDTH}" to dpToPx(80).toString()
            )
        ))
        .into(findViewById<ImageView>(ViewIds.inactive_social_proof_image))

    val inactiveSocialProof = findViewById<View>(ViewIds.inactive_social_proof)
    // The count is rounded down to a multiple of ten by integer division, for example 47 / 10 * 10
    // = 40 and 9 gives 0.
    inactiveSocialProof.findViewById<TextView>(ViewIds.inactive_social_proof_subtext)
        .text = NNSettingsString(
        "TrendingInBasketPromptSubtitle",
        mapOf("{VALUE}" to (product.numberBought / 10 * 10).toString())
    )

    // measure(0, 0) passes UNSPECIFIED for both dimensions, so measuredHeight is the content's
    // natural height even while the view has not been laid out.
    findViewById<ConstraintLayout>(ViewIds.inactive_social_proof_container).measure(0, 0)
    socialProofHeight = findViewById<ConstraintLayout>(ViewIds.inactive_social_proof_container).measuredHeight
    findViewById<View>(ViewIds.inactive_social_proof_overlay).alpha = 0f

    val containerParams = findViewById<ConstraintLayout>(ViewIds.inactive_social_proof_container)
    // Starting at bottom margin minus the height keeps the container just below the visible area,
    // so animating the margin to 0 slides it in.
    updateMargins(containerParams, bottom = socialProofHeight * -1)

    show(inactiveSocialProof)
    findViewById<View>(ViewIds.inactive_social_proof).setOnClickListener(
        ActivityCloseClickListener(this)
    )
    findViewById<TextView>(ViewIds.inactive_social_proof_button).setOnClickListener(BagClickListener(this))

    // The scrim goes from alpha 0, set above, to 0.4 over the scrim duration, while the container
    // uses its own duration with an accelerating curve.
    ViewPropertyObjectAnimator.animate(findViewById<View>(ViewIds.inactive_social_proof_overlay))
        .alpha(0.4f)
        .setDuration(NNSettingsInt("InactivitySocialProofScrimAnimationDuration").toLong())
        .start()
    ViewPropertyObjectAnimator.animate(findViewById<ConstraintLayout>(ViewIds.inactive_social_proof_container))
        .bottomMargin(0)
        .setDuration(NNSettingsInt("InactivitySocialProofAnimationDuration").toLong())
        .setInterpolator(AccelerateInterpolator())
        .start()

    Telemetry.logEvent("Inactive messaging shown")
    TrendingTracker.inactivityMessageSeen()
  }

  override fun displaySnackbar(text: String?, duration: Int) {
    // Null and empty text show nothing.
    if (text?.isNotEmpty() == true) {
      snackbar(text, SnackbarDurationSetter(duration))
    }
  }

  override fun displayToast(message: String, duration: Int) {
    toast(message, duration)
  }

  // Bottom padding equals the theme's actionBarSize converted to pixels. If the attribute does not
  // resolve, the three margins are left as they were, but the bottom bar's visibility is still
  // applied.
  override fun enableBottomBar(isEnabled: Boolean) {
    val typedValue = TypedValue()
    if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
      val toolbarPadding = TypedValue.complexToDimensionPixelSize(typedValue.data,
          resources.displayMetrics)

      // When then yields null the margin falls back to 0, so the content, the search overlay and
      // the social-proof prompt are all given the same rule for clearing the bar.
      updateMargins(baseBinding.contentLayout, bottom = then(isEnabled, ContentMarginSupplier(toolbarPadding)) ?: 0)
      updateMargins(baseBinding.searchBarLayout, bottom = then(isEnabled, SearchBarMarginSupplier(toolbarPadding)) ?: 0)
      updateMargins(baseBinding.inactiveSocialProof.root, bottom = then(isEnabled, SocialProofMarginSupplier(toolbarPadding)) ?: 0)

    }
    showIf(baseBinding.baseBottomBar, isVisible = BottomBarVisibility(isEnabled))
  }

  open fun enableLogo(isEnabled: Boolean) {
    showIf(baseBinding.toolbarBinding.toolbarLogo, isVisible = ToolbarLogoVisibility(isEnabled))
  }

  // The hint is reset from settings on every call, and the focus is cleared so the box does not
  // hold focus on its own; the toolbar title's visibility goes through goneIf, while the box's
  // goes through showIf.
  override fun enableSearch(isEnabled: Boolean) {
    val searchBox = baseBinding.toolbarBinding.toolbarSearchBox
    showIf(searchBox, isVisible = SearchBoxVisibility(isEnabled))
    searchBox.findViewById<TextView>(ViewIds.toolbar_search_bar_text).hint = NNSettingsString("SearchHintText")
    searchBox.clearFocus()
    goneIf(baseBinding.toolbarBinding.toolbarTitle, isVisible = ToolbarTitleVisibility(isEnabled))
  }

  open fun enableToolbar(isEnabled: Boolean) {
    showIf(baseBinding.toolbarBinding.toolbar, isVisible = ToolbarVisibility(isEnabled))
  }

  // Passing false does not undo an earlier enable; the title shown by the action bar is turned off
  // in both cases, because the toolbar has its own title view.
  override fun enableUp(isUpEnabled: Boolean) {
    supportActionBar?.apply {
      if (isUpEnabled) {
        setDisplayHomeAsUpEnabled(true)
        setHomeButtonEnabled(true)
        setHomeAsUpIndicator(R.drawable.icn_arrow_back)
      }
      setDisplayShowTitleEnabled(false)
    }
  }

  // The empty-state text is hidden first, and the adapter then gets the stored history when the
  // database callback runs, with a null result treated as an empty list.
  private fun loadSearchHistory() {
    gone(findViewById<TextView>(ViewIds.search_empty_text))
    RIDatabase.getAllSearchHistory {
      searchAdapter.setHistory(it?: emptyList())
    }
  }

  override fun finishActivity() {
    finish()
  }

  override fun focusView(viewId: Int) {
    findViewById<View>(viewId)?.requestFocus()
  }

  // Returns a new empty map on each call; subclasses override it to add their own values.
  override fun getSubstitutions(): Map<String, Any> {
    return HashMap()
  }

  override fun hideLoader() {
    gone(baseBinding.baseContentSpinner)
    gone(baseBinding.baseFullSpinner)
  }

  // Alpha 0 hides the indicator layer of the bottom bar's navigation icon; showMenuExclamation
  // sets it back to 255. Nothing happens if the icon is not a LayerDrawable.
  override fun hideMenuExclamation() {
    (baseBinding.baseBottomBar.navigationIcon as? LayerDrawable)?.findDrawableByLayerId(R.id.menu_indicator)?.alpha = 0
  }

  override fun hideSearchLoader() {
    hideLoader()
  }

  // Keeps earlier menu items when findItem returns null. The icon is created once and reused, so
  // the indicator alpha set earlier carries over when this runs again.
  open fun initBottomBar() {
    val bottomBarBag = baseBinding.baseBottomBar.menu.findItem(R.id.bottom_bar_bag)
    bagMenuItem = bottomBarBag ?: bagMenuItem
    val bottomBarWishlist = baseBinding.baseBottomBar.menu.findItem(R.id.bottom_bar_wishlist)
    wishlistMenuItem = bottomBarWishlist ?: wishlistMenuItem

    if (menuIcon == null) {
      menuIcon = drawable(this, R.drawable.menu_icon) as (LayerDrawable)
    }
    updateBadges()
    setBottomAppBarOptionsSelected()
    baseBinding.baseBottomBar.navigationIcon = menuIcon
    baseBinding.baseBottomBar.setNavigationOnClickListener(NavDrawerClickListener(this))
  }

  open fun initSearchBar() {
    findViewById<RecyclerView>(ViewIds.search_recycler_view)?.also {
      it.layoutManager = LinearLayoutManager(it.context)
      it.adapter = searchAdapter
    }

    // Only a box that is visible at this moment gets the open listener; a box shown later through
    // enableSearch does not get it here.
    if (baseBinding.toolbarBinding.toolbarSearchBox.isVisible) baseBinding.toolbarBinding.toolbarSearchBox.setOnClickListener(SearchOpenClickListener(this))
  }

  @Subscribe
  open fun onAppEnteredForeground(event: ForegroundTracker.ForegroundEvent) {
    presenter.refreshLogin()
  }

  // Checked in priority order: a visible inactivity prompt is dismissed first; an open search
  // overlay then either closes, when it is already showing history, or goes back from results to
  // history; only otherwise does the normal back run, followed by hiding any loader.
  override fun onBackPressed() {
    TrendingTracker.trackInteraction()
    findViewById<View>(ViewIds.inactive_social_proof)?.also {
      if (it.visibility == View.VISIBLE) {
        hideInactiveSocialProof()
        return
      }
    }

    findViewById<LinearLayout>(ViewIds.search_bar_layout)?.also {
      if (it.visibility == View.VISIBLE) {
        if (searchAdapter.getHistoryMode()) searchEnabled(false) else loadSearchHistory()
        return
      }
    }

    super.onBackPressed()
    hideLoader()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The permission helper is pointed at this activity before super.onCreate, and again in
    // onResume, so that permission results are forwarded to the screen in front.
    PermissionHelper.INSTANCE.setActiveActivity(this)
    super.onCreate(savedInstanceState)
    // Goes through the delegate because this class overrides setContentView to place views inside
    // base_content, which does not exist until the base layout is set.
    delegate.setContentView(baseBinding.root)

    setSupportActionBar(baseBinding.toolbarBinding.toolbar)
    attachFontListener(findViewById<TabLayout>(ViewIds.base_toolbar_tabs))

    // Unchecked cast: a subclass must itself implement the V it declares.
    presenter.onAttach(this as V)

    // This activity registers with EventBus only in onResume, so the posted event does not reach
    // its own onAppEnteredForeground; the direct refreshLogin call covers this screen.
    if (appRestarted) {
      EventBus.getDefault().post(ForegroundTracker.ForegroundEvent())
      presenter.refreshLogin()
    }

    // The presenter sees the view settings and the drawer and category requests before the bottom
    // bar and search list are initialised.
    presenter.initialiseViewSettings(viewSettings)
    InboxRepository.instance.observeUnreadCount(this, ExclamationObserver(this))
    presenter.drawerInitialised()
    presenter.downloadCategoryTree()

    initBottomBar()
    initSearchBar()
    // the base layout is required to be present
    val baseLayout: View = findViewById(R.id.base_layout)
    TrackingManager.trackViewOnCreate(this)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.main, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onDestroy() {
    // The timer is cancelled before the presenter detaches, so no pending search runs against a
    // detached presenter.
    searchTimer.cancel()
    presenter.onDetach()
    super.onDestroy()
  }

  // Runs for the IME search action or an Enter key event and consumes both, even when the trimmed
  // text is empty. Text recognised by isAction is run as an action; other non-empty text shows the
  // loader and starts a search with the true flag, whereas popularItemClicked passes false.
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) =
    if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
      searchTimer.cancel()
      v?.text.toString().trim().also {
        if (isAction(it)) {
          performAction(it)
        } else if(it.isNotEmpty()) {
          showLoader()
          SearchRepository.initSearch(it, this, true)
        }
      }
      true
    } else false

  // Received only while registered, between onResume and onPause.
  @Subscribe
  fun onInactiveUserEvent(event: TrendingTracker.InactiveUserEvent) {
    val excludeActivity = NNSettingsString("InactivitySocialProofExclusionRegex")

    // Regex.matches needs the whole fully qualified class name to match, not a substring of it.
    val inList = excludeActivity.toRegex().matches(javaClass.name)

    // the message is not shown while typing, loading or with the menu open
    val isTypingSearch = currentFocus is EditText
    val isLoading = baseBinding.baseContentSpinner.visibility == View.VISIBLE
    val isFullScreenLoading = baseBinding.baseFullSpinner.visibility == View.VISIBLE
    // The tag is the one used by the navigation drawer and by showWhatsNew, so either sheet being
    // added suppresses the prompt.
    val isMenuOpen = supportFragmentManager.findFragmentByTag("BottomSheetTag")?.isAdded.orFalse()

    if (!inList && !isTypingSearch && !isLoading && !isFullScreenLoading && !isMenuOpen) {
      displayInactivityMessage(event.product)
    } else {
      Timber.d(null as Throwable?, "User inactive but can't show message right now")
    }
  }

  override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
    android.R.id.home -> {
      // Up closes the keyboard and then takes the same path as the back key, including its prompt
      // and search handling.
      ViewUtils.hideKeyboard(this, window.decorView.rootView)
      onBackPressed()
      true
    }
    R.id.bottom_bar_bag -> {
      performAction(ActionProvider.buildAction("GOTO_BAG"))
      true
    }
    R.id.bottom_bar_wishlist -> {
      performAction(ActionProvider.buildAction("GOTO_WISHLIST"))
      TrackingManager.trackWishlist(QubitTracker.AppLocation.APP_BAR)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    // Pairs with the registration in onResume, so subscriber methods get no events while the
    // screen is paused.
    EventBus.getDefault().unregister(this)
    super.onPause()
  }

  public override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    menu?.findItem(R.id.action_cross)?.apply {
      // The item is visible only when the settings map holds true under "cross"; a missing map, a
      // missing key or a null value leaves it hidden.
      val isVisible = viewSettings?.menuItems?.get("cross")
      setVisible(isVisible.orFalse())
    }
    updateBadges()
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  public override fun onResume() {

    TrendingTracker.trackInteraction()
    // Both settings are read on every resume, so changes take effect without restarting the
    // screen.
    val excludeActivity = NNSettingsString("ActivityTimeoutExclusionRegex")
    val timeout = NNSettingsInt("ActivityTimeout")
    // Read before the new time is stored, so the gap is measured against the previous resume; 0
    // means none was stored yet.
    val lastResume = Preferences.getLong("PREF_LAST_RESUME", 0L)
    // restart the app when it was inactive for longer than the configured timeout
    when {
      // A timeout of 0 or less, or no earlier resume, skips the inactivity check; for example on
      // first launch lastResume is 0, so the screen only registers for events.
      timeout <= 0 || lastResume <= 0 -> {
        EventBus.getDefault().register(this)
        Timber.i("Page excluded from timeout, ${this::class.java.simpleName}")
      }
      // An empty pattern is skipped before compiling, so only a non-empty pattern that matches the
      // full class name exempts the screen.
      excludeActivity.isNotEmpty() && excludeActivity.toRegex().matches(javaClass.name) -> {
        EventBus.getDefault().register(this)
        Timber.i("Page excluded from timeout, ${this::class.java.simpleName}")
      }
      else -> {
        // For example, with timeout 600000 and a last resume 700000 ms ago the app restarts and
        // this screen does not register with EventBus; at 500000 ms it registers as usual.
        val inactiveTime = System.currentTimeMillis() - lastResume
        if(inactiveTime > timeout) {
          Timber.i("App restarted by timeout, inactiveTime: $inactiveTime")
          ActionDispatcher.INSTANCE.restartApp()
        } else {
          EventBus.getDefault().register(this)
        }
      }
    }

    // Stored on every resume, including the restart branch, so the next check measures from now.
    Preferences.putLong("PREF_LAST_RESUME", System.currentTimeMillis())

    super.onResume()
    PermissionHelper.INSTANCE.setActiveActivity(this)
    updateBadges()
    Stats.getInstance().setRecentAccessTime(System.currentTimeMillis())
    TrackingManager.trackView(this, false)
  }

  @Subscribe
  open fun onUserLoggedIn(@Suppress("UNUSED_PARAMETER") event: LoginFlowHelper) {
    // Needs setCategoryTreeData to have installed a HomescreenCategoryAdapter on category_list
    // first; the cast fails otherwise.
    val adapter = findViewById<RecyclerView>(ViewIds.category_list).adapter as HomescreenCategoryAdapter
    adapter.onUserLoginEvent()
  }

  @Subscribe
  open fun onUserLoggedOut(@Suppress("UNUSED_PARAMETER") event: PackageMarker) {
    val adapter = findViewById<RecyclerView>(ViewIds.category_list).adapter as HomescreenCategoryAdapter
    adapter.onUserLoginEvent()
  }

  override fun performAction(action: String) {
    runAction(this, action)
  }

  override fun popularItemClicked(popularItem: String, source: String?) {
    if (popularItem.isNotEmpty()) {
      // The cursor goes to the end of the inserted text, and the pending timer is cancelled before
      // the search starts, so the tapped item replaces any typed query.
      findViewById<View>(ViewIds.activity_search_bar).findViewById<EditText>(ViewIds.search_bar_text).apply {
        setText(popularItem)
        setSelection(popularItem.length)
      }
      searchTimer.cancel()
      SearchRepository.initSearch(popularItem, this, false)
    }
  }

  // Attaches the dismiss-touch, scroll and text-change listeners on the first call only. Enabling
  // focuses the field with the keyboard, routes IME actions to onEditorAction, shows the overlay
  // and list and loads history; disabling hides the keyboard, empties the adapter, hides the
  // overlay and clears the text.
  open fun searchEnabled(enabled: Boolean) {
    if (!searchListenersAdded) {
      findViewById<RecyclerView>(ViewIds.search_recycler_view).also {
        it.addOnItemTouchListener(SearchDismissTouchListener(this))
        it.addOnScrollListener(SearchScrollListener(it))
        findViewById<View>(ViewIds.activity_search_bar)
            .findViewById<EditText>(ViewIds.search_bar_text)
            ?.afterTextChanged(SearchQueryHandler(this))
      }
      searchListenersAdded = true
    }
    if (enabled) {
      val searchBarText = findViewById<View>(ViewIds.activity_search_bar).findViewById<EditText>(ViewIds.search_bar_text)
      searchBarText.showKeyboard()
      searchBarText.requestFocus()
      searchBarText.setOnEditorActionListener(this)
      searchBarText.hint = NNSettingsString("SearchHintText")
      show(findViewById<LinearLayout>(ViewIds.search_bar_layout))
      findViewById<LinearLayout>(ViewIds.search_bar_layout).setOnClickListener(
          SearchCloseClickListener(this)
      )
      show(findViewById<RecyclerView>(ViewIds.search_recycler_view))
      gone(findViewById<TextView>(ViewIds.search_empty_text))
      loadSearchHistory()
      TrackingManager.trackSearchOpen()
    } else {
      KeyboardUtils.hideKeyboard(this)
      clearAdapter()
      gone(findViewById<LinearLayout>(ViewIds.search_bar_layout))
      gone(findViewById<RecyclerView>(ViewIds.search_recycler_view))
      val searchBarText = findViewById<View>(ViewIds.activity_search_bar).findViewById<EditText>(ViewIds.search_bar_text)
      searchBarText.text.clear()
    }
  }

  // The loader is hidden first in both branches. When there are no results, the error text is
  // shown with {SEARCH_TERM} filled in, but the adapter still receives the popular and top-search
  // lists; the list then jumps to the top so new results start in view.
  override fun setAdapter(searchResults: List<SearchResults>, popularResults: List<String>, topSearches: List<String>, searchTerm: String, predictedTerm: String, isHistory: Boolean) {
    hideLoader()
    if (searchResults.isNotEmpty()) {
      searchAdapter.setItems(
          searchResults = searchResults,
          popularResults = popularResults,
          topSearches = topSearches,
          searchTerm = searchTerm,
          predictedTerm = predictedTerm,
          history = isHistory
      )
      gone(findViewById<TextView>(ViewIds.search_empty_text))
    } else {
      show(findViewById<TextView>(ViewIds.search_empty_text))
      findViewById<TextView>(ViewIds.search_empty_text).text = NNSettingsString(
          "SearchErrorMessage",
          mapOf("{SEARCH_TERM}" to searchTerm)
      )
      searchAdapter.setItems(
          searchResults = searchResults,
          popularResults = popularResults,
          topSearches = topSearches,
          searchTerm = searchTerm,
          predictedTerm = predictedTerm,
          history = isHistory
      )
    }
    findViewById<RecyclerView>(ViewIds.search_recycler_view).scrollToPosition(0)
  }

  open fun setBottomAppBarOptionsSelected() {
    baseBinding.baseBottomBar.setOnMenuItemClickListener(ToolbarMenuListener(this))
  }

  override fun setCategoryTreeData(categoryList: List<Category>) {
    // Sets a horizontal list with 8-unit side spacing; tapping a category builds an action from
    // the value the adapter hands back and runs it.
    baseBinding.categoryContainer.findViewById<RecyclerView>(ViewIds.category_list).also { rv ->

      val sectionSpacingDecoration = SectionSpacingDecoration(left = 8, right = 8)

      rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
      rv.adapter = HomescreenCategoryAdapter(categoryList) {
        performAction(ActionProvider.buildAction(it))
      }
      rv.addItemDecoration(sectionSpacingDecoration)
    }
  }

  abstract fun createPresenter(): P

  // Replaces anything already in base_content; inflate with a parent attaches the new layout to
  // it, and the presenter is then told to apply the view settings to the new views.
  override fun setContentView(@LayoutRes content: Int) {
    findViewById<FrameLayout>(ViewIds.base_content).removeAllViews()
    layoutInflater.inflate(content, findViewById<FrameLayout>(ViewIds.base_content))
    presenter.onLayoutInflated(viewSettings)
  }

  // Same replacement as the layout-id version, but for a view built elsewhere.
  override fun setContentView(content: View?) {
    findViewById<FrameLayout>(ViewIds.base_content).removeAllViews()
    findViewById<FrameLayout>(ViewIds.base_content).addView(content)
    presenter.onLayoutInflated(viewSettings)
  }

  // Also makes the toolbar title visible, even when enableSearch hid it.
  override fun setTitle(title: String) {
    baseBinding.toolbarBinding.toolbarTitle.apply {
      text = title
      show(this)
    }
  }

  // Screens that assign `title` reach Activity.setTitle; the toolbar shows its own title view
  override fun setTitle(title: CharSequence?) {
    super.setTitle(title)
    // A null title becomes "", which still shows the toolbar title view.
    setTitle(title?.toString().orEmpty())
  }

  override fun setWindowSoftInputMode(mode: Int) {
    window.setSoftInputMode(mode)
  }

  override fun showDialog(key: String, negativeButtonAction: ((DialogInterface) -> Unit)?, positiveButtonAction: ((DialogInterface) -> Unit)?, isCancellable: Boolean) {
    MessageDialog(this,
        title = NNSettingsString(key + "Title"),
        message = NNSettingsString(key + "Message"),
        topLinkText = NNSettingsString(key + "PrimaryButtonText"),
        onPrimaryClick = positiveButtonAction,
        bottomLinkText = NNSettingsString(key + "SecondaryButtonText"),
        onSecondaryClick = negativeButtonAction,
        cancelable = isCancellable).show()
  }

  // Only one spinner is shown at a time: the other is hidden, and the chosen one is coloured and
  // shown only when it is not already visible. The background is -1 when scrollViewTouched is
  // true, otherwise the spinner_overlay colour.
  override fun showLoader(scrollViewTouched: Boolean, fullSpinner: Boolean) {
    dismissKeyboard()
    if (fullSpinner) {
      gone(baseBinding.baseContentSpinner)

      val loadingSpinner = when {
        baseBinding.baseFullSpinner.visibility != View.VISIBLE -> baseBinding.baseFullSpinner
        else -> null
      }
      loadingSpinner?.apply {
        setBackgroundColor(
            then(scrollViewTouched) { -1 } ?: color(this@RIActivity, R.color.spinner_overlay)
        )
        show(this)
      }
    } else {
      gone(baseBinding.baseFullSpinner)

      val loadingSpinner = when {
        baseBinding.baseContentSpinner.visibility != View.VISIBLE -> baseBinding.baseContentSpinner
        else -> null
      }
      loadingSpinner?.apply {
        setBackgroundColor(
            then(scrollViewTouched) { -1 } ?: color(this@RIActivity, R.color.spinner_overlay)
        )
        show(this)
      }
    }
  }

  override fun showMenuExclamation() {
    (baseBinding.baseBottomBar.navigationIcon as? LayerDrawable)?.findDrawableByLayerId(R.id.menu_indicator)?.alpha = 255
  }

  // Depends on the presenter being a MainScreenPresenterImpl; when its drawer items are not ready,
  // it asks the presenter to initialise them and calls itself again.
  open fun showNavDrawer() {
    val drawerItems = (presenter as MainScreenPresenterImpl<*>).drawerItems
    if (drawerItems == null) {
      presenter.drawerInitialised()
      showNavDrawer()
    } else {
      BottomNavigationMenuBottomSheet.createInstance(drawerItems)
          .show(supportFragmentManager, "BottomSheetTag")
      presenter.drawerOpened()
      TrackingManager.trackDrawer()
      KeyboardUtils.hideKeyboard(this)
    }
  }

  // Returns true only when the "WhatsNewBottomsheetJson" setting parses into an object and the
  // sheet is shown, otherwise false; the button runs the action built from that object's
  // buttonAction.
  fun showWhatsNew() = SettingsAccessor.`object`("WhatsNewBottomsheetJson", "", WhatsNew::class.java)?.let { whatsNew ->
    WhatsNewBottomSheet
        .newInstance(
            title = NNSettingsString("WhatsNewBottomsheetTitle"),
            items = whatsNew.newFeatureInfo,
            buttonText = whatsNew.buttonText,
            buttonAction = {
              performAction(ActionProvider.buildAction(whatsNew.buttonAction))
            },
            buttonStyle = whatsNew.buttonStyle
        )
        .show(supportFragmentManager, "BottomSheetTag")
    true
  }.orFalse()

  // Called from initBottomBar, onPrepareOptionsMenu, onResume and both quantity events, so the
  // badges follow basket and wishlist counts while the screen is registered.
  open fun updateBadges() {
    MenuBadgeUpdater.update(this, bagMenuItem, BasketManager.basketCount)
    MenuBadgeUpdater.update(this, wishlistMenuItem, WishListManager.getWishlistCount())
  }

  /** Subscription */
  @Subscribe
  fun wishlistQuantityUpdatedEvent(@Suppress("UNUSED_PARAMETER") event: WishListManager.WishListRefreshEvent) {
    updateBadges()
  }

  @Subscribe
  fun bagQuantityUpdatedEvent(@Suppress("UNUSED_PARAMETER") event: BasketManager.BasketChangedEvent) {
    updateBadges()
  }

  companion object {}
}
