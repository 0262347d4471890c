/*
 * Rotates up to three promo messages in a text switcher on the home screen. If a Qubit home-page
 * experience is showing, the module hides instead. retrieveData loads the data, bindData rebuilds
 * the switcher only when the messages changed, and showInfoStrip shows one message and schedules
 * the next through refreshHandler. Because every delayed post goes through that one Handler,
 * clearing it in bindData stops any earlier schedule.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import app.extensions.regularFont
import app.homescreen.modules.actions.InfoStripRefreshRunnable
import app.homescreen.modules.actions.InfoStripRepository
import app.homescreen.modules.actions.InfoStripUpdateRunnable
import app.homescreen.modules.actions.InfoStripUrlClickListener
import app.tracking.TrackingManager
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.telemetry.ViewUtils
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.InfoStrip
import com.ixnevia.android.homescreen.model.QubitInfoStripData

class RIInfoStripModule(context: Context, dataBaseUrl: String, val actionCallback: (String) -> Unit) : BaseModule<QubitInfoStripData?>(context, dataBaseUrl, actionCallback) {

  /**
   * infoStrips holds the messages now in rotation and stripIndex the next one to show. Both keep
   * their values across refreshes.
   */
  var infoStrips = ArrayList<InfoStrip>()
  var stripIndex: Int = 0
  var apiBasePath: String? = ""
  var bannerSwitcher: TextSwitcher? = null
  var refreshHandler: Handler? = null
  /**
   * Blocks overlapping loads. Each callback path clears it, so later calls are ignored until one
   * of those callbacks runs.
   */
  var isRetrieving = false

  init {
    inflateLayout(R.layout.module_info_strip)
    wrapContentHeight = true

    bannerSwitcher = findViewById(R.id.infostrip_banner_switcher)
    refreshHandler = Handler()

    apiBasePath = NNSettingsUrl("ApiBasePathUrl")
  }

  public override fun retrieveData() {
    if (isRetrieving) return
    isRetrieving = true

    TrackingManager.downloadQubitBanners(NNSettingsInt("QubitHomescreenExperienceId"), false) {
      // A Qubit result flagged for the home page takes precedence: the module hides and reports an
      // error instead of loading the info strip.
      if (it != null && it.showOnHomepage) {
        hideModule()
        onErrorResponse(IllegalStateException("Qubit banners showing, don't show infostrip"))
        isRetrieving = false
      } else {
        InfoStripRepository.retrieveInfoStripData {
          onResponse(it)
          isRetrieving = false
        }
      }
    }
  }

  override fun bindData(moduleData: QubitInfoStripData?): Boolean {

    // Pending rotation and refresh posts are removed first, so a new schedule does not run
    // alongside an old one.
    refreshHandler?.removeCallbacksAndMessages(null)

    moduleData ?: run {
      hideModule()
      return false
    }

    val newInfoStrips = listOf(
        InfoStrip(moduleData.infoStripPromoText1, moduleData.infoStripPromoLink1),
        InfoStrip(moduleData.infoStripPromoText2, moduleData.infoStripPromoLink2),
        InfoStrip(moduleData.infoStripPromoText3, moduleData.infoStripPromoLink3))

    // When the messages are unchanged, the existing views stay and only a refresh is posted, after
    // InfostripHomescreenBannerRefreshTime milliseconds.
    if (newInfoStrips == infoStrips) {
      refreshHandler?.postDelayed(InfoStripRefreshRunnable(this), NNSettingsInt("InfostripHomescreenBannerRefreshTime").toLong())
      return true
    }
    infoStrips.clear()
    infoStrips.addAll(newInfoStrips)

    bannerSwitcher?.setBackgroundColor(ViewUtils.parseColour(NNSettingsString("HomescreenInfostripBackgroundColour"), Color.BLACK))

    // Old views are removed before setFactory, so the switcher gets fresh text views from the
    // factory. A single LayoutParams object is shared by every view the factory makes.
    bannerSwitcher?.run {
      removeAllViews()
      setFactory(object : ViewSwitcher.ViewFactory {
        private var layoutParams: FrameLayout.LayoutParams? = null
        override fun makeView(): View {
          val textView = TextView(this@RIInfoStripModule.context)
          textView.setTextAppearance(R.style.nriMainTitle5Font)
          textView.regularFont()
          textView.isSingleLine = true
          textView.setTextColor(ViewUtils.parseColour(NNSettingsString("HomescreenInfostripTextColour"), Color.WHITE))
          textView.gravity = Gravity.CENTER
          if (layoutParams == null) layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
          textView.layoutParams = layoutParams
          return textView
        }
      })
    }
    showInfoStrip(infoStrips)
    return true
  }

  fun showInfoStrip(infoStripList: List<InfoStrip>) {

    // The index wraps once it runs past the list. For example, with three strips a stripIndex of 3
    // goes back to 0. This also covers a list that has shrunk.
    if (stripIndex >= infoStripList.size) stripIndex = 0
    val infoStrip = infoStripList[stripIndex]

    // A null link becomes an empty path, so the click target is the API base path alone.
    val linkUrl = apiBasePath + (infoStrip.url ?: "")

    bannerSwitcher?.run {
      outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_left_out)
      setText(infoStrip.text)
      setOnClickListener(InfoStripUrlClickListener(linkUrl, this@RIInfoStripModule))
      inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_left)
    }
    // The index moves on after display. The update runnable is then posted with the same list
    // after the configured refresh time.
    stripIndex += 1

    refreshHandler?.postDelayed(InfoStripUpdateRunnable(this, infoStripList), NNSettingsInt("InfostripHomescreenBannerRefreshTime").toLong())
  }
}
