package app.basket

import app.ApiRequest
import app.net.request.ResponseListener
import app.tracking.basket.TrackingParams
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.basket.model.AddPromoResponse
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.BasketResponse
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import currency.select.CurrencyManager
import org.greenrobot.eventbus.EventBus

/**
 * The bag, one for the whole app: the basket the server last sent, its item count (the toolbar
 * badge, announced with BasketChangedEvent), the user's delivery pass and the bag's Qubit banner.
 * Server calls (settings API keys): GetBasket, AddToBasket {PRODUCT_ID} {SIZE_KEY},
 * RemoveFromBasket {VARIANT_GROUP_ID}, ApplyPromoCode {PROMO_CODE}, InitCheckout,
 * SetBasketCurrency {CURRENCY}; the bag screen changes quantities itself (UpdateItemQuantity).
 */
@Suppress("UNCHECKED_CAST")
object BasketManager {

    @JvmField
    val instance: BasketManager = this

    var basket: Basket? = null
    var basketCount = 0
        private set
    var deliveryPassData: DeliveryPassData? = null
    var qubitExperiencePayload: QubitBannerPayload? = null

    /** Posted whenever the bag's item count is set. */
    class BasketChangedEvent

    fun updateBasketCount(count: Int) {
        basketCount = count
        EventBus.getDefault().post(BasketChangedEvent())
    }

    /** Loads the bag (and with it the count); the callback gets it, or null when the call failed. */
    fun getBasket(callback: ((Basket?) -> Unit)? = null) {
        ApiRequest.init(Basket::class.java)
            .apiKey("GetBasket")
            .listener(BasketTrackingResponseCallback(callback) as ResponseListener<Basket>)
            .errorListener(NullableErrorCallback(callback))
            .go()
    }

    /** Puts the bag in the user's currency; the callback gets (done, the error message). */
    fun setCurrency(callback: ((Boolean, String?) -> Unit)? = null) {
        ApiRequest.init(BooleanApiResponse::class.java)
            .apiKey("SetBasketCurrency")
            .replacement("{CURRENCY}", CurrencyManager.currencyCode)
            .listener(BooleanResultCallback(callback) as ResponseListener<BooleanApiResponse>)
            .errorListener(CallbackErrorListener(callback))
            .go()
    }

    /** Adds one of a size (or the delivery pass's variant); the callback gets (basket, added, error message, failure). */
    fun addProduct(
        productId: String,
        sizeKey: String,
        trackingInterface: TrackingParams,
        callback: ((Basket?, Boolean, String?, Throwable?) -> Unit)? = null
    ) {
        ApiRequest.init(BasketResponse::class.java)
            .apiKey("AddToBasket")
            .replacements(mapOf("{PRODUCT_ID}" to productId, "{SIZE_KEY}" to sizeKey))
            .listener(BasketUpdateResponseCallback(callback, this, productId, sizeKey, trackingInterface) as ResponseListener<BasketResponse>)
            .errorListener(BasketAddErrorListener(callback))
            .go()
    }

    /** Takes a line out of the bag; the callback gets the new basket, or null and the failure. */
    fun removeFromBasket(item: LineItem, trackingInterface: TrackingParams?, callback: (Basket?, Throwable?) -> Unit) {
        ApiRequest.init(Basket::class.java)
            .apiKey("RemoveFromBasket")
            .replacement("{VARIANT_GROUP_ID}", item.variantGroupIdentifier.id)
            .listener(RemoveFromBagResponseCallback(item, trackingInterface, this, callback) as ResponseListener<Basket>)
            .errorListener(ErrorWithNullCallback(callback))
            .go()
    }

    /** Applies a promo code (silent: from the bag screen); success gets the new basket, error the message. */
    fun applyPromo(promo: String, silent: Boolean, success: (Basket?) -> Unit, error: (String) -> Unit) {
        ApiRequest.init(AddPromoResponse::class.java)
            .apiKey("ApplyPromoCode")
            .replacement("{PROMO_CODE}", promo)
            .listener(AddPromoResponseCallback(promo, silent, error, success) as ResponseListener<AddPromoResponse>)
            .errorListener(ApiErrorCallback(error))
            .go()
    }

    /** Starts checkout with the bag as it stands on the server; error gets the message. */
    fun initCheckout(completed: () -> Unit, error: (String) -> Unit) {
        ApiRequest.init(BooleanApiResponse::class.java)
            .apiKey("InitCheckout")
            .listener(BooleanResponseCallback(error, completed) as ResponseListener<BooleanApiResponse>)
            .errorListener(ApiErrorMessageCallback(error))
            .go()
    }

    object BasketRepository {
        /** Forgets the bag held here (checkout found it changed) and loads it again before onCleared. */
        fun clearBasket(onCleared: () -> Unit) {
            basket = null
            updateBasketCount(0)
            getBasket { onCleared() }
        }
    }
}
