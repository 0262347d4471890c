package app.checkout.delivery

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.deliverypass.DeliveryPassManager
import com.ixnevia.android.checkout.deliverytype.model.AvailableDeliveryTypes
import com.ixnevia.android.checkout.deliverytype.model.DeliveryTypeInfo
import com.ixnevia.android.checkout.deliverytype.model.DeliveryTypes
import com.ixnevia.android.utils.NNSettingsObject
import com.ixnevia.android.utils.NNSettingsString

/**
 * First checkout step: shows the delivery types of setting CheckoutDeliveryTypes that the basket
 * can use (home, collect from store, pickup point) and moves on with the chosen one.
 */
class DeliveryTypePresenter : CheckoutPresenter<DeliveryTypeView>() {

    fun loadAvailableTypes() {
        view?.showLoader(true, true)
        CheckoutApi.getCheckoutBasket({ basket ->
            CheckoutApi.getAvailableDeliveryTypes({ types ->
                view?.setAdapter(availableTypes(types))
                view?.hideLoader()
                view?.setStickySummary(basket)
            }, { errorKey ->
                view?.hideLoader()
                view?.displaySnackbar(NNSettingsString(errorKey))
            })
        }) { status ->
            view?.hideLoader()
            if (status == 401) view?.performAction("GOTO_BAG") else view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
        }
    }

    /** The configured types, in their order, that the backend enables for this basket. */
    fun availableTypes(types: AvailableDeliveryTypes): List<DeliveryTypeInfo> =
        NNSettingsObject("CheckoutDeliveryTypes", DeliveryTypes::class.java).orEmpty().filter {
            when (it.tag) {
                NNSettingsString("CheckoutHomeDeliveryTag") -> types.homeEnabled
                NNSettingsString("CheckoutClickAndCollectDeliveryTag") -> types.cfsEnabled
                NNSettingsString("CheckoutPickupDeliveryTag") -> types.pickupEnabled || types.localShopEnabled
                else -> false
            }
        }

    fun loadDeliveryPass() {
        DeliveryPassManager.downloadDeliveryPass { CheckoutSession.data.deliveryPassData = it }
    }

    /** tag: the chosen type's tag (the value of its setting); the setting's name becomes the checkout mode. */
    fun deliveryTypeSelected(tag: String) {
        val mode = MODES.firstOrNull { NNSettingsString(it) == tag } ?: return
        view?.showLoader(false, true)
        CheckoutApi.setDeliveryType(tag, {
            CheckoutSession.purgeFakeValues()
            CheckoutSession.data.checkoutMode = mode
            when (mode) {
                "CheckoutHomeDeliveryTag" -> view?.goToAddresses()
                "CheckoutClickAndCollectDeliveryTag" -> view?.goToCfsSearch()
                else -> view?.goToPickupSearch()
            }
        }, {
            view?.hideLoader()
            view?.displaySnackbar(it)
        })
    }

    companion object {
        private val MODES = listOf("CheckoutHomeDeliveryTag", "CheckoutClickAndCollectDeliveryTag", "CheckoutPickupDeliveryTag")
    }
}
