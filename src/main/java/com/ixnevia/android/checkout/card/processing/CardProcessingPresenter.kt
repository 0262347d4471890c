/*
 * Runs a checkout card payment: it encrypts the card, submits it, and carries out whatever 3-D
 * Secure steps the server response asks for. startPayment builds and encrypts the card and sends
 * the first submit. handleCardPaymentResponse then does one of three things: completes the order,
 * loads a 3DS form into the view with a timeout, or routes the error to the view. The view reports
 * back through handle3DSCallback or timedOut, which send a follow-up submit chosen by the stage
 * held in status. Every submit goes through sendSubmitRequest, which reuses the stored browser
 * info, encrypted card, fingerprint and transaction id, and uses submittingOrder so only one
 * request is in flight.
 */
package com.ixnevia.android.checkout.card.processing

import adyen.com.adyencse.pojo.Card
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.CheckoutPresenter
import com.ixnevia.android.checkout.card.model.CardSubmitResponse
import com.ixnevia.android.checkout.card.model.ThreeDSCallbackResponse
import com.ixnevia.android.checkout.model.EncryptionKeyResponse
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.safeLet
import network.request.builder.factory.RequestFactory
import java.util.Date

class CardProcessingPresenter : CheckoutPresenter<CardProcessingContract.View>(),
        CardProcessingContract.Presenter {

    /**
     * These lateinit fields are set in startPayment, so every later submit relies on startPayment
     * having run first; reading them earlier throws.
     */
    private lateinit var paymentCard: SavedCard
    private lateinit var encryptionDetails: EncryptionKeyResponse
    private lateinit var encryptedCardData: String
    private lateinit var deviceFingerprint: String
    /**
     * Stays null until an error response supplies one; each submit then sends it, with an empty
     * string while it is null.
     */
    private var clientTransactionId: String? = null
    private lateinit var browserInfo: String
    private val notificationUrl = NNSettingsUrl("3DSNotificationURL")
    /**
     * Records which 3DS stage the last response started. timedOut acts only on the two 3DS2
     * stages, so NONE and LEGACY time out with no follow-up submit.
     */
    private var status = Status.NONE
    /**
     * True while a submit is outstanding. It is reset on a network error or after a handled
     * response, but the success branch returns first, so after a completed order later submits are
     * ignored.
     */
    var submittingOrder = false

    enum class Status {
        NONE,
        LEGACY,
        IDENTIFY_SHOPPER,
        CHALLENGE_SHOPPER
    }

    /**
     * Browser info and fingerprint are kept because every follow-up submit sends them again.
     */
    override fun startPayment(browserInfo: String, deviceFingerprint: String) {
        this.browserInfo = browserInfo
        this.deviceFingerprint = deviceFingerprint

        val safeLetResult = safeLet(CheckoutManager.data.paymentCard, CheckoutManager.data.encryptionDetails) { card, encryption ->
            paymentCard = card
            encryptionDetails = encryption
        }

        // If the saved card or encryption details are missing, the screen is closed and nothing is
        // encrypted or sent.
        safeLetResult ?: run {
            view?.finishActivity()
            return
        }

        // Saved cards only send the security code; the other card details are for new cards
        val builder = Card.Builder()
                .setGenerationTime(Date())
                .setNumber(paymentCard.isNewCard then paymentCard.cardNumber)
                .setExpiryMonth(paymentCard.isNewCard then paymentCard.expiryMonth)
                .setExpiryYear(paymentCard.isNewCard then paymentCard.expiryYear)
                .setHolderName(paymentCard.isNewCard then CheckoutManager.data.firstName + " " + CheckoutManager.data.lastName)
                .setCvc(paymentCard.securityCode)

        val card = builder.build()
        // The encrypted string is stored and sent with every later 3DS follow-up, so the card is
        // encrypted only once per payment.
        encryptedCardData = card.serialize(encryptionDetails.publicKey)
        // The request name depends on whether the card is new; no stage-specific replacements
        // exist yet for the first submit.
        sendSubmitRequest(paymentCard.isNewCard then "SubmitNewCard" ?: "SubmitSavedCard", emptyMap())
    }

    override fun timedOut() {
        // The loader is shown before the stage check, so it is also shown when the status is NONE
        // or LEGACY and no request follows.
        view?.showLoader(true, true)

        when(status) {
            // An identify timeout reports the negative completion indicator, while a challenge
            // timeout reports an unknown transaction status.
            Status.IDENTIFY_SHOPPER -> {
                logEvent("ThreeDSTimeOut", mapOf("Type" to "IdentifyShopper"))
                submitIdentifyResponse(NNSettingsString("ThreeDSNegativeStatus"))
            }
            Status.CHALLENGE_SHOPPER -> {
                logEvent("ThreeDSTimeOut", mapOf("Type" to "ChallengeShopper"))
                submitChallengeResponse(NNSettingsString("ThreeDSUnknownStatus"))
            }
            else -> {}
        }
    }

    override fun handle3DSCallback(response: ThreeDSCallbackResponse) {
        // The pending timeout is cancelled before the callback is answered, so this path, not
        // timedOut, produces the follow-up.
        view?.cancelTimeout()

        when {
            // The 3DS2 challenge is checked before 3DS1, and any other callback counts as a
            // finished identify step with a positive indicator; a missing paRes is sent as an
            // empty string.
            response.is3DS2Challenge() -> submitChallengeResponse(response.transStatus())
            response.is3DS1Challenge() -> sendSubmitRequest(paymentCard.isNewCard then "SubmitNew3DS1Response"
                    ?: "SubmitSaved3DS1Response", mapOf("{PA_RES}" to (response.paRes ?: "")))
            else -> submitIdentifyResponse(NNSettingsString("ThreeDSPositiveStatus"))
        }
    }

    private fun submitChallengeResponse(transStatus: String) {
        sendSubmitRequest(paymentCard.isNewCard then "SubmitNewChallengeResponse"
                ?: "SubmitSavedChallengeResponse", mapOf("{TRANS_STATUS}" to transStatus))
    }

    private fun submitIdentifyResponse(compInd: String) {
        sendSubmitRequest(paymentCard.isNewCard then "SubmitNewIdentifyResponse"
                ?: "SubmitSavedIdentifyResponse", mapOf("{COMP_IND}" to compInd))
    }

    private fun logEvent(name: String, params: Map<String, String>) {

        // Session and device ids are appended to every event; with Kotlin map plus, these
        // right-hand pairs win if params uses the same keys.
        val trackingParams = params + mapOf(Pair("CL_ML_SESSION_ID", RITracking.sessionId()),
                Pair("CL_DEVICE_ID", RITracking.deviceId()))
        ExceptionLogging.logEvent(name, trackingParams)
    }

    private fun sendSubmitRequest(name: String, replacements: Map<String, String>) {
        // A second call while a request is pending is dropped, not queued.
        if (submittingOrder) return
        submittingOrder = true
        view?.showLoader(true, true)

        // A state code is passed through a settings template; with no address or no code the token
        // becomes an empty string.
        val deliveryState = CheckoutManager.data.shippingAddress?.stateCode?.let {
            NNSettingsString("DeliveryAddressStateCodeSubstitution", mapOf("{CODE}" to it))
        } ?: ""

        val billingState = CheckoutManager.data.billingAddress?.stateCode?.let {
            NNSettingsString("BillingAddressStateCodeSubstitution", mapOf("{CODE}" to it))
        } ?: ""

        RequestFactory.create(CardSubmitResponse::class.java, name)
                .replacements(mapOf("{BROWSER_INFO}" to browserInfo,
                        "{ENCRYPTED_DATA}" to encryptedCardData,
                        "{FINGERPRINT}" to deviceFingerprint,
                        "{NOTIFICATION_URL}" to notificationUrl,
                        "{CLIENT_PAYMENT_TRANSACTION_ID}" to (clientTransactionId ?: ""),
                        "{DELIVERY_STATE}" to deliveryState,
                        "{BILLING_STATE}" to billingState,
                        "{FRAUD_PROVIDER_DEVICE_ID}" to CheckoutManager.data.garsatiaDeviceId))
                .replacements(replacements)
                .listener(::handleCardPaymentResponse)
                .errorListener(object : ErrorListener {
                    override fun onErrorResponse(volleyError: Throwable?) {
                        view?.genericError()
                        // Clearing the flag after a network error lets the user retry.
                        submittingOrder = false
                    }
                })
                .go()
    }

    private fun handleCardPaymentResponse(response: CardSubmitResponse) {
        if (response.hasErrors) {
            // The transaction id is only taken from error responses, such as the 3DS-required one,
            // so the follow-ups carry it; a missing body sets it to an empty string, not null.
            clientTransactionId = response.response?.clientTransactionId ?: ""
        }

        when {
            !response.hasErrors -> {
                CheckoutManager.data.orderNumber = response.response?.orderNumber ?: ""
                view?.orderComplete()
                return
            }
            // This branch needs a response body, because the form values are read from it.
            response.hasError(NNSettingsString("ErrorType3DsRequired")) && response.response != null -> {
                val responseStatus = response.response?.status
                logEvent("ThreeDSStatus", mapOf("Status" to (responseStatus
                        ?: "")))

                // The 3DS status decides which form is shown and how a timeout is handled
                when(responseStatus) {
                    NNSettingsString("ThreeDS2IdentifyShopperStatus") -> {
                        status = Status.IDENTIFY_SHOPPER
                        // For example, an identify-shopper status loads the form with the method
                        // URL and fingerprint data, and the timeout from settings is passed as a
                        // Long.
                        view?.loadHtml(NNSettingsString("ThreeDS2IdentifyShopperForm", mapOf("{3DSURL}" to response.response?.threeDsData?.methodUrl,
                                "{ENCODED_JSON}" to response.response?.threeDsData?.fingerprintData(notificationUrl))),
                                NNSettingsInt("ThreeDS2IdentifyShopperTimeout").toLong())
                    }
                    NNSettingsString("ThreeDS2ChallengeShopperStatus") -> {
                        status = Status.CHALLENGE_SHOPPER
                        view?.loadHtml(NNSettingsString("ThreeDS2ChallengeShopperForm", mapOf("{ACS_URL}" to response.response?.threeDsData?.acsUrl,
                                "{DATA}" to response.response?.threeDsData?.challengeData())),
                                NNSettingsInt("ThreeDS2ChallengeShopperTimeout").toLong())
                    }
                    else -> {
                        // Any other 3DS status is treated as legacy 3DS1 and is loaded without a
                        // timeout, which matches timedOut ignoring LEGACY.
                        status = Status.LEGACY
                        view?.loadHtml(NNSettingsString("ThreeDsHtml", mapOf("{3DSURL}" to response.response?.threeDsData?.acsUrl,
                                "{TERMURL}" to notificationUrl,
                                "{PAREQ}" to response.response?.threeDsData?.paReq,
                                "{MD}" to response.response?.transactionRefId)))
                    }
                }
            }
            // Basket-change and maximum-failure errors share one view call; its second argument is
            // true only for the maximum-failure case.
            response.hasError(NNSettingsList("SubmitOrderBasketChangeErrors", String::class.java)) ||
                    response.hasError(NNSettingsString("SubmitOrderMaximumFailures")) -> view?.basketError(response.errorMessage, response.hasError(NNSettingsString("SubmitOrderMaximumFailures")))
            response.hasError(listOf(NNSettingsString("SubmitOrderBillingStateRequired"), NNSettingsString("SubmitOrderDeliveryStateRequired"))) -> {
                // The billing state list is used when a billing state is required; otherwise the
                // delivery list is used, or an empty list if the basket has none.
                val states = response.hasError(NNSettingsString("SubmitOrderBillingStateRequired"))
                        .then(CheckoutManager.data.checkoutBasket?.billingStateList)
                        ?: CheckoutManager.data.checkoutBasket?.deliveryStateList ?: ArrayList()
                view?.goToStateSelection(response.hasError(NNSettingsString("SubmitOrderDeliveryStateRequired")), states)
                // The activity is closed after the state screen is opened, so the payment restarts
                // from there.
                view?.finishActivity()
            }
            response.hasError(NNSettingsList("SubmitOrderPreciseUnavailable", String::class.java)) -> view?.nominatedDayError()
            else -> view?.genericError(response.errorMessage)
        }

        // This is reached by every branch except success, so an error or a 3DS step allows the
        // next submit.
        submittingOrder = false
    }
}
