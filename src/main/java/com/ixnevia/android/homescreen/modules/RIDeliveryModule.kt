/*
 * Shows the delivery status of a signed-in user's latest orders on the home screen. retrieveData
 * fetches the orders through LoginRepository. bindData pairs each order with a tracking record
 * stored in RIDatabase and saves the updated records. showDeliveryStatus then picks the first
 * order whose status has an unexpired entry in the DeliveryModuleConfigs setting. The module hides
 * when there are no credentials, when the session disallows it, or when no order qualifies.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.extensions.UserSession
import app.homescreen.modules.actions.DeliveryHideRunnable
import app.homescreen.modules.actions.DeliveryOrderClickListener
import app.login.LoginRepository
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.TrackedOrderItem
import com.ixnevia.android.homescreen.model.DeliveryConfig
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse
import com.ixnevia.android.orderhistory.model.Orders
import timber.log.Timber

class RIDeliveryModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : BaseModule<OrderHistoryResponse>(context, dataBaseUrl, actionCallback) {

  init {
    inflateLayout(R.layout.module_delivery)
    wrapContentHeight = true
  }

  override fun retrieveData() {
    // A stored login and the session flag are both required. If either is missing, the hide
    // runnable is posted and no request is made.
    if (!UserSession.hasCredentials() || !UserSession.shouldShowHomescreenModule(module?.type)) {
      post(DeliveryHideRunnable(this))
      return
    }

    LoginRepository.getLatestOrders({ onResponse(it) }, { onErrorResponse(it) })
  }

  override fun bindData(moduleData: OrderHistoryResponse): Boolean {
    // With an empty order list nothing is tracked, and false reports the data as not bound.
    if (moduleData.orders.isEmpty()) {
      Timber.i("No orders to display")
      return false
    }

    // Orders are matched to stored records by order number. Existing records get the new status.
    // New orders get a record whose status is empty if the order has none, and that record is
    // added to the list, so the whole list can be saved back.
    RIDatabase.getAllTrackedOrders { trackedOrders ->
      val ordersToTrack = ArrayList<Pair<TrackedOrderItem, Orders>>()

      moduleData.orders.forEach { order ->

        val tracked = trackedOrders.find { it.orderNo == order.orderNumber }

        tracked?.also {
          ordersToTrack.add(it to order)

          it.updateStatus(order.status)
        } ?: run {
          TrackedOrderItem(order.orderNumber, order.status ?: "").also {
            ordersToTrack.add(it to order)
            trackedOrders.add(it)
          }
        }
      }

      RIDatabase.updateTrackedOrders(trackedOrders)

      showDeliveryStatus(ordersToTrack, true)
    }
    val progress = findViewById<FrameLayout>(R.id.delivery_progress)
    progress.gone()
    return true
  }

  fun showDeliveryStatus(orders: List<Pair<TrackedOrderItem, Orders>>, firstPass: Boolean) {
    // A missing or unparsable DeliveryModuleConfigs setting leaves configs empty. Then no order
    // matches, both passes fail and the module hides.
    var configs = emptyList<DeliveryConfig>()
    val listType = Mapper.get().typeFactory.constructCollectionType(List::class.java, DeliveryConfig::class.java)
    try {
      configs = Mapper.get().readValue(NNSettingsString("DeliveryModuleConfigs"), listType)
    } catch (ex: java.lang.Exception) {
    }

    // The first pass skips configs flagged ignoreFirstPass, the second pass uses only those
    val orderToShow = orders.firstOrNull { order ->
      val configForStatus = configs.filterNot { it.ignoreFirstPass == firstPass }.firstOrNull { it.deliveryStatus.equals(order.second.status, ignoreCase = true) }
      // An order qualifies only if a config matches its status, ignoring case, and has not expired
      // relative to when its stored status last changed. Example: if order A's matching config has
      // expired and order B's has not, B is shown.
      configForStatus != null && !configForStatus.hasExpired(order.first.statusLastUpdated)
    }

    orderToShow?.also { order ->
      setOnClickListener(DeliveryOrderClickListener(this@RIDeliveryModule, order))
      val view = findViewById<TextView>(R.id.homescreen_delivery_text)
      // The message comes from the config for the status that applies to this pass.
      view.text = configs.filterNot { it.ignoreFirstPass == firstPass }.find { it.deliveryStatus.equals(order.second.status, ignoreCase = true) }?.message
    } ?: run {
      // When the first pass finds nothing, the method runs once more with firstPass false. Only if
      // that second pass also fails is the module hidden.
      if (firstPass) {
        showDeliveryStatus(orders, false)
      } else {
        Timber.i("All orders have expired or are not to be shown on homescreen")
        hideModule()
      }
    }
  }
}
