package app.checkout.delivery.preference

import android.Manifest
import android.location.Geocoder
import android.location.Location
import app.ApiRequest
import app.basket.BasketManager
import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.checkout.fulfilment.adapters.OrderSummaryStateDelegate.StateType
import app.checkout.preferences.CheckoutPreferencesRepository
import app.checkout.preferences.CheckoutStore
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.color
import com.ixnevia.android.R
import app.deliverypass.DeliveryPassManager
import app.bottomsheet.listeners.DeliveryPassCallback
import app.net.error.HttpStatusException
import app.telemetry.Telemetry
import app.tracking.basket.TrackingParams
import app.net.request.ResponseListener
import com.ixnevia.android.account.address.model.AddressBookAdd
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.garrilin.model.CfsStore
import com.ixnevia.android.checkout.hostedpayment.model.CompleteOrderCompleteResponse
import com.ixnevia.android.checkout.model.EncryptionKeyResponse
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import e.j.a.a.permission.PermissionHelper
import timber.log.Timber
import java.util.Locale

/**
 * The order summary (quick checkout): lays the customer's checkout preferences over the checkout
 * (delivery type, address or collection point, delivery method, payment), keeps the summary list
 * up to date as each is changed, and takes the payment: gift cards alone, a card (through the card
 * processing page) or an alternate method (through the hosted payment page). Anything the
 * preferences can't give sends the customer to the step-by-step checkout (abortCheckout).
 */
@Suppress("UNCHECKED_CAST")
class CheckoutPresenter2 : CheckoutPresenter<CheckoutView>(), CheckoutFormView {

    lateinit var checkoutPreferences: CheckoutPreferences
    var mobileSheetPending = false

    fun initQuickCheckout() {
        view?.showLoader(fullscreen = true)
        DeliveryPassManager.downloadDeliveryPass(DeliveryPassDataSetter)
        // The step-by-step checkout has set delivery and payment already: the summary shows them.
        if (!CheckoutSession.data.quickCheckout) return updateAdapter()
        CheckoutPreferencesRepository.getCheckoutPreferencesForCheckout({
            checkoutPreferences = CheckoutStore.data.checkoutPreferences
                ?: return@getCheckoutPreferencesForCheckout abortCheckout("No checkout preferences")
            CheckoutApi.getAvailableDeliveryTypes(DeliveryTypeSelection(this, preferredDeliveryType()), ErrorMessageForwarder(this))
        }, { abortCheckout("Unable to load checkout preferences") })
    }

    /** The delivery type tag the preferences ask for: home delivery, a store or a pickup point. */
    private fun preferredDeliveryType() = NNSettingsString(when {
        checkoutPreferences.deliveryType?.preference == NNSettingsString("CheckoutPreferencesDeliveryTypeValue") -> "CheckoutHomeDeliveryTag"
        isStore(checkoutPreferences.collectionPoint?.type) -> "CheckoutClickAndCollectDeliveryTag"
        else -> "CheckoutPickupDeliveryTag"
    })

    private fun isStore(type: String?) = type == NNSettingsString("CollectionPointStoreType")

    fun isCheckoutModeEnabled(deliveryType: String) = when (deliveryType) {
        NNSettingsString("CheckoutHomeDeliveryTag") -> CheckoutSession.data.homeEnabled
        NNSettingsString("CheckoutClickAndCollectDeliveryTag") -> CheckoutSession.data.cfsEnabled
        NNSettingsString("CheckoutPickupDeliveryTag") -> CheckoutSession.data.localShopEnabled
        else -> false
    }

    /** Leaves quick checkout for the step-by-step one, logging why. */
    fun abortCheckout(reason: String) {
        Timber.i(reason)
        Telemetry.logEvent("Ck2Abort", mapOf("Reason" to reason))
        view?.abortToRegularCheckout()
    }

    /** The preferred delivery address, then its preferred delivery method. */
    fun setDeliveryAddress() = CheckoutApi.getAddresses(PreferredAddressHandler(this), AddressesFailureHandler(this))

    /** The preferred store (with its preferred delivery method) or pickup point. */
    fun setCollectionAddress() {
        val point = checkoutPreferences.collectionPoint ?: return abortCheckout("No preferred collection point")
        if (CheckoutSession.data.checkoutMode == "CheckoutClickAndCollectDeliveryTag") {
            CheckoutApi.getCollectionStore(point.pickupPointId.orEmpty(), GarriLinHandler(this, point.pickupPointId.orEmpty()), StoreNotFoundHandler(this))
        } else {
            CheckoutApi.getPickupStoreInfo(point.id.orEmpty(), PickupStoreHandler(point.id.orEmpty(), point.pickupPointId.orEmpty(), this), StoreInfoFailureHandler(this))
        }
    }

    /** Loads the payment types and the saved cards, then chooses the preferred payment and its billing address. */
    fun getAvailablePaymentTypes(onSuccess: () -> Unit, onDenied: (String) -> Unit) =
        CheckoutApi.getPaymentMethods({ setPreferredPayment(onSuccess) }, onDenied)

    private fun setPreferredPayment(onSuccess: () -> Unit) {
        val payment = checkoutPreferences.payment
        val card = CheckoutSession.data.savedCards?.firstOrNull { payment?.isCard() == true && it.paymentRef == payment.id }
        if (card != null) {
            CheckoutSession.data.isCardPayment = true
            CheckoutSession.data.paymentCard = card
        } else {
            CheckoutSession.data.selectedAlternatePaymentMethod =
                CheckoutSession.data.availablePaymentType?.paymentMethods?.firstOrNull { it.valueId == payment?.id }
        }
        val billingId = card?.billingAddress?.id ?: checkoutPreferences.billingAddress?.id ?: return onSuccess()
        CheckoutApi.getAddresses(BillingAddressSelector(this, billingId, {
            card?.let {
                ApiRequest(BooleanApiResponse::class.java).apiKey("APISetSavedCard").replacements(mapOf("{ID}" to it.paymentRef))
                    .listener(SavedCardCallback(this, it) as ResponseListener<BooleanApiResponse>)
                    .errorListener(ErrorSnackbarListener(this))
                    .go()
            }
            onSuccess()
        }, BillingAddressError(this)), BillingAddressError(this))
    }

    fun getAddresses(type: AddressType, onAddresses: (List<CheckoutAddress>) -> Unit) =
        CheckoutApi.getAddresses(AddressesFiltered(onAddresses, type), AddressesFailureHandler(this))

    override fun setBillingAddress(address: CheckoutAddress, onSuccess: () -> Unit, onError: (message: String) -> Unit, deliveryMethodId: String?) =
        CheckoutApi.setBillingAddress(address, onSuccess, ForwardingErrorHandler(onError, this))

    fun setDefaultAddress(id: String?, success: () -> Unit, error: (String) -> Unit) =
        CheckoutPreferencesRepository.setDefaultAddress(id.orEmpty(), success, error)

    /**
     * A saved card (card given) is chosen with its billing address; an alternate method is kept
     * for the hosted payment page.
     */
    fun setPaymentMethod(id: String, newCard: SavedCard? = null) {
        view?.showLoader(fullscreen = true)
        if (newCard != null) {
            CheckoutSession.data.isCardPayment = true
            CheckoutSession.data.paymentCard = newCard
            if (newCard.isNewCard) return checkBillingStateRequired()
            ApiRequest(BooleanApiResponse::class.java).apiKey("APISetSavedCard").replacements(mapOf("{ID}" to newCard.paymentRef))
                .listener(BillingAddressHandler(this, newCard) as ResponseListener<BooleanApiResponse>)
                .errorListener(ErrorSnackbarListener(this))
                .go()
        } else {
            CheckoutSession.data.paymentCard = null
            CheckoutSession.data.selectedAlternatePaymentMethod =
                CheckoutSession.data.availablePaymentType?.paymentMethods?.firstOrNull { it.valueId == id }
            updateAdapter()
        }
    }

    /** Asks for the billing state when the basket needs one, else refreshes the summary. */
    fun checkBillingStateRequired() {
        CheckoutApi.getCheckoutBasket({
            CheckoutSession.data.requiredBillingState = it.billingStateRequired &&
                CheckoutSession.data.billingAddress?.stateCode.isNullOrEmpty()
            updateAdapter()
        }, IntForwardCallback { updateAdapter() })
    }

    /** Shows the states of the delivery or the billing country to choose from. */
    fun stateClicked(type: StateType) {
        val basket = CheckoutSession.data.checkoutBasket ?: return
        val shipping = type != StateType.BILLING
        view?.showStateBottomSheet(ArrayList(if (shipping) basket.deliveryStateList else basket.billingStateList.orEmpty()), shipping)
    }

    fun setAddressState(shipping: Boolean, stateCode: String) {
        if (shipping) {
            CheckoutSession.data.shippingAddress?.stateCode = stateCode
            CheckoutSession.data.requiredShippingState = false
        } else {
            CheckoutSession.data.billingAddress?.stateCode = stateCode
            CheckoutSession.data.requiredBillingState = false
        }
        updateAdapter()
    }

    /** True (and the CVV error shown) when a saved card to pay with has no security code of the right length. */
    fun checkCVV(): Boolean {
        val card = CheckoutSession.data.paymentCard ?: return false
        val basket = CheckoutSession.data.checkoutBasket?.basket
        if (!CheckoutSession.data.isCardPayment || card.isNewCard || card.securityCode.isNotEmpty() ||
            (basket != null && basket.total <= basket.giftCardTotal && !basket.isZeroValueOrder)) return false
        val length = CheckoutSession.data.availablePaymentType?.cardTypeFromBrand(card.brand)?.securityNumberLength
            ?: NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault")
        val cvv = CheckoutSession.data.userInputCVV
        CheckoutSession.data.showCVVError = cvv.length != length || cvv.any { !it.isDigit() }
        if (!CheckoutSession.data.showCVVError) card.securityCode = cvv
        return CheckoutSession.data.showCVVError
    }

    /** A collection needs the collector's names (and, for a pickup point, a mobile number). */
    fun hasValidCollectionNames(): Boolean {
        val valid = CheckoutSession.data.firstName.isNotBlank() && CheckoutSession.data.lastName.isNotBlank() &&
            (CheckoutSession.data.checkoutMode != "CheckoutPickupDeliveryTag" || CheckoutSession.data.fakePickupMobileNumber.isNotBlank())
        CheckoutSession.data.requiredMobileError = !valid
        if (!valid) updateAdapter()
        return valid
    }

    /** Gift cards that cover the order place it at once; otherwise the card or hosted payment follows. */
    fun proceedPayment() {
        view?.showLoader(fullscreen = true)
        val basket = CheckoutSession.data.checkoutBasket?.basket
        val method = CheckoutSession.data.selectedAlternatePaymentMethod
        when {
            basket != null && basket.hasGiftCards && basket.giftCardTotal >= basket.total -> completeGiftCardPayment()
            CheckoutSession.data.isCardPayment -> ContinueToPaymentAction(this)()
            method != null -> CheckoutApi.initHostedPayment(method.paymentGroupId ?: method.valueId, OrderSummaryHostedPaymentCallback(this))
            else -> updateAdapter()
        }
    }

    /** The card payment needs the provider's public key; then the card processing page starts. */
    fun continueCardPayment() =
        ApiRequest(EncryptionKeyResponse::class.java).apiKey("APIGetEncryptionKey")
            .listener(EncryptionKeyResponseListener(this) as ResponseListener<EncryptionKeyResponse>)
            .errorListener(ErrorSnackbarListener(this))
            .go()

    fun completeGiftCardPayment() =
        ApiRequest(CompleteOrderCompleteResponse::class.java).apiKey("APISubmitGiftCardOrder")
            .listener(OrderCompleteCallback(this) as ResponseListener<CompleteOrderCompleteResponse>)
            .errorListener(ErrorSnackbarListener(this))
            .go()

    /**
     * Gift cards can pay only for orders shipped to the countries the setting lists; with
     * checkAppliedGiftcards another country is allowed while no gift card is applied.
     */
    override fun giftCardUsabilityCheck(checkAppliedGiftcards: Boolean, countryCode: String): Boolean =
        NNSettingsList("GiftCardEnabledCountries", String::class.java).contains(countryCode) ||
            (checkAppliedGiftcards && CheckoutSession.data.appliedGiftCards.isEmpty())

    override fun updateDeliveryMethod(method: ShippingMethod, fromLastPosition: Boolean) {
        view?.showLoader(fullscreen = true)
        CheckoutApi.setShippingMethod(method, ShippingMethodSelected(method, fromLastPosition, this, false), CheckoutErrorHandler(this))
    }

    /** Reloads the checkout basket and redraws the summary list from it. */
    override fun updateAdapter(onlyUpdates: Boolean) {
        // Whether gift cards are offered (the session flag the list reads), then the checkout to show
        CheckoutApi.getGiftCardEnabled { CheckoutApi.getCheckoutBasket({ checkoutBasket ->
            view?.setStickySummary(checkoutBasket, onlyUpdates)
            view?.setAdapter(if (CheckoutSession.data.fakeData) checkoutBasket.setFakeOrderSummary() else checkoutBasket.preferenceOrderSummary)
            view?.showSummaryButton(NNSettingsString("OrderSummaryPayButton"), R.drawable.btn_ripple_transactional,
                color(BaseApplication.getContext(), R.color.nri_body_default_text_color))
            if (mobileSheetPending) {
                mobileSheetPending = false
                view?.showMobilePhoneInputBottomSheet(true, 0)
            }
        }, IntForwardCallback { view?.hideLoader() }) }
    }

    fun applyPromo(promoCode: String) {
        view?.showLoader(fullscreen = true)
        BasketManager.applyPromo(promoCode, false, { basket ->
            basket?.let { BasketPromoApplied(promoCode, this)(it) } ?: updateAdapter(true)
        }, { message ->
            view?.hideLoader()
            view?.displaySnackbar(message)
            view?.refreshPromoView()
        })
    }

    fun removeDeliveryPass(item: LineItem?, trackingInterface: TrackingParams) {
        item ?: return
        view?.showLoader(fullscreen = true)
        BasketManager.removeFromBasket(item, trackingInterface) { basket, error ->
            when {
                basket != null -> CheckoutApi.getCheckoutBasket(ApplicableShippingStart(this) { updateAdapter() }, IntForwardCallback { updateAdapter() })
                error is HttpStatusException && error.statusCode == 500 -> {
                    view?.hideLoader()
                    (view as? DeliveryPassCallback)?.showDeliveryPassFailure()
                }
                else -> CheckoutErrorHandler(this)(NNSettingsString("DefaultApiErrorMessage"))
            }
        }
    }

    // ---- delivery: addresses, stores and pickup points chosen on the summary ----

    /** The delivery addresses and the collection points used before, in one sheet. */
    fun getDeliveryAddressInformation() = CheckoutApi.getAddresses({ response ->
        CheckoutSession.data.addressesResponse = response
        val addresses = ArrayList(response.getFilteredAddresses(AddressType.DELIVERY))
        val home = CheckoutSession.data.checkoutMode == "CheckoutHomeDeliveryTag"
        CheckoutPreferencesRepository.getUsedCollectionPoint(ShowAddressSheet(this, addresses, home, response),
            ShowAddressSheetAction(this, addresses, home, response))
    }, ShowLoaderError(this))

    fun updateDeliveryAddress(id: String) {
        val address = CheckoutSession.data.addressesResponse?.getFilteredAddresses(AddressType.DELIVERY)?.firstOrNull { it.id == id } ?: return
        view?.dismissAddressBottomSheet()
        view?.showLoader(fullscreen = true)
        CheckoutApi.setDeliveryType(NNSettingsString("CheckoutHomeDeliveryTag"), {
            CheckoutApi.setDeliveryAddress(address, {
                val current = CheckoutSession.data.selectedShippingMethods?.serviceLevel
                (CheckoutSession.data.shippingMethods.firstOrNull { it.serviceLevel == current } ?: findApplicableShippingMethod()
                    ?: CheckoutSession.data.shippingMethods.firstOrNull())?.let { updateDeliveryMethod(it) } ?: updateAdapter()
            }, { CheckoutErrorHandler(this)(it ?: NNSettingsString("DefaultApiErrorMessage")) })
        }, CheckoutErrorHandler(this))
    }

    /** A store is set at once; a pickup point shows until the collector's mobile number is given. */
    fun updateCollectionAddress(storesInfo: CollectionStoresInfo) {
        view?.dismissAddressBottomSheet()
        view?.showLoader(fullscreen = true)
        if (isStore(storesInfo.type)) {
            CheckoutApi.setDeliveryType(NNSettingsString("CheckoutClickAndCollectDeliveryTag"), {
                CheckoutApi.getCollectionStore(storesInfo.storePickupId, { result ->
                    CheckoutApi.setCollectionStore(storesInfo.storePickupId, GarriLinSelected(result.deliveryOptions.firstOrNull(), this, result), GarriLinError(this))
                }, GarriLinError(this))
            }, GarriLinError(this))
        } else {
            getPickUpStoreDetails(storesInfo.id)
        }
    }

    fun getPickUpStoreDetails(id: String) {
        view?.showLoader(fullscreen = true)
        CheckoutApi.getPickupStoreInfo(id, { storeInfo ->
            CheckoutSession.data.fakePickupStore = storeInfo
            CheckoutSession.data.checkoutMode = "CheckoutPickupDeliveryTag"
            CheckoutApi.getCollectionEstimates({ setFakePickupShippingMethod(); setCollectionFakeView(storeInfo, isFakePickup = true) },
                { setCollectionFakeView(storeInfo, isFakePickup = true) })
        }, CheckoutErrorHandler(this))
    }

    /** The delivery method a pickup point shows before it is set: the preferred one, else the applicable one. */
    fun setFakePickupShippingMethod() {
        val preferred = if (this::checkoutPreferences.isInitialized) checkoutPreferences.deliveryMethod?.preference else null
        CheckoutSession.data.fakePickupShippingMethod = CheckoutSession.data.shippingMethods.firstOrNull { it.serviceLevel == preferred }
            ?: findApplicableShippingMethod() ?: CheckoutSession.data.shippingMethods.firstOrNull()
    }

    override fun setCollectionFakeView(store: CollectionStorePointData?, storeData: CfsStore?, isFakePickup: Boolean) {
        store?.let { CheckoutSession.data.fakePickupStore = it }
        storeData?.let { CheckoutSession.data.fakeCfsAddress = it }
        mobileSheetPending = isFakePickup || CheckoutSession.data.fakePickupMobileNumber.isEmpty()
        updateAdapter(true)
    }

    /** Sets the pickup point for the collector; a refused mobile number shows the form again. */
    override fun setPickUpAddress(pickUp: CollectionStorePointData?, firstName: String?, lastName: String?, mobileNumber: String?) {
        val store = pickUp ?: return updateAdapter()
        CheckoutSession.data.firstName = firstName.orEmpty()
        CheckoutSession.data.lastName = lastName.orEmpty()
        CheckoutSession.data.fakePickupMobileNumber = mobileNumber.orEmpty()
        CheckoutApi.setPickupStore(store, firstName.orEmpty(), lastName.orEmpty(), mobileNumber.orEmpty(), {
            findApplicableShippingMethod()?.let { updateDeliveryMethod(it) } ?: updateAdapter(true)
        }, { phoneError, message ->
            view?.hideLoader()
            view?.displaySnackbar(message)
            if (phoneError) updateAdapter()
        })
    }

    /** The right tab adds a delivery address; the left one looks for collection points near the customer. */
    fun addDeliveryAddress(rightTab: Boolean) {
        if (rightTab) view?.showAddAddressBottomSheet()
        else PermissionHelper.INSTANCE.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, LocationPermissionListener(this))
    }

    fun handleLocationUnavailable() = fallback()

    /** Without a location the collection sheet opens for the shipping country, with no search. */
    fun fallback() = searchCollectionPoints("", CheckoutSession.data.shippingAddress?.countryCode.orEmpty())

    fun reverseGeoCode(location: Location) {
        val address = try {
            Geocoder(BaseApplication.getContext(), Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        address?.let { searchCollectionPoints(it.postalCode.orEmpty(), it.countryCode.orEmpty()) } ?: fallback()
    }

    private fun searchCollectionPoints(query: String, countryCode: String) =
        CheckoutApi.getPickupCountries(CollectionCountryHandler(query, this, countryCode), EmptyCollectionSheet(this, query))

    /** Adds an address from the summary's form (100: delivery, else billing), making it the default when asked. */
    fun submitAddress(fields: HashMap<String, String>, addressType: Int, onSuccess: (ArrayList<CheckoutAddress>, Boolean) -> Unit,
                      onError: (String) -> Unit) =
        ApiRequest(AddressBookAdd::class.java).apiKey("APIAddAddress").replacements(fields)
            .listener(AddressBookAddListener(this, onError, fields, addressType, onSuccess) as ResponseListener<AddressBookAdd>)
            .errorListener(ProfileErrorHandler(this) { onError(it.orEmpty()) })
            .go()

    fun handleNewAddressAddition(addressType: Int, onSuccess: (ArrayList<CheckoutAddress>, Boolean) -> Unit, onError: (String) -> Unit) =
        CheckoutApi.getAddresses({ response ->
            CheckoutSession.data.addressesResponse = response
            val delivery = addressType == 100
            val addresses = ArrayList(response.getFilteredAddresses(if (delivery) AddressType.DELIVERY else AddressType.BILLING))
            if (delivery) {
                view?.updateAddressList(addresses, response.reachedMaxAddresses)
                view?.dismissAddressBottomSheet()
            } else {
                onSuccess(addresses, response.reachedMaxAddresses)
            }
            view?.hideLoader()
        }, onError)

}
