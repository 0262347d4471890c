/*
 * Runs the quick-checkout order summary screen. A single RecyclerView is fed by an
 * OrderSummaryAdapter, and the decisions are handed to a CheckoutPresenter2, which answers through
 * the CheckoutView methods here, such as setAdapter, showAddressBottomSheet and scrollToPosition.
 * State is shared through CheckoutSession.data, which both sides read and write: payment methods,
 * saved cards, addresses, gift card totals, required-state flags and the fake pickup values. Most
 * user actions first move focus to the list and then open a bottom sheet whose callbacks lead back
 * into the presenter. Sheets are kept in fields so that later callbacks update or dismiss the
 * instance that is showing.
 */
package com.ixnevia.android.checkout.ordersummary

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import app.ViewIds
import app.address.list.AddressFormListener
import app.checkout.callbacks.CheckoutSession
import app.checkout.payment.PaymentMethodView
import app.checkout.delivery.preference.CheckoutPresenter
import app.checkout.delivery.preference.CheckoutPresenter2
import app.checkout.delivery.preference.CheckoutView
import app.checkout.delivery.preference.OrderSummaryBlockRunnable
import app.checkout.delivery.preference.OrderSummaryFocusRunnable
import app.checkout.fulfilment.adapters.OrderSummaryAdapter
import app.checkout.fulfilment.adapters.OrderSummaryStateDelegate.StateType
import app.bottomsheet.listeners.DeliveryPassCallback
import app.bottomsheet.listeners.LoaderVisibilityListener
import app.ui.dialog.MessageDialog
import app.home.showLoader
import app.extensions.formatPrice
import app.extensions.isNullOrEmpty
import app.extensions.safeLet
import app.tracking.basket.TrackingParams
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.card.processing.CardProcessingActivity
import com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity
import com.ixnevia.android.checkout.hostedpayment.HostedPaymentActivity
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.AddressFormBottomSheet
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet
import com.ixnevia.android.utils.bottomsheets.DeliveryPassBottomSheet
import com.ixnevia.android.utils.bottomsheets.DoubleListBottomSheet
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet
import com.ixnevia.android.utils.bottomsheets.NewCardBottomSheet
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface
import timber.log.Timber

/**
 * Besides the checkout view, the activity implements the listener interfaces used by its bottom
 * sheets and adapter, so those components call straight back into it.
 */
class OrderSummaryActivity : CheckoutActivity<CheckoutView, CheckoutPresenter2>(), CheckoutView, CheckoutPresenter,
    PaymentMethodView, AddressFormListener, LoaderVisibilityListener, DeliveryPassCallback, TrackingParams {

    /**
     * Starts as a default instance so that dismiss and loader calls have a target. It is replaced
     * each time showAddAddressBottomSheet or addBillingAddress opens a form.
     */
    private var addressFormBottomSheet = AddressFormBottomSheet()
    /**
     * Assigned only in showAddressBottomSheet. updateCollectionList, updateAddressList and the
     * list spinner helpers throw UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var doubleListBottomSheet: DoubleListBottomSheet<CheckoutAddress, CollectionStoresInfo>
    /**
     * Created on first access in onCreate, with this activity passed as its listener.
     */
    private val checkoutAdapter: OrderSummaryAdapter by lazy { OrderSummaryAdapter(this) }
    /**
     * Replaced on every showPaymentOptionsBottomSheet call. confirmCard pushes new items into
     * whichever instance was assigned last.
     */
    private var paymentMethodBottomSheet: SingleListBottomSheet<BottomsheetInterface> = SingleListBottomSheet()
    /**
     * scanCard, updateBillingAddress and dismiss act on the instance most recently created by
     * showCardBottomSheet.
     */
    private var newCardBottomSheet = NewCardBottomSheet()
    /**
     * Shared by showBillingAddressSheet and changeAddress. submit updates the items of the one
     * opened last.
     */
    private var billingAddressBottomSheet = SingleListBottomSheet<CheckoutAddress>()
    /**
     * Set by onNewIntent and used up by the next onResume, so the summary is rebuilt once per new
     * intent.
     */
    private var refreshOnResume = false

    /**
     * The list and adapter are attached before initQuickCheckout, so the presenter's later
     * setAdapter callback has a live target. quickCheckout is the inverse of EXTRA_FULL_JOURNEY: a
     * missing extra or a null intent gives true, and createFullJourneyIntent gives false.
     */
    override fun onCreate() {
        inflateRecyclerView()
        CheckoutSession.data.quickCheckout = !(intent?.extras?.getBoolean("EXTRA_FULL_JOURNEY", false)).orFalse()
        title = NNSettingsString("NavOrderSummaryTitle")
        Timber.i("Reached order summary 2.0")
        // The full-screen loader stays up until setAdapter or another path calls hideLoader.
        showLoader(fullScreen = true)
        val checkoutRecyclerView: RecyclerView = findViewById(ViewIds.checkout_recyclerview)
        with(checkoutRecyclerView) {
            layoutManager = NoFocusScrollLayoutManager(context)
            adapter = checkoutAdapter
        }
        presenter.initQuickCheckout()
    }

    /**
     * Only flags a refresh here, because Android calls onResume after onNewIntent and the rebuild
     * happens there.
     */
    override fun onNewIntent(intent: Intent?) {
        refreshOnResume = true
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before rebuilding, so later resumes without a new intent do not
        // reload the summary.
        if (refreshOnResume) {
            refreshOnResume = false
            showLoader(fullScreen = true)
            presenter.updateAdapter(true)
        }
    }

    /**
     * Builds the payment list before showing the sheet. For zero-value baskets it uses
     * zeroValuePaymentMethods: saved cards are added only when a method with the card display name
     * exists, followed by the rest. Otherwise the saved cards and the regular methods are passed
     * to MergeCardsAction along with the target list.
     */
    override fun showPaymentOptionsBottomSheet() {
        clearFocus()
        val paymentMethods: ArrayList<BottomsheetInterface> = arrayListOf()
        // The generic card entry is dropped by display name, because cards are offered as
        // individual saved cards instead.
        val regularPaymentMethods = CheckoutSession.data.availablePaymentType?.paymentMethods?.filter { method ->
            method.displayName != NNSettingsString("CardPaymentDisplayName")
        }

        if (CheckoutSession.data.checkoutBasket?.basket?.isZeroValueOrder.orFalse()) {
            // Example: methods [Card, X] split into cards=[Card] and remainder=[X], so the list
            // becomes the saved cards followed by X.
            CheckoutSession.data.availablePaymentType?.zeroValuePaymentMethods?.partition { method ->
                method.displayName == NNSettingsString("CardPaymentDisplayName")
            }?.let { (cards, remainder) ->
                if (!cards.isNullOrEmpty()) (CheckoutSession.data.savedCards as? ArrayList<BottomsheetInterface>)?.let { payments -> paymentMethods.addAll(payments) }
                (remainder as? ArrayList<BottomsheetInterface>)?.let { others -> paymentMethods.addAll(others) }
            }
        } else {
            safeLet(CheckoutSession.data.savedCards as? ArrayList<BottomsheetInterface>,
                    regularPaymentMethods as? ArrayList<BottomsheetInterface>,
                    MergeCardsAction(paymentMethods))
        }

        // On selection, a brand found in the gift-card-disabled list shows an alert instead.
        // Otherwise the session card id and the item's saved-card paymentRef go to
        // PaymentMethodSelectAction, and presenter.setPaymentMethod runs when that safeLet
        // expression yields null.
        paymentMethodBottomSheet = SingleListBottomSheet.singleInstance(NNSettingsString("PaymentMethodBottomSheetTitle"),
                paymentMethods,
                { item ->
                    val brand = item.valueTwo
                    // Some payment brands can't be combined with a gift card
                    val disabledPaymentMethods = CheckoutSession.data.let { session ->
                        if (session.giftCardTotal > 0) {
                            // The disabled brands are stored as a JSON string array in settings,
                            // so a List<String> collection type is built for readValue.
                            val pmType = Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
                            try {
                                Mapper.get().readValue<List<String>>(NNSettingsString("HostedPaymentsDisabledByGiftCard"), pmType)
                            } catch (ex: Exception) {
                                // A settings value that fails to parse blocks no brand.
                                emptyList<String>()
                            }
                        } else {
                            // With no gift card applied, nothing is checked.
                            emptyList()
                        }
                    }
                    when {
                        // Example: if the settings hold ["X"] and brand X is tapped while
                        // giftCardTotal is above zero, the dialog key becomes "XPaymentDisabled".
                        disabledPaymentMethods.contains(brand) -> showDisabledPaymentAlert(brand)
                        else -> safeLet(CheckoutSession.data.paymentCard?.valueId, item.savedCard()?.paymentRef, PaymentMethodSelectAction(this, item))
                                ?: presenter.setPaymentMethod(item.valueId, item.savedCard())
                    }
                },
                NNSettingsString("NewCardFormButtonText"),
                { showCardBottomSheet() })
        // Every sheet shown by this activity uses the same fragment tag.
        paymentMethodBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * Shown when giftCardUsabilityCheck rejects the country of an address, store or basket.
     */
    fun showGiftCardErrorDialog() {
        clearFocus()
        showDialog("GiftCardShippingError")
    }

    override fun showBillingAddressList() {
        clearFocus()
        // The first use fetches addresses through the presenter. Later uses filter the cached
        // response for billing addresses, and a missing response yields an empty list.
        if (CheckoutSession.data.addressesResponse == null) {
            presenter.getAddresses(AddressType.BILLING) { billingAddresses -> showBillingAddressSheet(ArrayList(billingAddresses)) }
        } else {
            val billingAddresses = CheckoutSession.data.addressesResponse?.getFilteredAddresses(AddressType.BILLING).orEmpty()
            showBillingAddressSheet(ArrayList(billingAddresses))
        }
    }

    /**
     * The button label depends on reachedMaxAddresses. Its action opens the billing address form.
     */
    private fun showBillingAddressSheet(billingAddresses: ArrayList<CheckoutAddress>) {
        clearFocus()
        val maxAddresses = CheckoutSession.data.addressesResponse?.reachedMaxAddresses.orFalse()
        val title = NNSettingsString("BillingAddressBottomSheetTitle")
        val callback = fun(address: CheckoutAddress) {
            // RefreshAdapterAction and SnackbarMessageAction wrap this activity and are handed to
            // the presenter together with the chosen address.
            presenter.setBillingAddress(address, RefreshAdapterAction(this), SnackbarMessageAction(this))
        }
        val buttonText = maxAddresses.then { "" } ?: NNSettingsString("NewAddressButtonText")
        val buttonAction = { addBillingAddress() }
        billingAddressBottomSheet = SingleListBottomSheet.singleInstance(title, billingAddresses, callback, buttonText, buttonAction)
        billingAddressBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * The shipping flag picks the title key, and it is also passed, with fromHostedPayment, into
     * the StateSelectedAction that handles the pick.
     */
    override fun showStateBottomSheet(states: ArrayList<State>, shipping: Boolean, fromHostedPayment: Boolean) {
        SingleListBottomSheet.singleInstance(
                NNSettingsString(shipping.then { "StateShippingBottomSheetTitle" } ?: "StateBillingBottomSheetTitle"),
                states,
                StateSelectedAction(fromHostedPayment, this, shipping)
        ).show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * Acts on the sheet from the latest showCardBottomSheet call.
     */
    override fun scanCard() {
        newCardBottomSheet.scanCard()
    }

    /**
     * A delay of zero or less shows the sheet at once. Any positive delay, for example 300, posts
     * OrderSummaryBlockRunnable on the list view to run 300 ms later.
     */
    override fun showMobilePhoneInputBottomSheet(required: Boolean, delay: Long) = clearFocus().also {
        val showDialog: () -> Unit = MobileInputSheetAction(required, this)

        when {
            delay <= 0L -> showDialog()
            else -> findViewById<RecyclerView>(ViewIds.checkout_recyclerview).postDelayed(OrderSummaryBlockRunnable(showDialog), delay)
        }
    }

    override fun startCardPayment() = startActivity(Intent(this, CardProcessingActivity::class.java))

    override fun continueToHostedPayment() = startActivity(Intent(this, HostedPaymentActivity::class.java))

    /**
     * Starts the whole intent array built by OrderCompleteActivity as one back stack.
     */
    override fun continueToOrderComplete() = startActivities(OrderCompleteActivity.createOrderCompleteIntents(this))

    override fun applyPromo(promo: String) = presenter.applyPromo(promo)

    /**
     * The dialog stays open after its button is pressed; the button shows a loader and performs
     * GOTO_BAG. hideLoader runs right after show so the screen loader behind the dialog goes away.
     */
    override fun basketError(message: String) = MessageDialog(this, message = message, positiveButtonText = NNSettingsString("DefaultDialogPositiveButton"),
            buttonAction = { showLoader(true, true).also { performAction("GOTO_BAG") } },
            closeAfterAction = false).show().also { hideLoader() }

    /**
     * Unlike showBillingAddressSheet, the address picked here goes to the new-card sheet, not to
     * the presenter. Only the cached address response is used, and an absent one gives an empty
     * list.
     */
    override fun changeAddress() {
        val availableBillingAddresses = CheckoutSession.data.addressesResponse?.getFilteredAddresses(AddressType.BILLING).orEmpty()
        val noAvailableAddresses = CheckoutSession.data.addressesResponse?.reachedMaxAddresses.orFalse()
        billingAddressBottomSheet = SingleListBottomSheet.singleInstance(NNSettingsString("BillingAddressBottomSheetTitle"),
                ArrayList(availableBillingAddresses),
                { address -> newCardBottomSheet.updateBillingAddress(address) },
                noAvailableAddresses.then { "" } ?: NNSettingsString("NewAddressButtonText"),
                { addBillingAddress() })
        billingAddressBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * If the presenter finds a shipping method that now applies, it updates the delivery method.
     * Otherwise it only rebuilds the list.
     */
    override fun deliveryPassAdded() = presenter.findApplicableShippingMethod()?.let(presenter::updateDeliveryMethod) ?: presenter.updateAdapter()

    override fun updateState(type: StateType) = clearFocus().also { presenter.stateClicked(type) }

    /**
     * Shows the full-screen loader, then asks the presenter for delivery address information.
     */
    override fun deliveryTypeInteraction(deliveryType: String) = clearFocus().also {
        showLoader(fullScreen = true)
        presenter.getDeliveryAddressInformation()
    }

    /**
     * After the parent collapses the summary, OrderSummaryFocusRunnable is posted after the
     * OrderSummaryCollapseDelay setting, which defaults to 100 ms.
     */
    override fun collapseSummary() {
        super.collapseSummary()
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview)
                .postDelayed(OrderSummaryFocusRunnable(this), NNSettingsInt("OrderSummaryCollapseDelay", 100).toLong())
    }

    /**
     * Requesting focus on the list takes focus away from any field inside it before a sheet,
     * dialog or screen change.
     */
    fun clearFocus() {
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).requestFocus()
    }

    /**
     * Appends the confirmed card to the session's saved cards, creating the list if it is null. It
     * then rebuilds the items as saved cards followed by the regular methods, closes the new-card
     * form and refreshes the open payment sheet.
     */
    override fun confirmCard(card: SavedCard) {
        val paymentMethods: ArrayList<BottomsheetInterface> = arrayListOf()
        val regularPaymentMethods = CheckoutSession.data.availablePaymentType?.paymentMethods?.filter { method ->
            method.displayName != NNSettingsString("CardPaymentDisplayName")
        }
        if (CheckoutSession.data.savedCards == null) CheckoutSession.data.savedCards = arrayListOf()
        CheckoutSession.data.savedCards?.add(card)
        paymentMethods.addAll(CheckoutSession.data.savedCards as ArrayList<BottomsheetInterface>)
        paymentMethods.addAll(regularPaymentMethods as ArrayList<BottomsheetInterface>)
        newCardBottomSheet.dismiss()
        paymentMethodBottomSheet.updateItems(paymentMethods, false)
    }

    override fun dismissAddressBottomSheet() {
        addressFormBottomSheet.dismiss()
    }

    /**
     * The form spinner shows while the presenter submits the address. On success the form closes
     * with dismissAllowingStateLoss, which is allowed even after state is saved. When not
     * scanning, the returned addresses and the noAddressesLeft flag refresh the billing list; when
     * scanning, the first address goes to the new-card sheet. On error the spinner is hidden and
     * the message is shown as a toast.
     */
    override fun submit(subs: HashMap<String, String>, requestCode: Int, scanning: Boolean) {
        showAddressBottomSheetSpinner()
        presenter.submitAddress(subs, requestCode, { address, noAddressesLeft ->
            addressFormBottomSheet.dismissAllowingStateLoss()
            when (scanning) {
                false -> billingAddressBottomSheet.updateItems(ArrayList<BottomsheetInterface>(address), noAddressesLeft)
                else -> newCardBottomSheet.updateBillingAddress(address.first())
            }
        }, { error -> hideAddressBottomSheetSpinner().also { error.toast() } })
    }

    /**
     * Explicitly selects the AddressFormListener implementation among the inherited editAddress
     * bodies.
     */
    override fun editAddress(map: HashMap<String, String>?) = super<AddressFormListener>.editAddress(map)

    /**
     * Only with fakeData and a fake pickup shipping method does this build its own row, with the
     * method name, its price in the basket currency and the sticky delivery row id. Every other
     * case uses the parent's result.
     */
    override fun getSummaryShipping(checkoutBasket: CheckoutBasket): Triple<String, String, Int>? {
        if (CheckoutSession.data.fakeData) {
            CheckoutSession.data.fakePickupShippingMethod?.let { method ->
                val summaryShipping = NNSettingsString("StickySummaryShipping", mapOf("{DELIVERY_METHOD}" to method.methodName))
                val summaryShipTotal = method.price.formatPrice(checkoutBasket.basket.billingCurrencyCode)
                return Triple(summaryShipping, summaryShipTotal, R.id.sticky_delivery_row)
            }
        }
        return super.getSummaryShipping(checkoutBasket)
    }

    /**
     * In fake mode the gift card is capped at subtotal plus fake shipping. Example: 50 of gift
     * card against 30 + 5 gives 35. The capped value is stored in fakeGiftCardTotal, which
     * getSummaryTotal subtracts.
     */
    override fun getGiftCardTotal(checkoutBasket: CheckoutBasket, currencyCode: String): Triple<String, String, Int> =
            when {
                CheckoutSession.data.fakeData && CheckoutSession.data.giftCardTotal != 0.toDouble() -> {
                    val orignalGiftCardTotal = CheckoutSession.data.giftCardTotal
                    val subTotal = checkoutBasket.basket.subTotalNoShipping + CheckoutSession.data.fakePickupShippingMethod?.price.orZero()
                    // The gift card can't cover more than the order itself
                    val giftCardTotal = if (orignalGiftCardTotal >= subTotal) subTotal else orignalGiftCardTotal
                    CheckoutSession.data.fakeGiftCardTotal = giftCardTotal
                    Triple(NNSettingsString("StickySummaryGiftCard"),
                            giftCardTotal.formatPrice(currencyCode, true),
                            R.id.sticky_giftcard_row)
                }
                else -> super.getGiftCardTotal(checkoutBasket, currencyCode)
            }

    /**
     * Fake mode recomputes the total from the subtotal and the fake shipping, minus the stored
     * fakeGiftCardTotal. Example: 30 + 5 − 35 = 0. Otherwise the basket's giftCardTotal is
     * subtracted from its total.
     */
    override fun getSummaryTotal(checkoutBasket: CheckoutBasket, preShipping: Boolean) = with(checkoutBasket.basket) {
        when {
            CheckoutSession.data.fakeData -> {
                val subTotal = subTotalNoShipping + CheckoutSession.data.fakePickupShippingMethod?.price.orZero()
                val modifiedTotal = subTotal - CheckoutSession.data.fakeGiftCardTotal
                modifiedTotal.formatPrice(billingCurrencyCode)
            }
            else -> (total - giftCardTotal).formatPrice(billingCurrencyCode)
        }
    }

    /**
     * Requires doubleListBottomSheet to have been created by showAddressBottomSheet.
     */
    override fun updateCollectionList(collection: ArrayList<CollectionStoresInfo>) = doubleListBottomSheet.setListTwo(collection)

    /**
     * Replaces the delivery-address tab, and maxAddresses is passed on to the sheet.
     */
    override fun updateAddressList(addresses: ArrayList<CheckoutAddress>, maxAddresses: Boolean) =
            doubleListBottomSheet.setListOne(addresses, maxAddresses)

    /**
     * Builds the two-tab delivery sheet. Every address or store pick first passes
     * giftCardUsabilityCheck with that country, or the gift card error dialog appears. firstList
     * selects both the starting tab and the button label. The button shows the list spinner before
     * asking the presenter to add an address for the current tab, and it is disabled when
     * maxAddresses is set.
     */
    override fun showAddressBottomSheet(addresses: ArrayList<CheckoutAddress>,
                                        collectionPoints: ArrayList<CollectionStoresInfo>,
                                        firstList: Boolean,
                                        maxAddresses: Boolean) {
        doubleListBottomSheet = DoubleListBottomSheet.newDoubleInstance(title = NNSettingsString("DeliveryTypeBottomSheetTitle"),
                items = addresses,
                callback = { address ->
                    if (presenter.giftCardUsabilityCheck(true, address.countryCode.orEmpty())) presenter.updateDeliveryAddress(address.id)
                    else showGiftCardErrorDialog()
                },
                secondaryList = collectionPoints,
                secondaryCallback = { store ->
                    if (presenter.giftCardUsabilityCheck(true, store.countryCode)) presenter.updateCollectionAddress(store)
                    else showGiftCardErrorDialog()
                },
                firstTabTitle = NNSettingsString("DeliveryListTabTitle"),
                secondTabTitle = NNSettingsString("CollectionListTabTitle"),
                buttonText = NNSettingsString(firstList.then { "NewAddressButtonText" } ?: "FindStoreListButtonText"),
                buttonCallback = { tabOne -> showListBottomSheetSpinner().also { presenter.addDeliveryAddress(tabOne) } },
                firstTabSelected = firstList,
                listActivityLoader = this,
                disableButton = maxAddresses)
        doubleListBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * Hides the list spinner started by the delivery sheet's button before opening the address
     * form.
     */
    override fun showAddAddressBottomSheet() {
        hideListBottomSheetSpinner()
        addressFormBottomSheet = AddressFormBottomSheet.newInstance(NNSettingsString("AddAddressFormTitle"), 100)
        addressFormBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * Stays visible until the submit error path calls hideAddressBottomSheetSpinner or the form is
     * dismissed.
     */
    fun showAddressBottomSheetSpinner() = addressFormBottomSheet.showLoader(false)

    override fun hideAddressBottomSheetSpinner() = addressFormBottomSheet.hideLoader()

    /**
     * Hides the list spinner, then shows the store search. A picked store id goes to
     * getPickUpStoreDetails.
     */
    override fun showCollectionBottomSheet(city: String?, pickupCountries: PickupProviderCountries?, selectedCountry: PickupProviderCountry?, stores: SearchedCollectionPoints?) {
        hideListBottomSheetSpinner()
        CollectionBottomSheet.newInstance(city,
                stores,
                pickupCountries,
                selectedCountry,
                { storeId -> presenter.getPickUpStoreDetails(storeId) }).show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * Removes the loader shown in onCreate or onResume once the items arrive.
     */
    override fun setAdapter(items: List<ViewType>) {
        checkoutAdapter.setItems(items)
        hideLoader()
        // Bring the payment section into view when the CVV needs attention
        if (CheckoutSession.data.showCVVError) findViewById<RecyclerView>(ViewIds.checkout_recyclerview).scrollToPosition(checkoutAdapter.paymentItemPosition)
    }

    override fun updateAdapterFromAnimation() = presenter.updateAdapter(true)

    /**
     * The dialog's own button dismisses it, since closeAfterAction is false.
     */
    override fun nominatedDayError() {
        hideLoader()
        MessageDialog(this,
                NNSettingsString("NDDSlotNoLongerAvailableTitle"),
                NNSettingsString("NDDSlotNoLongerAvailableMessage"),
                positiveButtonText = NNSettingsString("NDDSlotNoLongerAvailablePositiveButton"),
                buttonAction = { it.dismiss() },
                closeAfterAction = false)
                .show()
    }

    override fun refreshPromoView() = checkoutAdapter.refreshPromoView()

    override fun createPresenter(): CheckoutPresenter2 = CheckoutPresenter2()

    /**
     * true hides the screen loader; false hides the spinner on the delivery list sheet.
     */
    override fun hideActivityLoader(onActivity: Boolean) = if (onActivity) hideLoader() else hideListBottomSheetSpinner()

    override fun removeDeliveryPass(product: LineItem?) = presenter.removeDeliveryPass(product, this)

    /**
     * Shown with a null tag, unlike the other sheets here.
     */
    override fun showDeliveryPassBottomSheet(productId: String, variantId: String, cost: String) =
            DeliveryPassBottomSheet.createInstance(productId, variantId, cost).show(supportFragmentManager, null)

    /**
     * Scrolls to the first adapter position of the smallest required view type. Example: required
     * types {5, 3} scroll to the first type-3 row; an empty set uses 0.
     */
    override fun scrollToPosition() {
        val viewType = CheckoutSession.data.requiredViewType.minOrNull().orZero()
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).scrollToPosition(checkoutAdapter.getFirstInstanceOfViewType(viewType))
    }

    /**
     * Hides the loader, then brings the payment row into view.
     */
    override fun scrollToBillingAddress() = hideLoader().also {
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).scrollToPosition(checkoutAdapter.paymentItemPosition)
    }

    override fun showDeliveryPassFailure() = showDialog("DeliveryPassServerError")

    /**
     * Opens the shipping method screen with EXTRA_FROM_QUICK_CHECKOUT set.
     */
    override fun extraOptionPressed() = clearFocus().also {
        startActivity(Intent(this@OrderSummaryActivity, ShippingMethodActivity::class.java).apply {
            putExtra("EXTRA_FROM_QUICK_CHECKOUT", true)
        })
                .also { Timber.d(null as Throwable?, "Checkout 2.0 - Navigate to Checkout Journey ShippingMethods") }
    }

    /**
     * Clears quickCheckout before starting DeliveryTypeActivity, then closes this screen and logs
     * the abandonment event.
     */
    override fun abortToRegularCheckout() {
        CheckoutSession.data.quickCheckout = false
        startActivity(Intent(this, DeliveryTypeActivity::class.java))
        finish()
        Telemetry.logEvent("Ck2Abandonment")
    }

    /**
     * Back is ignored while either the content spinner or the full spinner is visible. Otherwise
     * it offers the exit dialog instead of calling super.
     */
    override fun onBackPressed() {
        if (findViewById<FrameLayout>(ViewIds.base_content_spinner).visibility != View.VISIBLE &&
                findViewById<FrameLayout>(ViewIds.base_full_spinner).visibility != View.VISIBLE) showExitCheckoutDialog()
    }

    /**
     * Each call replaces the form field, so the spinner helpers and dismissAddressBottomSheet act
     * on this new form.
     */
    override fun addBillingAddress(newCard: Boolean) {
        addressFormBottomSheet = AddressFormBottomSheet.newInstance(NNSettingsString("AddAddressFormTitle"),
                103,
                newCard,
                true)
        addressFormBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * The first matching case wins. A missing shipping state also sets the billing flag in the
     * same pass, so both rows are marked at once. After that come the CVV check, the billing state
     * check, a fake pickup store address, which only triggers a rebuild, and invalid collection
     * names outside home delivery. Payment proceeds only when every check passes.
     */
    override fun onStickySummaryButtonClick() {
        // Missing states have to be filled in before moving on to payment
        when {
            // A null state code counts as missing, as does an empty one.
            CheckoutSession.data.checkoutBasket?.deliveryStateRequired.orFalse() && CheckoutSession.data.shippingAddress?.stateCode?.isEmpty().orTrue() -> {
                CheckoutSession.data.requiredShippingState = true
                CheckoutSession.data.requiredBillingState = CheckoutSession.data.checkoutBasket?.billingStateRequired.orFalse() && CheckoutSession.data.billingAddress?.stateCode?.isEmpty().orTrue()
                presenter.updateAdapter()
                scrollToPosition()
            }
            presenter.checkCVV() -> presenter.updateAdapter()
            CheckoutSession.data.checkoutBasket?.billingStateRequired.orFalse() && CheckoutSession.data.billingAddress?.stateCode?.isEmpty().orTrue() -> {
                CheckoutSession.data.requiredBillingState = true
                presenter.updateAdapter()
                scrollToPosition()
            }
            CheckoutSession.data.fakePickupStoreAddress != null -> presenter.updateAdapter()
            !presenter.hasValidCollectionNames() && CheckoutSession.data.checkoutMode != "CheckoutHomeDeliveryTag" -> scrollToPosition()
            else -> presenter.proceedPayment()
        }
    }

    /**
     * Replaces the field so that scanCard, confirmCard and address updates reach this form.
     */
    fun showCardBottomSheet() {
        newCardBottomSheet = NewCardBottomSheet.newInstance(this)
        newCardBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * The country comes from the fake pickup store if there is one, otherwise from the basket's
     * shipping address. If gift cards are allowed there, the selected alternate brand, empty when
     * none, is checked against the disabled list before the gift card sheet opens. That sheet
     * rebuilds the list when it finishes.
     */
    override fun giftCardBottomSheet() {
        clearFocus()
        val countryCode = CheckoutSession.data.fakePickupStore?.storeDetail?.countryCode ?: CheckoutSession.data.checkoutBasket?.basket?.shippingAddress?.countryCode.orEmpty()
        when {
            presenter.giftCardUsabilityCheck(countryCode = countryCode) -> {
                val paymentMethod = CheckoutSession.data.selectedAlternatePaymentMethod?.brandCode.orEmpty()
                val pmType = Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
                val disabledPaymentMethods: List<String> = try {
                    Mapper.get().readValue<List<String>>(NNSettingsString("HostedPaymentsDisabledByGiftCard"), pmType)
                } catch (ex: Exception) {
                    emptyList()
                }

                when {
                    disabledPaymentMethods.contains(paymentMethod) -> showDisabledPaymentAlert(paymentMethod)
                    else -> GiftCardBottomSheet.newInstance { presenter.updateAdapter() }.show(supportFragmentManager, "BottomSheetTag")
                }
            }
            else -> showGiftCardErrorDialog()
        }
    }

    /**
     * The session always stores the method, even null. The presenter is called only for a non-null
     * method.
     */
    override fun updateDeliveryMethod(shippingMethod: ShippingMethod?) = clearFocus().also {
        CheckoutSession.data.selectedShippingMethods = shippingMethod
        presenter.updateDeliveryMethod(shippingMethod ?: return@also)
    }

    /**
     * The dialog key is the brand code followed by "PaymentDisabled".
     */
    fun showDisabledPaymentAlert(brandCode: String?) = clearFocus().also {
        showDialog(brandCode + "PaymentDisabled")
    }

    /**
     * Both spinner helpers require doubleListBottomSheet to have been created by
     * showAddressBottomSheet.
     */
    fun showListBottomSheetSpinner() = doubleListBottomSheet.showListLoader()

    fun hideListBottomSheetSpinner() = doubleListBottomSheet.hideListLoader()

    companion object {

        // Sets EXTRA_FULL_JOURNEY, which makes onCreate turn quickCheckout off.
        fun createFullJourneyIntent(context: Context) = Intent(context, OrderSummaryActivity::class.java)
                .apply { putExtra("EXTRA_FULL_JOURNEY", true) }
    }
}
