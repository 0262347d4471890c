/*
 * Shows user-generated content as a two-row grid that scrolls sideways, fed by a lazily created
 * UgcAdapter. Construction inflates the layout and wires up the RecyclerView. retrieveData then
 * does one of two things: it queues a hide runnable when the session rules this module out, or it
 * sends one API request whose key comes from the landing division and whose locale comes from
 * settings. The module registers itself as both listener and error listener on that request.
 * bindData fills in the title, the underlined view-more link and the adapter, and returns false
 * when there are no items.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentLocaleMapping
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentResponse
import app.ApiRequest
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.hide
import app.extensions.UserSession
import app.extensions.underline
import app.homescreen.modules.actions.ItemOffsetDecoration
import app.homescreen.modules.actions.UgcAdapter
import app.homescreen.modules.actions.UgcClickListener
import app.homescreen.modules.actions.UgcHideRunnable
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsString

class RIUserGeneratedContentModule(
  context: Context,
  dataBaseUrl: String,
  actionCallback: (String) -> Unit
) : BaseModule<UserGeneratedContentResponse>(context, dataBaseUrl, actionCallback) {

  /** lazy instantiation */
  private val ugcAdapter by lazyUgcAdapter()

  init {
    inflateLayout(R.layout.module_user_generated_content)
    findViewById<RecyclerView>(ViewIds.ugc_list).apply {
      // A span count of 2 with HORIZONTAL orientation gives two rows that scroll left to right.
      layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
      addItemDecoration(ItemOffsetDecoration())
      adapter = ugcAdapter
    }
    wrapContentHeight = (true)
  }

  override fun retrieveData() {

    // hide the module when the session says it should not be shown
    if (UserSession.shouldShowHomescreenModule(module?.type).not()) {
      // The hide is queued with post and the method returns early, so no request is made for a
      // hidden module.
      post(
        UgcHideRunnable(this)
      )
      return
    }

    // check the 'UserGeneratedContentLocaleMapping' setting to determine which locale to use for the rest call
    val userGeneratedContentLocale = SettingsAccessor.`object`("UserGeneratedContentLocaleMapping", "", UserGeneratedContentLocaleMapping::class.java)?.mapping
      ?: "en-GB"

    // pick the api key from the landing division's position
    val apiKey = when (UserSession.landingDivision.ordinal) {
      // Keys follow the enum's declaration order: ordinal 0 gives UGCMen, 1 gives UGCWomen, and 2
      // or higher gives UGCNoGender, so reordering that enum changes the key sent.
      0 -> "UGCMen"
      1 -> "UGCWomen"
      else -> "UGCNoGender"
    }

    // The resolved locale is supplied for the {UGC_LOCALE} token; it is en-GB when the setting is
    // absent or its mapping is null.
    ApiRequest.init(UserGeneratedContentResponse::class.java)
      .apiKey(apiKey)
      .replacement("{UGC_LOCALE}", userGeneratedContentLocale)
      .listener(this)
      .errorListener(this)
      .go()
  }

  /**
   * @return `false` if there are no items and the module should be hidden, otherwise bind data and return `true`
   */
  override fun bindData(moduleData: UserGeneratedContentResponse): Boolean {
    // Returning here leaves the title, link and adapter untouched.
    if (moduleData.data.items.isEmpty()){
      return false
    }

    findViewById<TextView>(ViewIds.ucg_title_text).text = NNSettingsString("UGCTitle")
    findViewById<TextView>(ViewIds.ucg_view_more).apply {
      text = NNSettingsString("UGCViewMoreText").underline()
      setOnClickListener(UgcClickListener(this@RIUserGeneratedContentModule))
    }
    // Scrolling back to the start and hiding the progress bar happen only when setItems reports a
    // change, so rebinding identical items keeps the user's scroll position.
    val hasChanged = ugcAdapter.setItems(moduleData.data.items)

    if (hasChanged) {
      findViewById<RecyclerView>(ViewIds.ugc_list).scrollToPosition(0)
      val progress = findViewById<ProgressBar>(ViewIds.ugc_progress)
      progress.hide()
    }

    return true
  }

  companion object {
    const val defaultValue = 0
  }

  private fun lazyUgcAdapter() = lazy { UgcAdapter() }
}
