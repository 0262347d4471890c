/*
 * Shows a sale countdown timer, and hides itself when the session does not allow the module. Its
 * data is not fetched but read from the last sticky CountDownResponse posted on the default
 * EventBus.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import app.extensions.UserSession
import app.homescreen.modules.actions.CountDownHideRunnable
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.CountDownResponse
import com.ixnevia.android.views.SaleCountDownTimer
import org.greenrobot.eventbus.EventBus

class RICountDownModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : BaseModule<CountDownResponse>(context, dataBaseUrl, actionCallback) {

  init {
    inflateLayout(R.layout.module_countdown)
    wrapContentHeight = true
  }

  override fun retrieveData() {
    if (!UserSession.shouldShowHomescreenModule(module?.type)) {
      post(CountDownHideRunnable(this))
    } else {
      // If no sticky event has been posted yet, onErrorResponse(null) is called instead of
      // onResponse.
      EventBus.getDefault().getStickyEvent(CountDownResponse::class.java)?.also {
        onResponse(it)
      } ?: onErrorResponse(null)
    }
  }

  override fun bindData(moduleData: CountDownResponse): Boolean {
    val view = findViewById<SaleCountDownTimer>(R.id.module_countdown_timer)
    // The timer list goes straight to the view, and returning true reports the data as bound.
    view.init(moduleData.countdownData.timers)

    return true
  }
}
