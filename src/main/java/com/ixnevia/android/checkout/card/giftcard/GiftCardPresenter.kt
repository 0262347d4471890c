/*
 * Drives the gift card screen of checkout: it checks card numbers and PINs typed or scanned,
 * applies cards through the APIAddGiftCard request, removes them, and reloads the applied list to
 * set what the view may do. Every message, regex, length and limit comes from NNSettingsString or
 * NNSettingsInt. checkAddedGiftCards fetches the applied cards and sets cardEntryEnabled.
 * addGiftCard and scanClicked read that flag, so the list should be loaded before either runs.
 * CheckoutManager.data.appliedGiftCards is the shared count that each gate checks against
 * GiftCardMaxAppliedCards.
 */
package com.ixnevia.android.checkout.card.giftcard

import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.RIRequest
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.CheckoutPresenter
import com.ixnevia.android.checkout.CheckoutRestClient
import com.ixnevia.android.checkout.card.giftcard.model.AddGiftCardResponse
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking
import app.extensions.CardNumberValidator as Luhn
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.errorListener
import com.ixnevia.android.utils.formatPrice
import com.ixnevia.android.utils.stripSpaces
import timber.log.Timber

class GiftCardPresenter : CheckoutPresenter<GiftCardContract.View>(), GiftCardContract.Presenter {

    /**
     * Holds the card number and PIN from the last accepted scan. addGiftCard compares the typed
     * values with these to pick the security code type.
     */
    private var scannedCardNumber = ""
    private var scannedPin = ""
    /**
     * Starts true, so entry is allowed until checkAddedGiftCards first sets it. It is false when
     * the card limit is reached or the cards already cover the basket total.
     */
    private var cardEntryEnabled = true

    override fun pinInfoClicked() {
        view?.showDialog("GiftCardPINInstructions")
    }

    /**
     * Returns true when the number is invalid, so callers treat the result as "has error". Both
     * separator characters and spaces are removed before the checks.
     */
    override fun validateGiftCardNumber(giftCardNumber: String): Boolean {
        val giftCardNum = giftCardNumber.replace(NNSettingsString("GiftCardNumberSeparator"), "").stripSpaces()

        if (!giftCardNum.matches(Regex(NNSettingsString("GiftCardNumberValidRegex")))) {
            view?.showGiftCardNumberError(NNSettingsString("GiftCardInvalidInlineError"))
            return true
        }

            if(!Luhn.validate(giftCardNum)) {
                view?.showGiftCardNumberError(NNSettingsString("GiftCardLuhnError"))
                return true
            }

        // Compares against the stripped number, so "1234 5678" and "12345678" count as the same
        // applied card.
        if (CheckoutManager.data.appliedGiftCards.firstOrNull { it.cardNumber == giftCardNum } != null) {
            view?.showGiftCardNumberError(NNSettingsString("GiftCardAlreadyAppliedError"))
            return true
        } else {
            // Clears any earlier inline error once all three checks pass.
            view?.showGiftCardNumberError("")
        }
        return false
    }

    /**
     * Uses the same inverted result as validateGiftCardNumber: true means the PIN failed the
     * regex.
     */
    override fun validatePINNumber(giftCardPIN: String): Boolean {
        if (!giftCardPIN.matches(Regex(NNSettingsString("GiftCardPINValidRegex")))) {
            view?.showPinNumberError(NNSettingsString("GiftCardPINInvalidInlineError"))
            return true
        }

        //If we've got this far then reset the errors
        view?.showPinNumberError("")

        return false
    }

    /**
     * Tells the user why entry is disabled. The card limit is checked first; otherwise the balance
     * must already be covered.
     */
    override fun disabledCardEntryClick() {
        if (CheckoutManager.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            view?.showGiftCardError(NNSettingsString("GiftCardMaxAppliedError"))
        } else {
            view?.showGiftCardError(NNSettingsString("GiftCardBalanceCoveredMessage"))
        }
    }

    override fun checkAddedGiftCards() {
        view?.showLoader(cancellable = true)

        // On a failed fetch the screen closes after a toast, so it never shows a stale list.
        CheckoutRestClient.getAppliedGiftCards({ giftCards ->
            if (giftCards.isNotEmpty()) {

                view?.addGiftCardViews(giftCards)
            } else {
                view?.hideAppliedGiftCards()
            }

            CheckoutManager.data.checkoutBasket?.basket?.let {
                // Example: a basket total of 40.0 with cards of 25.0 and 30.0 sums to 55.0. A
                // remaining balance of 15.0 is shown, and entry is disabled with the apply button
                // kept visible. A null amount counts as zero.
                var giftCardValue = 0.0
                giftCards.forEach {
                    giftCardValue += it.amount.orZero()
                }

                if (it.total < giftCardValue) {
                    view?.showRemainingBalance((giftCardValue - it.total).formatPrice(CheckoutManager.data.billingCurrency))
                } else {
                    view?.hideRemainingBalance()
                }

                // Reaching the card limit hides the apply button. Full balance coverage below the
                // limit only disables entry.
                if (giftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
                    cardEntryEnabled = false
                    view?.enableCardEntry(false)
                    view?.showApplyButton(false)
                }
                else
                {
                    if (it.total > giftCardValue) {
                        cardEntryEnabled = true
                        view?.enableCardEntry(true)
                        view?.showApplyButton(true)
                    }
                    else
                    {
                        cardEntryEnabled = false
                        view?.enableCardEntry(false)
                        view?.showApplyButton(true)
                    }
                }
            } ?: view?.hideRemainingBalance()

            view?.hideLoader()
        }, { message ->
            toast(message)
            view?.finishActivity()
        })
    }

    override fun removeGiftCard(giftCardNumber: String?) {
        view?.showLoader(cancellable = true)
        // A null number is sent as an empty string.
        CheckoutRestClient.removeGiftCard(giftCardNumber
                ?: "", {
            // Success reloads the list, which also hides the loader and recomputes
            // cardEntryEnabled.
            checkAddedGiftCards()
            view?.setActivityResult()
            view?.showGiftCardError("")
        },
                {
                    view?.hideLoader()
                    view?.showGiftCardError(it)
                })
    }

    /**
     * The scanned code must match the barcode regex before it is split.
     */
    override fun handleScanResult(data: String) {

        if (!data.matches(Regex(NNSettingsString("GiftCardBarcodeValidRegex")))) {
            toast(NNSettingsString("GiftCardBarcodeInvalidError"))
            return
        }

        // The number is the first GiftCardNumberValidLength characters and the PIN is the last
        // GiftCardPinValidLength characters. For example, lengths 16 and 4 split a 20-character
        // code cleanly. A shorter code makes the two parts overlap.
        scannedCardNumber = data.take(NNSettingsInt("GiftCardNumberValidLength"))
        view?.setGiftCardNumber(scannedCardNumber)
        validateGiftCardNumber(scannedCardNumber)
        scannedPin = data.takeLast(NNSettingsInt("GiftCardPinValidLength"))
        view?.setGiftCardPin(scannedPin)
        validatePINNumber(scannedPin)
    }

    /**
     * The gates run in this order: card limit, balance covered, then field checks. Only then is a
     * request sent.
     */
    override fun addGiftCard(giftCardNumber: String, giftCardPIN: String) {

        if (CheckoutManager.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            view?.showGiftCardError(NNSettingsString("GiftCardMaxAppliedError"))
            return
        }

        if(!cardEntryEnabled) {
            view?.showGiftCardError(NNSettingsString("GiftCardBalanceCoveredMessage"))
            return
        }

        // Both checks run before the result is tested, so both fields show their errors at once.
        val giftCardNumberError = validateGiftCardNumber(giftCardNumber)
        val pinError = validatePINNumber(giftCardPIN)

        if (pinError || giftCardNumberError) {
            Timber.d("Invalid gift card information")
            return
        }

        view?.dismissKeyboard()

        view?.showLoader(cancellable = true)

        // When the stripped number and the PIN equal the last scan, the scanned security type key
        // is used. Otherwise the elvis falls back to GiftCardSecurityCodeType.
        val securityTypeSuffix = (giftCardNumber.replace(NNSettingsString("GiftCardNumberSeparator"), "").stripSpaces() == scannedCardNumber
                && giftCardPIN == scannedPin).then("GiftCardSecurityCodeTypeScanned")
        val giftCardSecurityType = NNSettingsString(securityTypeSuffix
                ?: "GiftCardSecurityCodeType")

        //Everything is valid so we can apply the card now
        RIRequest.createBuilder<AddGiftCardResponse>("APIAddGiftCard")
                .replacements(mapOf("{NUMBER}" to giftCardNumber.replace(NNSettingsString("GiftCardNumberSeparator"), "").stripSpaces(),
                        "{PIN}" to giftCardPIN, "{TYPE}" to giftCardSecurityType))
                .listener { response ->

                    response.data?.giftCard?.let {
                        // The new card is added to the shared list locally, so the count gates see
                        // it without a reload. The loader is not hidden here because the view
                        // returns to payment methods.
                        CheckoutManager.data.appliedGiftCards.add(it)
                    }

                    RITracking.trackCheckoutOption(CheckoutProgressStep.PAYMENT, NNSettingsString("FirebaseAnalyticsGiftCardOption"))

                    view?.returnSuccessToPaymentMethods()
                }
                .errorListener(GiftCardResponse::class.java) { response, _ ->
                    view?.hideLoader()

                    // Shows the first API error inline when a view exists. With no message, no
                    // view or no error body, the default API message is shown instead.
                    if (response != null && response.errors != null) {
                        view?.let {
                            val errorMessage = response.errors?.firstOrNull()?.message
                                    ?: NNSettingsString("DefaultApiErrorMessage")

                            it.showGiftCardError(errorMessage)
                        }
                                ?: toast(NNSettingsString("DefaultApiErrorMessage"))
                    } else {
                        toast(NNSettingsString("DefaultApiErrorMessage"))
                    }
                }
                .go()
    }

    /**
     * Uses the same gating as addGiftCard, so a scan cannot start when a card could not be
     * applied.
     */
    override fun scanClicked() {
        if (CheckoutManager.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            view?.showGiftCardError(NNSettingsString("GiftCardMaxAppliedError"))
        } else {
            if (cardEntryEnabled)
                view?.startScan()
            else
                view?.showGiftCardError(NNSettingsString("GiftCardBalanceCoveredMessage"))
        }
    }
}
