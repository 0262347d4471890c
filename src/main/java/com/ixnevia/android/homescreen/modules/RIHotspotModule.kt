/*
 * Wraps the shared hotspot module so that it loads only when the session allows its type. It
 * records a tracking event for each button click before normal handling, and exposes its action
 * strings and description with empty fallbacks.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import app.extensions.UserSession
import app.homescreen.modules.actions.HotspotHideRunnable
import app.tracking.TrackingManager
import com.cyrolor.framework.nnhomescreens.modules.HotspotModule

class RIHotspotModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : HotspotModule(context, dataBaseUrl, actionCallback) {

  override fun retrieveData() {
    if (UserSession.shouldShowHomescreenModule(module?.type)) {
      super.retrieveData()
    } else {
      post(HotspotHideRunnable(this))
    }
  }

  override fun processButtonClicked(action: String) {
    module?.let { homescreenModule ->
      TrackingManager.trackHomescreenBannerClicked(homescreenModule.description, action ?: "")
    }
    super.processButtonClicked(action)
  }

  /**
   * Empty when no actions are set.
   */
  val actionStrings: List<String>
    get() = (actions ?: listOf()).map { it.action }

  val description: String
    get() = module?.description ?: ""
}
