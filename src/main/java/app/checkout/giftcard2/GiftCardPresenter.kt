/*
 * Runs the checkout gift card screen. It loads the applied cards, compares their sum with the
 * basket total, and from that shows any remaining balance and turns card entry and the apply
 * button on or off. Card number and PIN are checked both when typed and when read from a barcode.
 * A new card goes out through an API request whose success is handled by GiftCardResponseListener,
 * and removing a card reloads the applied list. The cardEntryEnabled flag is set by
 * checkAddedGiftCards and gates scanClicked and addGiftCard, so that load should run before either
 * is used.
 */
package app.checkout.giftcard2

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import app.extensions.CardNumberValidator as LuhnValidator
import app.extensions.errorListener
import app.extensions.formatPrice
import app.ApiRequest
import app.home.showLoader
import app.extensions.stripSpaces
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.card.giftcard.model.AddGiftCardResponse
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import timber.log.Timber

class GiftCardPresenter : CheckoutPresenter<GiftCardView>() {
    /**
     * Last values cut from a barcode, empty until a scan; addGiftCard compares the submitted entry
     * with them to choose the security code type.
     */
    private var scannedPin = ""
    private var scannedCardNumber = ""
    /**
     * Starts true, so scanning and adding are allowed until checkAddedGiftCards first decides
     * otherwise; changed only through enableCardEntry.
     */
    private var cardEntryEnabled = true

    /**
     * Keeps the local flag and the view's entry state in step, because the flag alone decides what
     * scanClicked and addGiftCard allow.
     */
    private fun enableCardEntry(enabled: Boolean, showApplyButton: Boolean) {
        cardEntryEnabled = enabled
        view?.enableCardEntry(enabled)
        view?.showApplyButton(showApplyButton)
    }

    /**
     * On failure it toasts the message and closes the screen; on success it rebuilds the applied
     * list, balance and entry state, then hides the loader.
     */
    fun checkAddedGiftCards() {
        view?.showLoader(blocking = true)
        CheckoutApi.getAppliedGiftCards(
            { giftCards ->
                if (giftCards.isNotEmpty()) {
                    view?.addGiftCardViews(giftCards)
                } else {
                    view?.hideAppliedGiftCards()
                }

                // With no basket total, only the remaining balance is hidden and the entry state
                // is left as it was.
                val total = CheckoutSession.getData().checkoutBasket?.basket?.total
                if (total != null) {
                    // Cards without an amount count as zero. Example: total 30, cards 20 and 15
                    // give 35, so a remaining balance of 5 is shown.
                    val giftCardTotal = giftCards.map { it.amount.orZero() }.sum()
                    if (total < giftCardTotal) {
                        val remainingBalance = (giftCardTotal - total).formatPrice(CheckoutSession.getData().billingCurrency)
                        view?.showRemainingBalance(remainingBalance)
                    } else {
                        view?.hideRemainingBalance()
                    }
                    // The card limit is checked first, whatever the balance. Below the limit,
                    // entry stays open only while the total exceeds the gift card sum. Example:
                    // total 30 with cards summing to 30 falls to the last branch, so entry is
                    // disabled but the apply button stays visible.
                    if (giftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
                        enableCardEntry(false, false)
                    } else if (total > giftCardTotal) {
                        enableCardEntry(true, true)
                    } else {
                        enableCardEntry(false, true)
                    }
                } else {
                    view?.hideRemainingBalance()
                }
                view?.hideLoader()
            }, { errorMessage ->
                toast(errorMessage)
                view?.finishActivity()
            })
    }

    /**
     * The whole barcode must match the regex; the number is its first N characters and the PIN its
     * last M. Both come from settings and may overlap on short codes. The validation results are
     * not used here; they only set the inline errors.
     */
    fun handleScanResult(data: String) {
        if (!data.matches(NNSettingsString("GiftCardBarcodeValidRegex").toRegex())) {
            toast(NNSettingsString("GiftCardBarcodeInvalidError"))
            return
        }

        val numLength = NNSettingsInt("GiftCardNumberValidLength")
        scannedCardNumber = data.take(numLength)
        view?.setGiftCardNumber(scannedCardNumber)
        validateGiftCardNumber(scannedCardNumber)

        val pinLength = NNSettingsInt("GiftCardPinValidLength")
        scannedPin = data.takeLast(pinLength)
        view?.setGiftCardPin(scannedPin)
        validatePINNumber(scannedPin)
    }

    /**
     * Explains why entry is disabled, using the session's applied card count rather than the last
     * fetched list.
     */
    fun disabledCardEntryClick() {
        if (CheckoutSession.getData().appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            view?.showGiftCardError(NNSettingsString("GiftCardMaxAppliedError"))
        } else {
            view?.showGiftCardError(NNSettingsString("GiftCardBalanceCoveredMessage"))
        }
    }

    fun pinInfoClicked() {
        view?.showDialog("GiftCardPINInstructions")
    }

    /**
     * A null number is sent as an empty string. On success the reload manages the loader and the
     * error line is cleared; on failure the loader is hidden and the message is shown inline.
     */
    fun removeGiftCard(giftCardNumber: String?) {
        view?.showLoader(blocking = true)
        CheckoutApi.removeGiftCard(giftCardNumber ?: "", {
            checkAddedGiftCards()
            view?.setActivityResult()
            view?.showGiftCardError("") }, {
                view?.hideLoader()
                view?.showGiftCardError(it) })
    }

    /**
     * Uses the same priority as addGiftCard: the card limit first, then the covered-balance state.
     */
    fun scanClicked() {
        if (CheckoutSession.getData().appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            view?.showGiftCardError(NNSettingsString("GiftCardMaxAppliedError"))
        } else if (cardEntryEnabled) {
            view?.startScan()
        } else {
            view?.showGiftCardError(NNSettingsString("GiftCardBalanceCoveredMessage"))
        }
    }

    fun addGiftCard(giftCardNumber: String, giftCardPIN: String) {
        if (CheckoutSession.getData().appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            view?.showGiftCardError(NNSettingsString("GiftCardMaxAppliedError"))
            return
        }

        if (!cardEntryEnabled) {
            view?.showGiftCardError(NNSettingsString("GiftCardBalanceCoveredMessage"))
            return
        }

        // The non-short-circuit or runs both validators so both inline errors refresh; each
        // returns true when its input is invalid.
        if (validateGiftCardNumber(giftCardNumber) or validatePINNumber(giftCardPIN)) {
            Timber.d("Invalid gift card information")
            return
        }

        view?.dismissKeyboard()
        view?.showLoader(blocking = true)
        // Uses the same separator and space stripping as validateGiftCardNumber, so the value sent
        // is the value that was checked.
        val number = giftCardNumber.replace(NNSettingsString("GiftCardNumberSeparator"), "").stripSpaces()
        // A card entered exactly as scanned is reported with the scanned security code type
        val type = NNSettingsString((number == scannedCardNumber && giftCardPIN == scannedPin).then { "GiftCardSecurityCodeTypeScanned" } ?: "GiftCardSecurityCodeType")
        // Fills the request's placeholders; a success goes to GiftCardResponseListener, which
        // holds this presenter so it can reach the view.
        ApiRequest(AddGiftCardResponse::class.java, "APIAddGiftCard").replacements(mapOf(
                "{NUMBER}" to number,
                "{PIN}" to giftCardPIN,
                "{TYPE}" to type)).listener(GiftCardResponseListener(this))
            .errorListener(GiftCardResponse::class.java,
            {resp: GiftCardResponse?, _: Throwable? ->
                view?.hideLoader()
                // An errors list with an attached view shows its first message inline, or the
                // default if the list is empty; anything else shows the default as a toast.
                val errors = resp?.errors
                if (errors != null && view != null) {
                    view?.showGiftCardError(errors.firstOrNull()?.message ?: NNSettingsString("DefaultApiErrorMessage"))
                } else {
                    toast(NNSettingsString("DefaultApiErrorMessage"))
                }
            }).go()
    }

    /**
     * Returns true for an invalid PIN; a valid one clears the inline error by passing an empty
     * string.
     */
    fun validatePINNumber(giftCardPIN: String): Boolean {
        if (!giftCardPIN.matches(NNSettingsString("GiftCardPINValidRegex").toRegex())) {
            view?.showPinNumberError(NNSettingsString("GiftCardPINInvalidInlineError"))
            return true
        }
        view?.showPinNumberError("")
        return false
    }

    /**
     * Checks the normalized number in order: format regex, Luhn checksum, then duplicates among
     * the session's applied cards. Only the first failure's message is shown, and it returns true
     * when invalid.
     */
    fun validateGiftCardNumber(giftCardNumber: String): Boolean {
        val number = giftCardNumber.replace(NNSettingsString("GiftCardNumberSeparator"), "").stripSpaces()
        if (!number.matches(NNSettingsString("GiftCardNumberValidRegex").toRegex())) {
            view?.showGiftCardNumberError(NNSettingsString("GiftCardInvalidInlineError"))
            return true
        }
        if (!LuhnValidator.validate(number)) {
            view?.showGiftCardNumberError(NNSettingsString("GiftCardLuhnError"))
            return true
        }
        CheckoutSession.getData().appliedGiftCards.firstOrNull{it.cardNumber == number}?.let {
            view?.showGiftCardNumberError(NNSettingsString("GiftCardAlreadyAppliedError"))
            return true
        }
        view?.showGiftCardNumberError("")
        return false
    }
}
