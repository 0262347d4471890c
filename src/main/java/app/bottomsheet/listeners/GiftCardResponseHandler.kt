/*
 * Handles a gift card request's result for GiftCardBottomSheet. It first hides the spinner. When
 * the response carries an errors list, the first error is routed by its code. A code that appears
 * in a JSON list kept in the settings goes to the card number field, and any other code goes to
 * the PIN message. A null response or a null errors list only shows a toast with the default API
 * message, whatever the throwable holds.
 */
package app.bottomsheet.listeners

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.databind.type.CollectionType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet

class GiftCardResponseHandler(
    private val sheet: GiftCardBottomSheet
) : (GiftCardResponse?, Throwable?) -> Unit {

    override fun invoke(response: GiftCardResponse?, throwable: Throwable?) {
        sheet.hideSpinner()
        response?.errors?.let { errors ->
            val errorCode = errors.firstOrNull()?.code
            // error codes that belong to the card number field, read from the settings as a JSON list
            var numberErrorCodes: List<String> = emptyList()
            // The element type is spelled out so Jackson reads the JSON array as a list of
            // strings.
            val listType: CollectionType =
                TypeFactory.defaultInstance().constructCollectionType(List::class.java, String::class.java)
            // A missing or unparsable settings value is swallowed, and the list stays empty, so
            // every error code then goes to the PIN message.
            try {
                numberErrorCodes = JsonMapper.get()
                    .readValue(NNSettingsString("GiftCardNumberErrorCodes"), listType)
            } catch (e: Exception) {
            }
            // An empty errors list gives a null code that matches nothing, so it falls to the PIN
            // branch with the default text.
            numberErrorCodes.firstOrNull { it == errorCode }?.let {
                sheet.showGiftCardNumberError(errors.firstOrNull()?.message
                    ?: NNSettingsString("DefaultApiErrorMessage"))
            } ?: sheet.showPinErrorMessage(errors.firstOrNull()?.message
                ?: NNSettingsString("DefaultApiErrorMessage"))
        } ?: toast(NNSettingsString("DefaultApiErrorMessage"))
    }
}
