/*
 * Lets a shopper type or scan a gift card number and PIN during checkout, check them, send them to
 * the add-gift-card API and list the cards already applied against the basket total. onViewCreated
 * builds the form, wires listeners and loads the applied cards, and onShown adds the apply button
 * and the spinner. Typed input is grouped with a separator as it changes, and a scan fills both
 * fields through onActivityResult. buttonClick checks the card limit and cardEntryEnabled, runs
 * both validators and then submits, with listener objects calling back into this sheet. Limits,
 * patterns and all text come from settings lookups, and the applied cards come from
 * CheckoutSession.data.
 */
package com.ixnevia.android.utils.bottomsheets

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.ixnevia.android.R
import com.ixnevia.android.checkout.card.giftcard.model.AddGiftCardResponse
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import app.ApiRequest
import app.ViewIds
import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.databinding.BottomsheetGiftcardBinding as GiftCardSheetBinding
import app.extensions.CardNumberValidator as LuhnValidator
import app.extensions.afterTextChangedEditable
import app.extensions.errorListener
import app.extensions.formatPrice
import app.bottomsheet.listeners.AddGiftCardResponseHandler
import app.bottomsheet.listeners.GiftCardClickListener
import app.bottomsheet.listeners.ErrorToastHandler
import app.bottomsheet.listeners.GiftCardConfirmClickListener
import app.bottomsheet.listeners.GiftCardExpandRunnable
import app.bottomsheet.listeners.GiftCardListUpdater
import app.bottomsheet.listeners.GiftCardNumberFocusListener
import app.bottomsheet.listeners.GiftCardPinFocusListener
import app.bottomsheet.listeners.GiftCardRemoveClickListener
import app.bottomsheet.listeners.GiftCardResponseHandler
import app.bottomsheet.listeners.GiftCardRetryClickListener
import app.bottomsheet.listeners.GiftCardScanPermissionListener
import app.bottomsheet.listeners.PinInstructionsClickListener
import app.bottomsheet.listeners.SecurityCodeTypeScanned
import app.extensions.stripSpaces
import app.extensions.underline
import app.extensions.vibrate
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.isMultipleOf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import e.j.a.a.permission.PermissionHelper
import timber.log.Timber

class GiftCardBottomSheet : BaseBottomSheet() {
    /**
     * Last scanned card number, kept so buttonClick can tell whether the submitted values came
     * from a scan.
     */
    var scannedCardNumber = ""
    /**
     * Last scanned PIN, compared with the PIN field in buttonClick for the same purpose.
     */
    var scannedPin = ""
    /**
     * Reset to false by clearInputs.
     */
    var entryInProgress = false
    /**
     * Null until onShown inflates it, so showSpinner and hideSpinner do nothing before then.
     */
    var spinnerView: View? = null
    /**
     * When false, startCardScan and buttonClick show the balance-covered message instead of
     * scanning or submitting.
     */
    var cardEntryEnabled = true
    /**
     * Set by Factory.newInstance and invoked with the applied flag once renderAppliedCards'
     * refresh completes.
     */
    var buttonCallback: ((Boolean) -> Unit)? = null

    // Toggles whether the card number and PIN fields accept input
    internal fun enableCardEntry(enabled: Boolean, showButton: Boolean) {
        // Stored so that scan and submit respect this state, not only the fields' focusability.
        cardEntryEnabled = enabled
        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).isFocusable = enabled
        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).isFocusableInTouchMode = enabled
        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit).isFocusable = enabled
        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit).isFocusableInTouchMode = enabled

        if (enabled) {
            requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit)
                .setOnClickListener(null)
            requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit)
                .setOnClickListener(null)
        } else {
            // While entry is disabled the fields cannot take focus, so taps are routed to
            // GiftCardClickListener instead of opening the keyboard.
            requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit)
                .setOnClickListener(GiftCardClickListener(this))
            requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit)
                .setOnClickListener(GiftCardClickListener(this))
        }

        // Passing false also hides the button and shows the blocked message through
        // showApplyButton.
        showApplyButton(showButton)
    }

    internal fun hideRemainingBalance() {
        requireView().findViewById<View>(ViewIds.gift_card_balance_text).gone()
    }

    internal fun hideSpinner() {
        spinnerView?.gone()
    }

    internal fun showRemainingBalance(balance: String) {
        requireView().findViewById<View>(ViewIds.gift_card_balance_text).show()
        // The balance is substituted into the settings format at the {VALUE} placeholder.
        requireView().findViewById<TextView>(ViewIds.gift_card_balance_text).text = NNSettingsString(
            "GiftCardRemainingGCBalanceFormat",
            mapOf("{VALUE}" to balance)
        )
    }

    fun clearInputs() {
        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).apply {
            setText("")
            clearFocus()
        }
        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit).apply {
            setText("")
            clearFocus()
        }
        // Clears both the separate PIN message view and the card number's inline error, so an
        // emptied form shows no stale errors.
        showPinErrorMessage("")
        showPinNumberError("")
        entryInProgress = false
    }

    fun showBlockedMessage() {
        // The card limit is checked first, so reaching it shows the limit error even when the
        // balance is also covered.
        if (CheckoutSession.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            showPinErrorMessage(NNSettingsString("GiftCardMaxAppliedError"))
        } else {
            showPinErrorMessage(NNSettingsString("GiftCardBalanceCoveredMessage"))
        }
    }

    fun renderAppliedCards(applied: Boolean) {
        // Rows are rebuilt from scratch each time, so repeated calls do not duplicate cards.
        view?.findViewById<LinearLayout>(ViewIds.gift_card_placeholder)?.removeAllViews()
        requireView().findViewById<View>(ViewIds.gift_card_applied_layout).show()

        val basketTotal = CheckoutSession.data.checkoutBasket
                ?.basket
                ?.total
                .orZero()
        // Running remainder of the basket total. Each card shows only the part it actually covers.
        var workingTotal = basketTotal

        CheckoutSession.data.appliedGiftCards.forEach { card ->
            val view = layoutInflater.inflate(
                R.layout.item_gift_card,
                requireView().findViewById(ViewIds.gift_card_placeholder),
                false
            )

            card.amount?.let {
                val doubleValue = it.toDouble()
                // Example: with a total of 30 and cards of 20 and 25, the first row shows 20 and
                // leaves 10, and the second shows 10 instead of 25. A card with no amount is
                // listed but does not reduce the remainder.
                if (workingTotal < doubleValue) {
                    view.findViewById<TextView>(ViewIds.gift_price).text =
                        workingTotal.formatPrice(CheckoutSession.data.billingCurrency)
                } else {
                    view.findViewById<TextView>(ViewIds.gift_price).text =
                        doubleValue.formatPrice(CheckoutSession.data.billingCurrency)
                }

                workingTotal = maxOf(0.0, workingTotal - doubleValue)
            }

            // The full card number is the row tag. Only the last four characters are shown, via
            // the {LAST_4} placeholder.
            view.tag = card.cardNumber
            view.findViewById<TextView>(ViewIds.gift_card_number).text = NNSettingsString(
                "GiftCardAppliedDisplayFormat",
                mapOf("{LAST_4}" to (card.cardNumber ?: "").takeLast(4))
            )
            view.findViewById<TextView>(ViewIds.gift_remove).text =
                NNSettingsString("GiftCardRemoveButton").underline()
            view.findViewById<TextView>(ViewIds.gift_remove).setOnClickListener(
                GiftCardRemoveClickListener(this, card)
            )

            requireView().findViewById<LinearLayout>(ViewIds.gift_card_placeholder).addView(view)
        }

        showSpinner()
        // After the rows are drawn, the list is fetched again. When that completes, buttonCallback
        // receives the applied flag and the sheet expands.
        CheckoutApi.getAppliedGiftCards(
            GiftCardListUpdater(
                {
                    buttonCallback?.invoke(applied)
                    setStateExpanded()
                },
                this,
                false
            ),
            ErrorToastHandler(this)
        )
        spinnerView?.gone()
    }

    // The scan text and image: a scan replaces what was typed
    fun resetEntry() {
        clearInputs()
        startCardScan()
    }

    fun startCardScan() {
        // Same order of checks as buttonClick: card limit first, then whether entry is enabled,
        // and only then a camera permission request.
        if (CheckoutSession.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            showPinErrorMessage(NNSettingsString("GiftCardMaxAppliedError"))
        } else {
            if (cardEntryEnabled) {
                PermissionHelper.INSTANCE.requestPermission(
                    Manifest.permission.CAMERA,
                    GiftCardScanPermissionListener(this)
                )
            } else {
                showPinErrorMessage(NNSettingsString("GiftCardBalanceCoveredMessage"))
            }
        }
    }

    fun showPinErrorMessage(error: String) {
        requireView().findViewById<TextView>(ViewIds.gift_card_pin_error_message).text = error

        // Visibility follows GiftCardNotEmptyCheck on the message, so clearing the text with an
        // empty string also controls whether the view shows.
        requireView().findViewById<View>(ViewIds.gift_card_pin_error_message)
            .showIf(predicate = GiftCardNotEmptyCheck(error))

        // Posted to the current thread's looper, so GiftCardExpandRunnable runs after this call
        // returns and after the view changes above.
        Handler().post(GiftCardExpandRunnable(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only scanner results are handled. Null or empty scan contents are ignored without any
        // message.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentIntegrator.parseActivityResult(resultCode, data)?.contents?.takeIf {
                it.isNotEmpty()
            }?.let { scannedData ->
                if (NNSettingsBool("BarcodeScanVibrateEnabled")) {
                    context?.vibrate()
                }

                // A scan that fails the barcode pattern only shows a toast and leaves both fields
                // as they were.
                if (!scannedData.matches(NNSettingsString("GiftCardBarcodeValidRegex").toRegex())) {
                    toast(NNSettingsString("GiftCardBarcodeInvalidError"))
                    return
                }

                // The number is taken from the start of the scan and the PIN from its end. For
                // example, with lengths 16 and 4, a 20-character scan splits into characters 1–16
                // and 17–20.
                scannedCardNumber = scannedData.take(NNSettingsInt("GiftCardNumberValidLength"))
                requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit)
                    .setText(scannedCardNumber)
                // Validation runs right away, so a scanned card that fails shows its inline error
                // without waiting for the apply button.
                validateCardNumber(scannedCardNumber)

                scannedPin = scannedData.takeLast(NNSettingsInt("GiftCardPinValidLength"))
                requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit)
                    .setText(scannedPin)
                validatePin(scannedPin)
            }
        }
    }

    override fun onShown() {
        super.onShown()
        showApplyButton(true)

        // Inflated without attaching and then added by hand, so the spinner overlays the sheet
        // container rather than the form.
        spinnerView = sheetContainer?.layoutInflater()?.inflate(
            R.layout.partial_spinner,
            sheetContainer,
            false
        )?.also {
            sheetContainer?.addView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The gift card layout is placed into the base sheet's placeholder, so every later lookup
        // by ViewIds depends on this step running first.
        requireView().findViewById<LinearLayout>(ViewIds.bottomsheet_placeholder_layout).addView(
            GiftCardSheetBinding.inflate(layoutInflater).root
        )

        requireView().findViewById<TextView>(ViewIds.bottomsheet_header_title)
            .text = NNSettingsString("GiftCardBottomSheetTitle")

        requireView().findViewById<TextView>(ViewIds.gift_card_scan_text).text =
            NNSettingsString("GiftCardBottomSheetScanText").underline()
        requireView().findViewById<TextView>(ViewIds.gift_card_scan_text)
            .setOnClickListener(GiftCardRetryClickListener(this))
        requireView().findViewById<ImageView>(ViewIds.gift_card_scan_image)
            .setOnClickListener(GiftCardConfirmClickListener(this))

        // Runs before onShown has created spinnerView, so showSpinner has no visible effect on
        // this first load.
        loadAppliedGiftCards()

        // Add pin info icon dynamically in TextInputLayout's FrameLayout
        (requireView().findViewById<TextInputLayout>(ViewIds.gift_card_pin_layout).getChildAt(0) as? FrameLayout)?.apply {
            val padded = 20.dpToPx()
            val iconView = FrameLayout.LayoutParams(padded, padded).let {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.marginEnd = 16.dpToPx()
                ImageView(this@GiftCardBottomSheet.context).apply {
                    layoutParams = it
                    setImageResource(R.drawable.icn_info)
                    setOnClickListener(PinInstructionsClickListener(this@GiftCardBottomSheet))
                }
            }
            addView(iconView)
        }

        requireView().findViewById<EditText>(ViewIds.gift_card_number_edit)
            .afterTextChangedEditable { giftCardNumber ->
                val separator = NNSettingsString("GiftCardNumberSeparator")
                showGiftCardNumberError("")

                // With no separator configured, the number is left exactly as typed.
                if (separator.isEmpty()) return@afterTextChangedEditable

                // Drop a separator left at the end of a group, e.g. after deleting a character
                if (giftCardNumber.length > 0 && giftCardNumber.length.isMultipleOf(5)
                    && separator.first() == giftCardNumber.last()) {
                    giftCardNumber.delete(
                        giftCardNumber.length - 1, giftCardNumber.length
                    )
                }

                // Insert the separator before the character that starts a new group
                if (giftCardNumber.length > 0 && giftCardNumber.length.isMultipleOf(5)) {
                    giftCardNumber.insert(
                        giftCardNumber.length - 1, separator.first().toString()
                    )
                }
            }

        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit)
            .onFocusChangeListener = GiftCardNumberFocusListener(this)

        requireView().findViewById<EditText>(ViewIds.gift_card_pin_edit).afterTextChangedEditable {
            showPinNumberError("")
        }

        requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit)
            .onFocusChangeListener = GiftCardPinFocusListener(this)
    }

    fun showSpinner() {
        spinnerView?.show()
    }

    fun validateCardNumber(giftCardNumber: String): Boolean {
        val separator = NNSettingsString("GiftCardNumberSeparator")
        // Separators and spaces are removed before any check, so the checks and the duplicate
        // comparison use only the bare number.
        val cleanedGiftCardNumber = giftCardNumber
                .replace(separator, "")
                .stripSpaces()

        // Returns true when the number is invalid and false when it passes. Checks run in order:
        // pattern, then Luhn, then duplicate, and the first failure sets the inline error.
        if (!cleanedGiftCardNumber.matches(NNSettingsString("GiftCardNumberValidRegex").toRegex())) {
            showGiftCardNumberError(NNSettingsString("GiftCardInvalidInlineError"))
            return true
        }

        if (!LuhnValidator.validate(cleanedGiftCardNumber)) {
            showGiftCardNumberError(NNSettingsString("GiftCardLuhnError"))
            return true
        }

        // A card already in the applied list is rejected, comparing the cleaned number with each
        // stored card number.
        if (CheckoutSession.data.appliedGiftCards.any {
            it.cardNumber == cleanedGiftCardNumber
        }) {
            showGiftCardNumberError(NNSettingsString("GiftCardAlreadyAppliedError"))
            return true
        }

        showGiftCardNumberError("")

        return false
    }

    fun validatePin(giftCardPIN: String): Boolean {
        // Returns true when the PIN fails the settings pattern, matching validateCardNumber's
        // convention.
        if (!giftCardPIN.matches(NNSettingsString("GiftCardPINValidRegex").toRegex())) {
            showPinNumberError(NNSettingsString("GiftCardPINInvalidInlineError"))
            return true
        }

        showPinNumberError("")

        return false
    }

    fun showApplyButton(show: Boolean) {
        if (show) {
            showButton(NNSettingsString("GiftCardBottomSheetConfirmButton"))
            updateButtonStyle(R.style.PrimaryButton)
        } else {
            // Hiding the button also explains why, through showBlockedMessage.
            hideButton()
            showBlockedMessage()
        }
    }

    fun showGiftCardNumberError(error: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.gift_card_number_layout).error = error
    }

    fun showPinNumberError(error: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.gift_card_pin_layout).error = error
    }

    /**
     * By default the spinner is hidden when the list update finishes, and no extra callback runs.
     */
    fun loadAppliedGiftCards(
            hideSpinnerOnComplete: Boolean = true,
            onComplete: (() -> Unit)? = null
    ) {
        showSpinner()
        CheckoutApi.getAppliedGiftCards(
            GiftCardListUpdater(onComplete, this, hideSpinnerOnComplete),
            ErrorToastHandler(this)
        )
    }

    override fun buttonClick() {
        val giftCardNumber = requireView().findViewById<TextInputEditText>(ViewIds.gift_card_number_edit)
            .text.toString()
        val giftCardPin = requireView().findViewById<TextInputEditText>(ViewIds.gift_card_pin_edit)
            .text.toString()

        // Limit and enabled checks come before validation, so a blocked sheet never shows field
        // errors.
        if (CheckoutSession.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
            showPinErrorMessage(NNSettingsString("GiftCardMaxAppliedError"))
        } else if (!cardEntryEnabled) {
            showPinErrorMessage(NNSettingsString("GiftCardBalanceCoveredMessage"))
        } else {
            // Both validators run before the check, so both fields show their errors at once
            // instead of stopping at the first.
            val invalidNumber = validateCardNumber(giftCardNumber)
            val invalidPin = validatePin(giftCardPin)
            if (invalidNumber || invalidPin) {
                Timber.d(null as Throwable?, "Invalid gift card information")
                return
            }

            // The spinner stays up until one of the response handlers reacts.
            showSpinner()

            val giftCardNumberNoSeparator = giftCardNumber
                    .replace(NNSettingsString("GiftCardNumberSeparator"), "")
                    .stripSpaces()

            // If the submitted number (without separators) and PIN both equal the last scanned
            // values, the key SecurityCodeTypeScanned is used. Otherwise the key is
            // "GiftCardSecurityCodeType".
            val securityCodeType = NNSettingsString(
                ((scannedCardNumber == giftCardNumberNoSeparator && scannedPin == giftCardPin)
                        then SecurityCodeTypeScanned) ?: "GiftCardSecurityCodeType"
            )

            // The number sent has no separators, and the PIN is sent as typed. Success goes to
            // AddGiftCardResponseHandler, and error bodies are parsed as GiftCardResponse for
            // GiftCardResponseHandler.
            ApiRequest(AddGiftCardResponse::class.java, "APIAddGiftCard")
                .replacements(
                    mapOf(
                        "{NUMBER}" to giftCardNumberNoSeparator,
                        "{PIN}" to giftCardPin,
                        "{TYPE}" to securityCodeType
                    )
                )
                .listener(AddGiftCardResponseHandler(this))
                .errorListener(GiftCardResponse::class.java, GiftCardResponseHandler(this))
                .go()
        }
    }

    companion object Factory {
        /**
         * The callback is stored on the new sheet and later called from renderAppliedCards with
         * whether cards were applied.
         */
        fun newInstance(buttonCallback: (allCardsApplied: Boolean) -> Unit) =
            GiftCardBottomSheet()
                .apply {
                    this.buttonCallback = buttonCallback
                }
    }
}
