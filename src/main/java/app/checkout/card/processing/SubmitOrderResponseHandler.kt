/*
 * Sorts a card-submit response into an outcome. With no errors, it stores the order number and
 * completes the order. A 3-D Secure error picks one of three steps, records it on the presenter's
 * stage and loads the matching HTML form. Other errors go to the basket, state-selection,
 * nominated-day or generic error views, and then the submitting flag is cleared.
 */
package app.checkout.card.processing

import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.BooleanUtils
import app.text.collectionTypeOf
import app.net.util.JsonMapper
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.card.model.CardSubmitResponse
import com.ixnevia.android.checkout.card.model.SubmitResult
import com.ixnevia.android.checkout.model.State

class SubmitOrderResponseHandler(private val presenter: ThreeDSPaymentPresenter) : ResponseListener<CardSubmitResponse> {

    override fun onResponse(response: CardSubmitResponse?) {
        val cardSubmitResponse = response as CardSubmitResponse

        if (!cardSubmitResponse.hasErrors) {
            val checkoutState = CheckoutSession.getData()
            // If the payload is not a SubmitResult, the order number is stored as an empty string.
            checkoutState.orderNumber = ((cardSubmitResponse.response) as? SubmitResult)?.orderNumber ?: ""
            presenter.getView()?.orderComplete()
        } else {
            // Every error response stores the client transaction id, or an empty string if the
            // payload is not a SubmitResult.
            presenter.clientPaymentTransactionId = ((cardSubmitResponse.response) as? SubmitResult)?.clientTransactionId ?: ""

            // The 3-D Secure path needs both the 3DS-required error type and a non-null payload;
            // otherwise the response counts as an ordinary error.
            if (cardSubmitResponse.hasError(NNSettingsString("ErrorType3DsRequired")) && cardSubmitResponse.response != null) {

                presenter.logEvent("ThreeDSStatus",
                        mapOf("Status" to (((cardSubmitResponse.response) as? SubmitResult)?.status ?: "")))

                // ThreeDS 2 identify shopper step
                if (((cardSubmitResponse.response) as? SubmitResult)?.status == NNSettingsString("ThreeDS2IdentifyShopperStatus")) {
                    // The stage is read later; for example, the 3DS callback task shows an error
                    // on a JSON parse failure only when the stage is LEGACY.
                    presenter.stage = ThreeDSPaymentPresenter.ThreeDSStage.IDENTIFY_SHOPPER
                    // Each map entry pairs a placeholder in the settings template with a value
                    // from the response.
                    val tds2HtmlForm = NNSettingsString("ThreeDS2IdentifyShopperForm", mapOf(
                            "{3DSURL}" to ((cardSubmitResponse.response) as? SubmitResult)?.threeDsData?.methodUrl,
                            "{ENCODED_JSON}" to ((cardSubmitResponse.response) as? SubmitResult)?.threeDsData?.fingerprintData(presenter.notificationUrl)))
                    // Unlike the legacy form, the identify step has a timeout, read from settings
                    // as an Int and widened to Long.
                    presenter.getView()?.loadHtml(tds2HtmlForm, NNSettingsInt("ThreeDS2IdentifyShopperTimeout").toLong())
                }
                // ThreeDS 2 challenge shopper step
                else if (((cardSubmitResponse.response) as? SubmitResult)?.status == NNSettingsString("ThreeDS2ChallengeShopperStatus")) {
                    presenter.stage = ThreeDSPaymentPresenter.ThreeDSStage.CHALLENGE_SHOPPER
                    val tds2HtmlForm = NNSettingsString("ThreeDS2ChallengeShopperForm", mapOf(
                            "{ACS_URL}" to ((cardSubmitResponse.response) as? SubmitResult)?.threeDsData?.acsUrl,
                            "{DATA}" to ((cardSubmitResponse.response) as? SubmitResult)?.threeDsData?.challengeData()))
                    presenter.getView()?.loadHtml(tds2HtmlForm, NNSettingsInt("ThreeDS2ChallengeShopperTimeout").toLong())
                }
                // legacy ThreeDS branch
                else {
                    // Any 3DS status that matches neither ThreeDS2 setting ends up in this legacy
                    // branch.
                    presenter.stage = ThreeDSPaymentPresenter.ThreeDSStage.LEGACY
                    val threeDSHtmlForm = NNSettingsString("ThreeDsHtml", mapOf(
                            "{3DSURL}" to ((cardSubmitResponse.response) as? SubmitResult)?.threeDsData?.acsUrl,
                            "{TERMURL}" to presenter.notificationUrl,
                            "{PAREQ}" to ((cardSubmitResponse.response) as? SubmitResult)?.threeDsData?.paReq,
                            "{MD}" to ((cardSubmitResponse.response) as? SubmitResult)?.transactionRefId))

                    presenter.getView()?.loadHtml(threeDSHtmlForm)
                }
            } else {
                // The basket-change error codes are stored in settings as a JSON string array; if
                // that setting cannot be parsed, the list is empty and no basket code can match.
                val basketErrors = try {
                    JsonMapper.get().readValue(NNSettingsString("SubmitOrderBasketChangeErrors"), collectionTypeOf(MutableList::class.java, String::class.java)) as List<String>
                } catch (ignore: Exception) {
                    listOf<String>()
                }
                // Reaching the failure limit is shown through basketError as well. The flag tells
                // the view which case it is: a response with only a basket code gives
                // basketError(message, false).
                if (cardSubmitResponse.hasError(basketErrors) || cardSubmitResponse.hasError(NNSettingsString("SubmitOrderMaximumFailures"))) {
                    presenter.getView()?.basketError(cardSubmitResponse.errorMessage, cardSubmitResponse.hasError(NNSettingsString("SubmitOrderMaximumFailures")))
                } else if (cardSubmitResponse.hasError(listOf(NNSettingsString("SubmitOrderBillingStateRequired"), NNSettingsString("SubmitOrderDeliveryStateRequired")))) {
                    // The billing list is used when billing state is required. Otherwise the
                    // delivery list is used, and if both are null, an empty list. When both errors
                    // are present, the billing list is sent with deliveryRequired true.
                    val billingStateList = BooleanUtils.then(cardSubmitResponse.hasError(NNSettingsString("SubmitOrderBillingStateRequired")), { CheckoutSession.getData().checkoutBasket?.billingStateList })
                            ?: CheckoutSession.getData().checkoutBasket?.deliveryStateList ?: ArrayList<State>()

                    presenter.getView()?.goToStateSelection(cardSubmitResponse.hasError(NNSettingsString("SubmitOrderDeliveryStateRequired")), billingStateList)
                    // The current screen is finished after state selection is opened.
                    presenter.getView()?.finishActivity()
                } else {
                    // The codes for an unavailable precise slot are parsed the same way; bad JSON
                    // gives an empty list.
                    val preciseErrors = try {
                        JsonMapper.get().readValue(NNSettingsString("SubmitOrderPreciseUnavailable"), collectionTypeOf(MutableList::class.java, String::class.java)) as List<String>
                    } catch (ignore: Exception) {
                        listOf<String>()
                    }
                    if (cardSubmitResponse.hasError(preciseErrors)) {
                        presenter.getView()?.nominatedDayError()
                    } else {
                        // Any other error shows the server's own message.
                        presenter.getView()?.genericError(cardSubmitResponse.errorMessage)
                    }
                }
            }
            // The success branch leaves the submitting flag unchanged; only error responses clear
            // it here.
            presenter.setSubmittingOrder(false)
        }
    }
}
