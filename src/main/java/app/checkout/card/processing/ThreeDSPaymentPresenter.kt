/*
 * Runs a card payment through its 3-D Secure steps. startPayment encrypts the card and sends the
 * first submission, then handle3DSCallback and timedOut send follow-up submissions for the
 * identify or challenge stage. Every submission goes through submitPayment, which fills a request
 * template from settings with placeholder replacements and passes results to
 * SubmitOrderResponseHandler and SubmitErrorCallback. Request names differ for new and saved
 * cards. The lateinit fields are set only in startPayment, so it must run before any callback or
 * timeout. The submittingOrder flag blocks overlapping submissions until it is cleared through
 * setSubmittingOrder.
 */
package app.checkout.card.processing

import app.telemetry.Telemetry
import app.core.json.jsonEncode
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.ApiRequest
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.extensions.safeLet
import app.tracking.TrackingManager
import app.home.showLoader
import com.garsatia.sdk.models.EncryptedCard
import com.garsatia.card_encryption.GarsatiaEncrypt
import com.garsatia.sdk.models.CardDetails
import adyen.com.adyencse.pojo.Card
import com.ixnevia.android.checkout.card.model.CardSubmitResponse
import com.ixnevia.android.checkout.card.model.ThreeDSCallbackResponse
import com.ixnevia.android.checkout.model.EncryptionKeyResponse
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.card.processing.CardProcessingContract
import java.util.Date

class ThreeDSPaymentPresenter : CheckoutPresenter<CardProcessingView>(), CardProcessingContract.Presenter {
    /**
     * A null value is sent as an empty string in the CLIENT_PAYMENT_TRANSACTION_ID placeholder.
     */
    var clientPaymentTransactionId: String? = null

    /**
     * Set by submitPayment before each request; while true, further submissions are dropped.
     */
    var submittingOrder = false

    /**
     * Read from settings and substituted into every request as the NOTIFICATION_URL placeholder.
     */
    internal val notificationUrl = NNSettingsUrl("3DSNotificationURL")

    /**
     * Decides what timedOut sends. NONE and LEGACY send nothing.
     */
    internal var stage = ThreeDSStage.NONE

    /**
     * Set only in startPayment. Reading it earlier, for example from a callback, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentCard: SavedCard
    private lateinit var encryptionDetails: EncryptionKeyResponse
    private lateinit var encryptedCardData: String
    private lateinit var deviceFingerprint: String
    private lateinit var browserInfo: String

    /**
     * Non-null only for a new card when GarsatiaEnabled is on. Otherwise the Garsatia payload
     * stays empty.
     */
    private var encryptedCard: EncryptedCard? = null

    /**
     * Cancels the pending timeout first, so timedOut does not also submit for the same step.
     */
    override fun handle3DSCallback(response: ThreeDSCallbackResponse) {
        view?.cancelTimeout()

        if (response.is3DS2Challenge()) {
            submitSavedChallengeStatus(response.transStatus())
        } else if (response.is3DS1Challenge()) {
            // A missing paRes is sent as an empty string rather than blocking the submission.
            val paRes = response.paRes ?: ""
            val responseName = paymentCard.isNewCard.then(paServCallbackName) ?: "SubmitSaved3DS1Response"
            submitPayment(responseName, mapOf("{PA_RES}" to paRes))
        } else {
            // This branch covers a callback that is neither a 3DS2 nor a 3DS1 challenge. It
            // reports the identify step as positive.
            submitSavedIdentifyStatus(NNSettingsString("ThreeDSPositiveStatus"))
        }
    }

    override fun startPayment(browserInfo: String, deviceFingerprint: String) {
        this.browserInfo = browserInfo
        this.deviceFingerprint = deviceFingerprint

        // If either the card or the encryption details are missing, the activity is finished and
        // the method returns before any encryption.
        safeLet(CheckoutSession.data.paymentCard, CheckoutSession.data.encryptionDetails) { card, encryptionDetails ->
            this.paymentCard = card
            this.encryptionDetails = encryptionDetails
        } ?: view?.finishActivity().let { return }

        val firstName = CheckoutSession.data.billingFirstName
        val lastName = CheckoutSession.data.billingLastName

        // Card details other than the security code are only sent for a newly entered card
        val card = Card.Builder()
                .setGenerationTime(Date())
                .setNumber((paymentCard.isNewCard).then { paymentCard.cardNumber }).setExpiryMonth((paymentCard.isNewCard).then { paymentCard.expiryMonth })
                .setExpiryYear((paymentCard.isNewCard).then { paymentCard.expiryYear }).setHolderName((paymentCard.isNewCard).then(CardHolderNameProvider(firstName, lastName)))
                .setCvc(paymentCard.securityCode).build()

        // The serialized card is encrypted with the session's public key. It becomes the
        // ENCRYPTED_DATA placeholder for this and every later submission.
        encryptedCardData = card.serialize(encryptionDetails.publicKey)

        if (paymentCard.isNewCard) {
            if (NNSettingsBool("GarsatiaEnabled")) {
                // Encrypts only the number and expiry of a new card, and only when the setting is
                // on.
                encryptedCard = GarsatiaEncrypt().encryptCard(CardDetails(paymentCard.cardNumber, paymentCard.expiryMonth, paymentCard.expiryYear, null), NNSettingsString("GarsatiaPublicRSAKey"))
            }
        }

        // A new card uses the name from newCardResponseName; a saved card falls back to
        // SubmitSavedCard.
        val responseName = paymentCard.isNewCard.then(newCardResponseName) ?: "SubmitSavedCard"
        submitPayment(responseName)
    }

    override fun timedOut() {
        // Input stays disabled while the fallback status is submitted.
        view?.showLoader(true, true)

        when (stage) {
            ThreeDSStage.IDENTIFY_SHOPPER -> {
                logEvent("ThreeDSTimeOut", mapOf("Type" to "IdentifyShopper"))
                // If the identify step times out, a negative status is reported so the flow can
                // continue without it.
                submitSavedIdentifyStatus(NNSettingsString("ThreeDSNegativeStatus"))
            }
            ThreeDSStage.CHALLENGE_SHOPPER -> {
                logEvent("ThreeDSTimeOut", mapOf("Type" to "ChallengeShopper"))
                // If the challenge times out, an unknown status is reported instead of a result.
                submitSavedChallengeStatus(NNSettingsString("ThreeDSUnknownStatus"))
            }
            else -> {
            }
        }
    }

    private fun submitSavedChallengeStatus(status: String) {
        val responseName = paymentCard.isNewCard.then(challengeResponseName) ?: "SubmitSavedChallengeResponse"
        submitPayment(responseName, mapOf("{TRANS_STATUS}" to status))
    }

    private fun submitSavedIdentifyStatus(status: String) {
        val responseName = paymentCard.isNewCard.then(identifyResponseName) ?: "SubmitSavedIdentifyResponse"
        submitPayment(responseName, mapOf("{COMP_IND}" to status))
    }

    /**
     * Extra per-step replacements, such as PA_RES, TRANS_STATUS or COMP_IND, are applied after the
     * common ones.
     */
    private fun submitPayment(responseName: String, replacements: Map<String, String> = mapOf()) {
        // Only one submission may be in flight at a time
        if (submittingOrder) {
            return
        }

        submittingOrder = true

        // Captures the view once, so the loader call uses a single reference.
        val view = view
        view?.showLoader(true, disableInput = true)

        val request = ApiRequest(CardSubmitResponse::class.java, responseName)
        // With no delivery state code the placeholder becomes an empty string. Otherwise the code
        // fills the setting's CODE slot, for example a code of CA.
        val deliveryStateCodeSubstitution = (CheckoutSession.data.shippingAddress?.stateCode?.let {"{CODE}" to it })?.let { pair ->
            NNSettingsString("DeliveryAddressStateCodeSubstitution", mapOf(pair))
        } ?: ""
        val billingStateCodeSubstitution = (CheckoutSession.data.billingAddress?.stateCode?.let { "{CODE}" to it })?.let { pair ->
            NNSettingsString("BillingAddressStateCodeSubstitution", mapOf(pair))
        }
        val clientTransactionId = clientPaymentTransactionId ?: ""

        val garsatiaPayloadEnabled = NNSettingsBool("GarsatiaPayloadEnabled")
        var garsatiaPayload = ""

        // The payload is filled only when this setting is on and encryptedCard exists. Otherwise
        // an empty string is sent.
        if (garsatiaPayloadEnabled) {
            encryptedCard?.let { card ->
                garsatiaPayload = jsonEncode(NNSettingsString("GarsatiaEncryptedCardDetailsPayload",
                        mapOf(
                                "{AES_KEY_CIPHER}" to card.aesKeyCiphertext,
                                "{ALGORITHM}" to card.algorithm,
                                "{CARD_CIPHER}" to card.cardCiphertext,
                                "{KEY_INDEX}" to card.keyIndex,
                                "{GARSATIA_VERSION}" to card.garsatiaSDKVersion
                        )))
            }
        }

        val requestReplacements = mapOf("{BROWSER_INFO}" to browserInfo, "{ENCRYPTED_DATA}" to encryptedCardData, "{GARSATIA_ENCRYPTED_DATA}" to garsatiaPayload, "{FINGERPRINT}" to deviceFingerprint,
                "{NOTIFICATION_URL}" to notificationUrl, "{CLIENT_PAYMENT_TRANSACTION_ID}" to clientTransactionId, "{DELIVERY_STATE}" to deliveryStateCodeSubstitution,
                "{BILLING_STATE}" to (billingStateCodeSubstitution ?: ""), "{FRAUD_PROVIDER_DEVICE_ID}" to CheckoutSession.data.garsatiaDeviceId)

        // The common replacements are applied before the step-specific map.
        request.replacements(requestReplacements)
        request.replacements(replacements)
                .listener(SubmitOrderResponseHandler(this))
                .errorListener(SubmitErrorCallback(this))
                .go()
    }

    /**
     * The session and device IDs are added last, so they overwrite any caller attribute with the
     * same key.
     */
    internal fun logEvent(eventName: String, eventAttributes: Map<String, String>) {
        val defaultEventAttributes = mapOf("CL_ML_SESSION_ID" to TrackingManager.sessionId(),
                "CL_DEVICE_ID" to TrackingManager.deviceId())
        Telemetry.logEvent(eventName, eventAttributes + defaultEventAttributes)
    }

    enum class ThreeDSStage {
        NONE, LEGACY, IDENTIFY_SHOPPER, CHALLENGE_SHOPPER
    }

    /**
     * These objects are Function0 values, so then can produce the new-card names only when the
     * card is new.
     */
    object newCardResponseName : Function0<String> {
        override fun invoke() = "SubmitNewCard"
    }

    object identifyResponseName : Function0<String> {
        override fun invoke() = "SubmitNewIdentifyResponse"
    }

    object challengeResponseName : Function0<String> {
        override fun invoke() = "SubmitNewChallengeResponse"
    }

    object paServCallbackName : Function0<String> {
        override fun invoke() = "SubmitNew3DS1Response"
    }

    /**
     * Joins the names with one space, for example Ann and Lee become "Ann Lee".
     */
    class CardHolderNameProvider(private val firstName: String, private val lastName: String) : Function0<String> {
        override fun invoke() = "$firstName $lastName"
    }
}

/** The Java forms SubmitOrderResponseHandler and SubmitErrorCallback call. */
internal fun ThreeDSPaymentPresenter.getView() = view

/**
 * Passing false allows the next submitPayment call to send again.
 */
internal fun ThreeDSPaymentPresenter.setSubmittingOrder(submitting: Boolean) {
    submittingOrder = submitting
}
