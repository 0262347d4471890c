/*
 * Drives the basket screen: it loads the basket (after a silent login for users with stored
 * credentials), applies promo codes, changes quantities, removes items, moves them to the wishlist
 * and renders the results through the view. Every successful change ends in updateBasket, which
 * stores the basket here and in BasketManager and redraws the title count, empty state, item list
 * and price summary. Multi-item work handles one item at a time. Each call takes the head of a
 * mutable list, and recursion or a completion handler continues with the rest, so the caller's
 * list is used up as it goes. Checkout first lowers or removes over-stocked items through
 * syncItems, then runs a CheckoutStartAction.
 */
package app.basket

import app.DeepLinkHandler
import app.tracking.TrackingManager
import app.checkout.callbacks.CheckoutSession
import app.deliverypass.DeliveryPassManager
import app.extensions.UserSession
import app.extensions.formatPrice
import app.home.MainScreenPresenterImpl
import app.home.showLoader
import app.login.LoginRepository
import app.net.error.HttpStatusException
import app.ApiRequest
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Preferences
import app.tracking.basket.TrackingParams
import app.wishlist.WishListManager
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.login.LoginActivity
import timber.log.Timber

class BasketPresenter: MainScreenPresenterImpl<BasketView>(), BasketRepository {

    /**
     * Stays null until the first basket arrives; updateBasket uses that to flag the first summary
     * render.
     */
    private var _basket: Basket? = null

    /**
     * Reading this before any basket is set throws UninitializedPropertyAccessException, so only
     * code that runs after a load may use it.
     */
    var basket: Basket
        get() = _basket ?: throw UninitializedPropertyAccessException("_basket not initialised")
        set(value) {
            // Keeps BasketManager.basket equal to this presenter's copy on every assignment.
            BasketManager.basket = value
            _basket = value
        }

    /**
     * Replaced by the basket's own code whenever updateBasket sees a non-empty one, and copied
     * into the checkout session on proceed.
     */
    private var appliedPromo = ""
    /**
     * Read once when the presenter is built and true by default for users without credentials.
     * loadBasket then clears the preference, so this instance keeps its value and only later
     * instances read false.
     */
    private var showMigratedSplit = Preferences.getBoolean("PREF_SHOW_MIGRATED_SPLIT", !UserSession.hasCredentials())

    // Downloads the delivery pass for signed-in users before continuing
    internal fun loadDeliveryPass(onLoaded: () -> Unit) {
        if (UserSession.hasCredentials()) {
            DeliveryPassManager.downloadDeliveryPass(DeliveryPassCallback(onLoaded))
        } else {
            onLoaded()
        }
    }

    internal fun retrieveBasket() {
        // Fetching goes through BasketManager.setCurrency with a handler bound to this presenter,
        // the same route loadBasket takes without credentials.
        BasketManager.setCurrency(BasketResultHandler(this))
    }

    fun applyPromo(promo: String) {
        view?.dismissKeyboard()
        // Blank input stops here with a snackbar and sends no request, so the loader is never
        // shown.
        if (promo.isBlank()) {
            view?.displaySnackbar(NNSettingsString("BasketPromoInputError"))
            return
        }

        view?.showLoader(ignoreCount = true)
        BasketManager.applyPromo(promo, silent = true, success = { basket ->
            if (basket != null) {
                // Stored before updateBasket, which overwrites it if the returned basket carries a
                // non-empty code.
                appliedPromo = promo
                updateBasket(basket)
                view?.expandPromoSummary()
            }
            view?.hideLoader()
        }, error = { message ->
            view?.displaySnackbar(message)
            view?.hideLoader()
        })
    }

    fun itemSelected(item: LineItem) {
        view?.performAction(DeepLinkHandler.buildAction("GOTO_PRODUCT", item.productId))
    }

    override fun changeQuantity(item: LineItem, quantity: Int, onChanged: ((Basket) -> Unit)?) {
        // A quantity of zero means removal and goes to removeItems with the same callback.
        if (quantity == 0) {
            removeItems(mutableListOf(item), onChanged)
            return
        }
        view?.showLoader(ignoreCount = true)
        // For example, a change from 3 to 1 gives false and a change from 1 to 3 gives true; the
        // response handler receives this flag.
        val quantityIncreased = item.quantity < quantity
        // These values fill the placeholders in the UpdateItemQuantity request template.
        val replacements = mapOf(
                "{VARIANT_GROUP_ID}" to item.variantGroupIdentifier.id,
                "{QUANTITY}" to quantity.toString()
        )
        val request = ApiRequest(Basket::class.java, "UpdateItemQuantity").replacements(replacements) as ApiRequest

        request
                .listener(BasketChangeResponseHandler(this, onChanged, item, quantityIncreased))
                .errorListener(BasketLoadErrorListener(onChanged, this))
                .go()
    }

    fun removeDeliveryPass(item: LineItem, trackingInterface: TrackingParams) {
        view?.showLoader(showCog = false, ignoreCount = true)
        BasketManager.removeFromBasket(item, trackingInterface) { newBasket, throwable ->
            if (newBasket != null) {
                // The checkout session also gets the new basket, and fromCheckout false below
                // leaves the item list unchanged.
                CheckoutSession.data.basket = newBasket
                view?.updateDeliveryPassView()
                updateBasket(newBasket, false)
                view?.hideLoader()
            } else {
                view?.hideLoader()
                // A 500 status gets its own dialog; any other failure, including a null throwable,
                // shows the default toast.
                if (throwable is HttpStatusException && throwable.statusCode == 500) {
                    view?.showDialog("DeliveryPassServerError")
                } else {
                    toast(NNSettingsString("DefaultApiErrorMessage"))
                }
            }
        }
    }

    override fun removeItems(items: MutableList<LineItem>, onRemoved: ((Basket) -> Unit)?) {
        // An empty list does nothing and never calls the callback.
        if (items.isEmpty()) return
        // Tracking data comes from the view only when the view implements TrackingParams.
        val trackingParams = if (view is TrackingParams) (view as? TrackingParams) else null
        view?.showLoader(ignoreCount = true)
        // Only the head item is sent per request. Both branches drop it from the list, so there is
        // exactly one request per item.
        BasketManager.removeFromBasket(items[0], trackingParams) { basket, throwable ->
            if (basket != null) {
                items.removeAt(0)
                this.basket = basket

                // Remaining items take priority over the callback, and the snackbar path runs only
                // when there is no callback.
                when {
                    items.isNotEmpty() -> removeItems(items)
                    onRemoved != null -> onRemoved.invoke(basket)
                    else -> {
                        updateBasket(basket)
                        view?.displaySnackbar(NNSettingsString("BagItemsRemoved"))
                        view?.hideLoader()
                    }
                }

                // Basket tracking fires only on success, and only once the list is empty.
                if (items.isEmpty()) {
                    TrackingManager.trackBasket(basket)
                }
            } else {
                // A failed removal skips the item. After the last item, the screen redraws from
                // the last stored basket.
                items.removeAt(0)
                when {
                    items.isNotEmpty() -> removeItems(items)
                    else -> {
                        updateBasket(this.basket)
                        view?.hideLoader()
                    }
                }
            }
        }
    }

    fun moveToWishlist(items: MutableList<LineItem>) {
        // An empty list ends the chain: the basket is fetched again and the loader is hidden.
        if (items.isEmpty()) {
            BasketManager.getBasket { basket ->
                if (basket == null) {
                    toast(NNSettingsString("DefaultApiErrorMessage"))
                    view?.hideLoader()
                } else {
                    updateBasket(basket)
                    view?.hideLoader()
                }
            }
            return
        }

        val item = items[0]
        // Items already in the wishlist skip the add call and are only removed from the basket. A
        // failed add stops the chain and leaves the remaining items in the list.
        if (WishListManager.itemExistsInWishlist(item.productId, item.sizeKey)) {
            changeQuantity(item, 0, WishlistMoveHandler(items, this))
        } else {
            WishListManager.addToWishList(item.productId, item.sizeKey, item.sizeName) { success, error ->
                if (success) {
                    view?.trackAddToWishlist(item.productId, item.prices.listPrice, item.displayName)
                    changeQuantity(item, 0, WishlistMoveHandlerAlt(items, this))
                } else {
                    view?.displaySnackbar(error, 0)
                    view?.hideLoader()
                }
            }
        }
    }

    // Removes or reduces each item in turn; when done, alerts about edited items or runs onComplete
    fun syncItems(itemsToRemove: ArrayList<LineItem>, updateNames: ArrayList<String>, onComplete: (() -> Unit)?) {
        // Final step: the basket is redrawn, and if any names were collected the stock alert is
        // shown instead of running onComplete.
        if (itemsToRemove.isEmpty()) {
            updateBasket(basket)
            if (updateNames.isNotEmpty()) {
                view?.trackBasket()
                Timber.d("Edited items ${updateNames.joinToString(",")}")
                view?.basketStockChangesAlert(updateNames)
                view?.hideLoader()
            } else {
                if (onComplete == null) {
                    view?.trackBasket()
                    view?.hideLoader()
                } else {
                    onComplete.invoke()
                }
            }
            return
        }
        val item = itemsToRemove.first()

        // A maxQuantity of 0 removes the item; otherwise the quantity is lowered to maxQuantity,
        // so 5 with maxQuantity 2 becomes 2.
        if (item.maxQuantity == 0) {
            Timber.d("Removing item ${item.variantGroupIdentifier}")
            removeItems(mutableListOf(item), AddItemNameStep(updateNames, item, itemsToRemove, this, onComplete))
        } else {
            Timber.d("Updating item ${item.variantGroupIdentifier}")
            changeQuantity(item, item.maxQuantity, AddItemNameStepAlt(updateNames, item, itemsToRemove, this, onComplete))
        }
    }

    override fun updateBasket(basket: Basket, fromCheckout: Boolean) {
        // Checked before the setter runs, so updateSummary can tell when it draws the first
        // basket.
        val firstBasket = _basket == null
        this.basket = basket

        if (basket.appliedPromoCode.isNotEmpty()) {
            appliedPromo = basket.appliedPromoCode
        }

        view?.setTitleQuantity(basket.totalQuantity)
        // The count goes to BasketManager before the empty check, so an empty basket reports 0.
        BasketManager.updateBasketCount(basket.totalQuantity)

        // An empty basket shows the empty state and returns before any summary is built.
        if (basket.totalQuantity == 0) {
            view?.showBagEmpty()
            return
        } else {
            view?.hideBagEmpty()
        }
        // The item list is rebuilt only when fromCheckout is true; removeDeliveryPass passes
        // false.
        if (fromCheckout) {
            view?.setItems(basket.getBasketItemList(showMigratedSplit, appliedPromo, BasketManager.qubitExperiencePayload, basket.appliedPromoCode.isNotEmpty()))
        }
        val currencySymbol = basket.billingCurrencyCode
        val total = basket.subTotal.formatPrice(currencySymbol)
        // Each row holds a label, a formatted amount and a view id. For example, a basket discount
        // of 5 plus one item discount gives subtotal, basket promo and item promo rows, in that
        // order.
        val promos = mutableListOf<Triple<String, String, Int>>()
        basket.discounts?.let {
            if (it.totalBasketDiscountExcludingShipping > 0) {
                promos.add(Triple(NNSettingsString("StickySummaryPromo"),
                        it.totalBasketDiscountExcludingShipping.formatPrice(currencySymbol, true),
                        R.id.sticky_basket_promo_row))
            }
            for (i in it.itemLevelDiscounts) {
                // An item discount with no amountOff still gets a row, with an empty amount.
                promos.add(Triple(i.displayMessage, i.amountOff?.formatPrice(currencySymbol, true) ?: "", R.id.sticky_item_promo_row))
            }
        }

        if (promos.isNotEmpty()) {
            // The subtotal before discounts is prepended only when at least one promo row exists.
            promos.add(0, Triple(NNSettingsString("StickySummarySubtotal"), basket.nonDiscountedSubTotal.formatPrice(currencySymbol), R.id.sticky_subtotal_row))
        }

        view?.updateSummary(total, promos, firstBasket)
    }

    fun loadBasket() {
        view?.showLoader(true, true)

        Preferences.putBoolean("PREF_SHOW_MIGRATED_SPLIT", false) // show split once
        // The checkout session is cleared before the login or the fetch fills it again.
        CheckoutSession.resetCheckoutSession()

        if (UserSession.hasCredentials()) {
            LoginRepository.silentLogin(silent = false, loadBasket = true,
                    success = {
                        CheckoutSession.data.firstName = UserSession.loadFirstName().orEmpty()
                        CheckoutSession.data.lastName = UserSession.loadLastName().orEmpty()

                        retrieveBasket()
                        CheckoutSession.trackGarsatiaFingerprint(UserSession.loadCustomerId().orEmpty())
                    }, error = { apiResponse, _ ->
                when {
                    // Incorrect credentials still fetch the basket. Any other login error shows a
                    // toast and closes the screen.
                    apiResponse?.hasError(NNSettingsString("LoginDetailsIncorrectException", "UsernameOrPasswordIncorrect")) == true ->
                        retrieveBasket()
                    else -> {
                        toast(apiResponse?.errorMessage ?: NNSettingsString("DefaultApiErrorMessage"))
                        view?.finishActivity()
                    }
                }
            })
        } else {
            BasketManager.setCurrency(BasketResultHandler(this))
        }
    }

    fun checkoutProceedClicked() {
        view?.showLoader(ignoreCount = true)

        // The basket is fetched fresh from BasketManager rather than taken from the stored copy.
        BasketManager.getBasket { basket ->
            if (basket == null) {
                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                view?.hideLoader()
                return@getBasket
            }
            view?.cancelDeliveryPassAnimation()
            // Basket and promo go into the checkout session before the stock sync, which may still
            // change items on the server.
            CheckoutSession.data.basket = basket
            CheckoutSession.data.appliedPromo = appliedPromo

            // items whose quantity exceeds the available stock
            val stockCheck = ArrayList(basket.lineItems.filter { it.maxQuantity < it.quantity })
            val startAction = CheckoutStartAction(this, basket)
            // syncItems fills this empty list with the names of changed items, and the start
            // action runs only if the list stays empty.
            syncItems(stockCheck, ArrayList(), startAction)
        }
    }

    fun signInClicked() {
        view?.goToLogin(false, LoginActivity.LoginType.CHECKOUT_GUEST)
    }

    fun movePreviousSessionToWishlist() {
        view?.showLoader(true, true)
        Timber.i("Moving previous session items to wishlist")
        BasketManager.getBasket { basket ->
            val lineItems = (basket?.lineItems?.filter { it.migratedItem }?.filter { !it.isDeliveryPass } ?: emptyList() ).toMutableList()
            if (lineItems.isNotEmpty()) {
                moveToWishlist(lineItems)
            } else {
                // With nothing to move, the screen is redrawn if a basket came back, and the
                // loader is hidden either way.
                basket?.let { updateBasket(it) }
                view?.hideLoader()
            }
        }
    }

    fun getQubitExperience() {
        TrackingManager.downloadQubitBanners(NNSettingsInt("QubitBagExperienceId"), callback = QubitPayloadSetter)
    }
}
