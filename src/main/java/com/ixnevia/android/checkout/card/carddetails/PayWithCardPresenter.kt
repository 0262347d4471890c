/*
 * Drives the pay-by-card checkout screen. On init it reads the available payment types from
 * CheckoutManager.data and either preselects the first saved card or switches to new-card entry.
 * It then fetches addresses to pick a billing address and show the pay button. When the user
 * proceeds, it validates either the typed card or the saved card's CVV and stores the card in
 * CheckoutManager.data, then sends the billing address and reloads the basket. The lateinit
 * availableMethods must be set by init before any card or validation method runs. isCardEntryMode
 * and selectedCard decide which branch proceeding and CVV validation take.
 */
package com.ixnevia.android.checkout.card.carddetails

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.color
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.CheckoutPresenter
import com.ixnevia.android.checkout.CheckoutRestClient
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes
import com.ixnevia.android.checkout.paymentmethod.model.CardType
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.forms.model.CardMask
import com.ixnevia.android.forms.model.CardMasks
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking
import app.extensions.CardNumberValidator as Luhn
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString

import java.util.Calendar

import timber.log.Timber

/**
 * cardMasks may be null, in which case card entry shows no accepted-card icons.
 */
class PayWithCardPresenter(private val cardMasks: CardMasks?)
    : CheckoutPresenter<PayWithCardContract.View>(), PayWithCardContract.Presenter {

    /**
     * Assigned only in init when payment types exist; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var availableMethods: AvailablePaymentTypes
    /**
     * True while the user types a new card rather than using a saved one.
     */
    private var isCardEntryMode = false
    private var selectedCard: SavedCard? = null

    /**
     * Keeps selectedCard and CheckoutManager.data.paymentCard in step; passing null clears both
     * without updating the view.
     */
    private fun setSelectedCard(card: SavedCard?) {
        selectedCard = card
        if (card != null) {
            view?.setCardDetails(card)
            // The CVV limit comes from the card type matching the saved card's brand, falling back
            // to the default length from settings when the brand is not offered.
            view?.setCvvLimit(availableMethods.cardTypeFromBrand(card.brand)?.securityNumberLength ?: NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault"))
        }

        CheckoutManager.data.paymentCard = card
    }

    // Sends the chosen billing address before re-checking the basket state
    private fun submitBillingAddress() {
        val billingAddress = CheckoutManager.data.billingAddress
        if (billingAddress != null) {
            // On success the basket is reloaded through checkState, so the loader stays up until
            // that request ends.
            CheckoutRestClient.setBillingAddress(billingAddress, {
                checkState()
            }, {
                view?.displaySnackbar(it)
                view?.hideLoader()
            })
        } else {
            view?.displaySnackbar("PayWithCardNoBillingError")
            view?.hideLoader()
        }
    }

    /**
     * Either outcome hides the loader; failures also surface the error message.
     */
    private fun checkState() {
        CheckoutRestClient.getCheckoutBasket({
            view?.hideLoader()
        }, {
            view?.displaySnackbar(it)
            view?.hideLoader()
        })
    }

    /**
     * Reloading the billing address afterwards lets the address tied to this card win the
     * selection.
     */
    override fun cardChanged(card: SavedCard) {
        setSelectedCard(card)
        isCardEntryMode = false
        view?.setHeader(NNSettingsString("SavedCardSectionLabel"))
        loadDefaultBillingAddress()
    }

    override fun cardEntryMode() {
        isCardEntryMode = true
        view?.setupForCardEntry()
        setSelectedCard(null)
        view?.setHeader(NNSettingsString("AddCardSectionHeader"))

        // Only masks whose brand code is among the accepted card types contribute icons. For
        // example, accepted types of brand A with masks for A and B show only A's icon tags.
        cardMasks?.let { cardMasks ->
            val cardTypes = availableMethods.cardTypes ?: emptyList()
            val brandCodes = cardTypes.map { it.brandCode }
            val iconTags = cardMasks.cards
                    .filter { it.brandCode in brandCodes }
                    .flatMap { it.iconTags }
            view?.showAvailableCardTypes(iconTags)
        }
    }

    /**
     * The CVV limit follows whichever brand the typed number currently matches.
     */
    override fun cardNumberUpdate(cardMask: CardMask) {
        view?.setCvvLimit(availableMethods.cardTypeFromBrand(cardMask.brandCode)?.securityNumberLength ?: NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault"))
    }

    override fun addAddressClicked() {
        view?.goToNewAddress()
    }

    override fun changeAddressClicked() {
        view?.goToBillingSelection()
    }

    override fun changeCardClicked() {
        view?.goToCardSelection()
    }

    override fun init() {
        view?.showLoader(true, true)
        val paymentMethods = CheckoutManager.data.availablePaymentType
        if (paymentMethods != null) {
            availableMethods = paymentMethods
            val card = availableMethods.cards.firstOrNull()
            if (card != null) {
                cardChanged(card)
            } else {
                cardEntryMode()
            }
        } else {
            view?.finishActivity()
        }
        // Runs for both the saved-card and entry branches, so entry mode also gets a billing
        // address.
        loadDefaultBillingAddress()
    }

    override fun loadDefaultBillingAddress() {
        view?.showLoader(true, true)
        CheckoutRestClient.getAddresses(success = { response ->
            val addresses = response.getFilteredAddresses(AddressType.BILLING)
            if (addresses.isNotEmpty()) {
                // Preference order: the address whose id matches the selected card's billing
                // address, then the one flagged default, then the first in the list. With no
                // selected card, only the last two apply.
                val billingAddress = addresses.find {
                    it.id == selectedCard?.billingAddress?.id
                } ?: addresses.find {
                    it.default
                } ?: addresses[0]

                // proceedClicked refuses to continue while this shared value is null.
                CheckoutManager.data.billingAddress = billingAddress
                view?.showSelectedAddress(billingAddress)
            }
            view?.hideLoader()
            view?.setStickySummary(CheckoutManager.data.checkoutBasket)

            val context = NNApplication.getContext()
            view?.showSummaryButton(
                    buttonLabelString = NNSettingsString("PaymentOptionsViewPayWithCardButton"),
                    buttonBackgroundRes = R.drawable.btn_ripple_transactional,
                    buttonTextColourInt = context.color(R.color.nri_body_default_text_color))
        }, failure = {
            view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            view?.finishActivity()
        })
    }

    override fun proceedClicked(cardNumber: String, expiry: String, cvv: String, saveCard: Boolean) {
        view?.dismissKeyboard()

        // Spaces and separators are stripped so that brand detection and the stored number use
        // digits only.
        val cardNumberCleaned = cardNumber.filter { it.isDigit() }
        // Checked before any card validation, so a missing address blocks both branches.
        if (CheckoutManager.data.billingAddress == null) {
            view?.displaySnackbar(NNSettingsString("PayWithCardNoBillingError"))
            return
        }
        if (isCardEntryMode) {
            // The && short-circuits, so only the first failing check shows its error. Each
            // validator sets or clears its own field error.
            if (validateCardNumber(cardNumber) && validateCardCvv(cvv, cardNumber) && validateCardExpiry(expiry)) {
                view?.showLoader(false, true)
                val expiryMonth: Int?
                val expiryYear: Int?
                val (expiryMonthRaw, expiryYearRaw) = expiry.split("/").map { it.toInt() }

                expiryMonth = expiryMonthRaw
                expiryYear = expiryYearRaw + 2000

                // validateCardNumber already rejected numbers with no card type. If this still
                // returns null, nothing is submitted.
                val cardType = availableMethods.cardTypeFromNumber(cardNumberCleaned)
                if (cardType != null) {
                    val paymentCard = SavedCard(cardType.brandCode,
                            expiryMonth.toString(),
                            expiryYear.toString(),
                            cardNumberCleaned.takeLast(4),
                            nickname = cardType.displayName)
                    paymentCard.cardNumber = cardNumberCleaned
                    paymentCard.securityCode = cvv
                    paymentCard.saveCard = saveCard
                    CheckoutManager.data.paymentCard = paymentCard
                    // The card is appended to the saved cards only if that list exists.
                    CheckoutManager.data.savedCards?.add(paymentCard)
                    RITracking.trackCheckoutOption(CheckoutProgressStep.PAYMENT, cardType.brandCode)
                    submitBillingAddress()
                    Timber.i("Pay with new card, first card = [$isCardEntryMode]")
                }
            }
        } else {
            // Saved cards need only a CVV, and it must exactly match the brand's length. A brand
            // not in the available types is rejected here.
            selectedCard?.let { selectedCard ->
                val cardType = availableMethods.cardTypeFromBrand(selectedCard.brand)
                val cvvLength = cvv.length

                if (cardType != null && cvvLength == cardType.securityNumberLength) {
                    view?.setCardCvvError(null)
                    Timber.i("Pay with saved card")
                    selectedCard.securityCode = cvv
                    RITracking.trackCheckoutOption(CheckoutProgressStep.PAYMENT, selectedCard.brand)
                    submitBillingAddress()
                } else {
                    view?.setCardCvvError(NNSettingsString("PaymentOptionsInvalidCVV"))
                }
            }
        }
    }

    override fun scanClicked() {
        view?.startCardScan()
    }

    override fun scanInfoClicked() {
        view?.showScanHelpDialog()
    }

    override fun validateCardCvv(cvv: String, number: String?): Boolean {
        // The card type comes from the typed number in entry mode, and otherwise from the saved
        // card's brand.
        val cardType: CardType? = if (isCardEntryMode && number != null) {
            val numberCleaned = number.filter { it.isDigit() }
            availableMethods.cardTypeFromNumber(numberCleaned)
        } else {
            selectedCard?.let { availableMethods.cardTypeFromBrand(it.brand) }
        }

        // With no card type found, any CVV passes. Against a card type requiring 4 digits, "123"
        // fails.
        if (cardType != null && cvv.length != cardType.securityNumberLength) {
            view?.setCardCvvError(NNSettingsString("PaymentOptionsInvalidCVV"))
            return false
        }
        view?.setCardCvvError(null)

        return true
    }

    override fun validateCardExpiry(expiry: String): Boolean {
        // Validate format first
        if (!Regex(NNSettingsString("CARDEXPIRYRegex")).matches(expiry)) {
            view?.setCardExpiryError(NNSettingsString("PaymentOptionsInvalidExpiry"))
            return false
        }

        // Validate expiry is not in the past
        val expiryMonth: Int?
        val expiryYear: Int?
        val (expiryMonthRaw, expiryYearRaw) = expiry.split("/").map { it.toInt() }

        expiryMonth = expiryMonthRaw
        expiryYear = expiryYearRaw + 2000

        // Calendar.MONTH is zero-based, so 1 is added to compare with the card's 1–12 month.
        val currentMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1)
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        // A card stays valid through its whole expiry month. An expiry of month 5 in the current
        // year passes during month 5 and fails from month 6.
        if (expiryYear < currentYear || (currentYear == expiryYear && expiryMonth < currentMonth)) {
            view?.setCardExpiryError(NNSettingsString("NewCardFormInvalidExpiry"))
            return false
        }

        view?.setCardExpiryError(null)
        return true
    }

    override fun validateCardNumber(number: String): Boolean {
        val cardNumberCleaned = number.filter { it.isDigit() }

        val cardType = availableMethods.cardTypeFromNumber(cardNumberCleaned)
        // A number matching no card type always fails. The Luhn checksum is applied only when the
        // setting enables it.
        if (cardType == null || (NNSettingsBool("PerformCardLuhnValidation") && !Luhn.validate(cardNumberCleaned))) {
            view?.setCardNumberError(NNSettingsString("PaymentOptionsInvalidCardNumber"))
            return false
        }
        view?.setCardNumberError(null)

        return true
    }
}
