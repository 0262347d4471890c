package checkout.addresses.v1.selectaddress

import app.ApiRequest
import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.net.request.ResponseListener
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.model.SelectAddressResponse
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType

/**
 * Delivery or billing address step: lists the customer's addresses of that type (with an add-new
 * row while more may be saved) and sets the chosen one.
 */
class AddressSelectionPresenter : CheckoutPresenter<SelectAddressView>() {

    var addressType: AddressType = AddressType.DELIVERY
        private set

    fun loadAddresses(addressType: AddressType) {
        this.addressType = addressType
        view?.showLoader(true, true)
        CheckoutApi.getAddresses({ response ->
            val addresses = response.getFilteredAddresses(addressType)
            val items = ArrayList<ViewType>(addresses)
            if (!response.reachedMaxAddresses) items.add(AddressAdapter.AddNew(NNSettingsString("AddressAddNewTitle")))
            view?.showAddresses(items)
            if (addresses.isEmpty() && addressType.isBilling()) view?.showDisabledBillingAddressPrompt() else view?.hideLoader()
            view?.setStickySummary(CheckoutSession.data.checkoutBasket)
        }, {
            view?.hideLoader()
            view?.displaySnackbar(it)
        })
    }

    fun addressSelected(address: CheckoutAddress) {
        view?.showLoader(false, true)
        if (addressType.isDelivery()) {
            @Suppress("UNCHECKED_CAST")
            ApiRequest(SelectAddressResponse::class.java).apiKey("APISetDeliveryAddress")
                .replacement("{ADDRESS_ID}", address.id)
                .listener(SelectAddressResponseCallback(this, address) as ResponseListener<SelectAddressResponse>)
                .errorListener(SelectAddressErrorCallback(this))
                .go()
        } else {
            CheckoutApi.setBillingAddress(address, {
                if (view?.shouldCheckBillingState() == true) {
                    CheckoutApi.getCheckoutBasket(BillingStateHandler(this), BasketErrorHandler(this))
                } else {
                    view?.continueCheckout()
                }
            }, {
                view?.hideLoader()
                view?.displaySnackbar(it)
            })
        }
    }

    fun addNewAddressClicked() {
        view?.goToNewAddress()
    }
}

/** After the delivery address is set: choose its state first when the card payment needs one. */
class CheckoutBasketHandler(private val presenter: AddressSelectionPresenter) : (CheckoutBasket) -> Unit {
    override fun invoke(basket: CheckoutBasket) {
        presenter.view?.setStickySummary(basket)
        if (basket.deliveryStateRequired && basket.deliveryStateList.isNotEmpty()) {
            presenter.view?.goToStateSelection(true, basket.deliveryStateList, false)
        } else {
            presenter.view?.continueCheckout()
        }
    }
}

/** After the billing address is set: choose its state first when the card payment needs one. */
class BillingStateHandler(private val presenter: AddressSelectionPresenter) : (CheckoutBasket) -> Unit {
    override fun invoke(basket: CheckoutBasket) {
        val states = basket.billingStateList.orEmpty()
        if (basket.billingStateRequired && states.isNotEmpty()) {
            presenter.view?.goToStateSelection(false, ArrayList(states), true)
        } else {
            presenter.view?.continueCheckout()
        }
    }
}

class BasketErrorHandler(private val presenter: AddressSelectionPresenter) : (Int) -> Unit {
    override fun invoke(status: Int) {
        presenter.view?.hideLoader()
        if (status == 401) presenter.view?.performAction("GOTO_BAG")
        else presenter.view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
    }
}
