package app.orderhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ApiRequest
import app.DeepLinkHandler
import app.extensions.toDate
import app.home.MainScreenPresenterImpl
import app.login.LoginRepository
import app.net.util.EmptyResponse
import app.net.request.ResponseListener
import com.ixnevia.android.orderhistory.OrderCancellationPromptFragment
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.orderhistory.model.OrderStatus
import com.ixnevia.android.utils.NNSettingsString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Loads one order's details (OrderDetailsLoadListener works out its status), cancels it with a
 * reason, and opens the carrier's tracking page.
 */
class OrderDetailsPresenter : MainScreenPresenterImpl<OrderDetailsView>() {

    var orderDetails: OrderDetails? = null

    val orderStatusData = MutableLiveData<OrderStatus>()
    val orderStatus: LiveData<OrderStatus> get() = orderStatusData

    /** True while a cancel request is on its way or the refreshed order still shows it processing. */
    val cancellationProcessingData: LiveData<Boolean> = MutableLiveData(false)
    val cancellationProcessing: LiveData<Boolean> get() = cancellationProcessingData

    /** The first load signs the stored user in again; a refresh after cancelling loads at once. */
    fun downloadOrderDetails(orderNumber: String, refresh: Boolean = false) {
        view?.showLoader()
        val load = {
            ApiRequest(OrderDetails::class.java)
                .apiKey("APIOrderDetails")
                .replacement("{ORDER_NUMBER}", orderNumber)
                .listener(OrderDetailsLoadListener(this, refresh))
                .errorListener { loadFailed() }
                .go()
        }
        if (refresh) load() else LoginRepository.silentLogin(onSuccess = load, onError = { _, _ -> loadFailed() })
    }

    private fun loadFailed() {
        view?.hideLoader()
        view?.displayToast(NNSettingsString("DefaultApiErrorMessage"))
        view?.closeScreen()
    }

    fun cancelOrder(orderNumber: String, reason: String) {
        (cancellationProcessingData as MutableLiveData).value = true
        ApiRequest(EmptyResponse::class.java)
            .apiKey("APICancelOrder")
            .replacements(mapOf("{ORDER_NUMBER}" to orderNumber, "{REASON}" to reason))
            .listener(SuccessResponseListener(this) as ResponseListener<EmptyResponse>)
            .errorListener(CancelOrderErrorListener(this))
            .go()
    }

    fun onCancellationResult(result: OrderActionResult) {
        showCancellationPrompt(result)
    }

    fun showCancellationPrompt(result: OrderActionResult) {
        (cancellationProcessingData as MutableLiveData).value = false
        view?.displayCancellationPrompt(OrderCancellationPromptFragment.newInstance(result))
    }

    /** The carrier's tracking page opens in the in-app web view. */
    fun loadCarrierUrl(url: String) {
        view?.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_URL", url))
    }

    /** The delivery time of the latest delivery date, in setting OrderHistoryEstimatedTimeFormat. */
    fun getEstimatedTime(deliveryMode: String?, latestDeliveryDate: String) {
        val date = latestDeliveryDate.toDate() ?: return
        val time = SimpleDateFormat(NNSettingsString("OrderHistoryEstimatedTimeFormat", "HH:mm"), Locale.UK).format(date)
        view?.setEstimatedTime(NNSettingsString("OrderHistoryEstimatedTime${deliveryMode.orEmpty()}", time).replace("{TIME}", time))
    }

    /** Orders placed between settings ChristmasReturnsStartDate and ChristmasReturnsEndDate. */
    fun isChristmasReturnsAvailable(orderPlacedDate: Date?): Boolean {
        val start = NNSettingsString("ChristmasReturnsStartDate").toDate() ?: return false
        val end = NNSettingsString("ChristmasReturnsEndDate").toDate() ?: return false
        return orderPlacedDate != null && !orderPlacedDate.before(start) && !orderPlacedDate.after(end)
    }
}
