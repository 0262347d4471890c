/*
 * Runs the checkout screen where the shopper either types card details or sees a saved card, and
 * passes all decisions to a CardPaymentPresenter. onCreate sets labels and listeners, then calls
 * presenter.init, and the presenter answers through the CardEntryView methods such as
 * setupForCardEntry, setCardDetails and the error setters. The sticky summary button sends the raw
 * field text to the presenter. Card scan, card selection, billing selection and new address
 * screens are started for a result, and onActivityResult routes their answers by request code. The
 * two stored text watchers are shared between the two modes and are always removed before they are
 * replaced.
 */
package com.ixnevia.android.checkout.card.carddetails

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager

import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.addaddress.AddAddressActivity
import com.ixnevia.android.checkout.addresses.selectaddress.BillingAddressSelectionActivity
import com.ixnevia.android.checkout.card.cardselection.CardSelectionActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.forms.model.CardMasks
import com.ixnevia.android.orderhistory.model.CheckoutAddress

import e.j.a.a.permission.PermissionCallback
import e.j.a.a.permission.PermissionHelper
import com.cyrolor.framework.nnbase.extensions.KeyboardUtils
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.settings.SettingsAccessor
import app.checkout.callbacks.CheckoutSession
import app.checkout.payment.cardentry.AddAddressClickListener
import app.checkout.payment.cardentry.CardCvvFocusListener
import app.checkout.payment.cardentry.CardEntryView
import app.checkout.payment.cardentry.CardExpiryFocusListener
import app.checkout.payment.cardentry.CardNumberFocusListener
import app.checkout.payment.cardentry.CardPaymentPresenter
import app.checkout.payment.cardentry.ChangeAddressClickListener
import app.checkout.payment.cardentry.ChangeCardClickListener
import app.checkout.payment.cardentry.ConsumeKeyListener
import app.checkout.payment.cardentry.NoOpKeyListener
import app.checkout.payment.cardentry.ScanClickListener
import app.checkout.payment.cardentry.ScanInfoClickListener
import app.databinding.ActivityPayWithCardBinding
import app.extensions.StyledText
import app.extensions.afterTextChanged
import app.ui.dialog.MessageDialog
import app.extensions.snackbar
import app.extensions.underline
import app.forms.cardmask.CardNumberMaskWatcher
import app.forms.cardmask.ExpiryDateTextWatcher

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import kotlinx.android.synthetic.main.activity_pay_with_card.*

class PayWithCardActivity: CheckoutActivity<CardEntryView, CardPaymentPresenter>(), CardEntryView {

    // Card number formatting rules read from settings. They are handed to the presenter in
    // createPresenter and used to build the number mask watcher; when this is null, no mask
    // watcher is attached.
    private val cardMasks: CardMasks? = SettingsAccessor.`object`("CardNumberFormattingConfig", "", CardMasks::class.java)

    // The watchers currently attached, kept so each can be removed before a new one is added.
    // Without the removal, repeated setupForCardEntry calls would stack watchers, and saved-card
    // text would pass through them.
    private var numberWatcher: TextWatcher? = null
    private var expiryWatcher: TextWatcher? = null

    // Request codes that onActivityResult uses to tell apart the four screens started for a
    // result.
    companion object {
        private const val SCAN_REQUEST_CODE = 100
        private const val CHANGE_CARD_REQUEST_CODE = 101
        private const val BILLING_ADDRESS_REQUEST_CODE = 102
        private const val ADD_ADDRESS_REQUEST_CODE = 103
        const val sentinel = 0
    }

    // presenter.init runs last, after the layout is inflated and every listener is attached, so
    // the views it fills in through the view callbacks are ready.
    override fun onCreate() {
        inflateScrollView(ActivityPayWithCardBinding.inflate(layoutInflater).root)

        // apply secure flag
        if(NNSettingsBool("UseSecureFlagInCheckout")) {
            // FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays
            // while card data is on screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        title = NNSettingsString("CardDetailsViewTitle")
        pay_with_card_scan.text = NNSettingsString("CardDetailsScanCardLabel").underline()
        pay_with_card_change.text = NNSettingsString("ChangeCardLabel").underline()
        pay_with_card_add_address.text = NNSettingsString("AddBillingAddressText")

        pay_with_card_cvv_layout.hint = NNSettingsString("CardDetailsCvvPlaceholder")
        pay_with_card_number_layout.hint = NNSettingsString("CardDetailsCardNumberPlaceholder")
        pay_with_card_expiry_layout.hint = NNSettingsString("CardDetailsCardExpiryPlaceholder")

        pay_with_card_info.showIf { NNSettingsBool("ShowCardScanInfoIcon") }

        pay_with_card_info.setOnClickListener(ScanInfoClickListener(this))
        pay_with_card_change.setOnClickListener(ChangeCardClickListener(this))
        pay_with_card_address.setOnClickListener(ChangeAddressClickListener(this))
        pay_with_card_add_address.setOnClickListener(AddAddressClickListener(this))
        pay_with_card_scan.setOnClickListener(ScanClickListener(this))

        // Clearing the card number also empties expiry and CVV and drops their errors. Any edit to
        // the number clears only the number error.
        pay_with_card_number.afterTextChanged {
            // cleanup if the number has been cleared
            if (it.isEmpty()) {
                pay_with_card_expiry.setText("")
                pay_with_card_cvv.setText("")
                setCardExpiryError(null)
                setCardCvvError(null)
            }
            setCardNumberError(null)
        }

        pay_with_card_expiry.afterTextChanged {
            setCardExpiryError(null)
        }

        pay_with_card_cvv.afterTextChanged {
            setCardCvvError(null)
        }

        // The CVV focus listener is set once here. The number and expiry focus listeners are set
        // in setupForCardEntry, because setCardDetails nulls them.
        pay_with_card_cvv.onFocusChangeListener = CardCvvFocusListener(this)

        presenter.init()
    }

    // Only raw text and the save checkbox state are passed on. Validation is left to the
    // presenter, which reports back through the set*Error methods.
    override fun onStickySummaryButtonClick() {
        presenter.proceedClicked(
            pay_with_card_number.text.toString(),
            pay_with_card_expiry.text.toString(),
            pay_with_card_cvv.text.toString(),
            pay_with_card_save.isChecked
        )
    }

    // Collapsing the summary also drops focus and hides the keyboard, so no field stays in editing
    // state behind it.
    override fun collapseSummary() {
        super.collapseSummary()
        window.currentFocus?.clearFocus()
        KeyboardUtils.hideKeyboard(this)
    }

    override fun setHeader(title: String) {
        pay_with_card_header.text = title
    }

    // Undoes the read-only state that setCardDetails applies: it restores the numeric input type,
    // focus, selection and a pass-through key listener, then shows the new-card group.
    override fun setupForCardEntry() {
        pay_with_card_number.setText("")
        pay_with_card_number.inputType = InputType.TYPE_CLASS_NUMBER
        pay_with_card_number.isFocusable = true
        pay_with_card_number.isClickable = true
        pay_with_card_number.setTextIsSelectable(true)
        pay_with_card_number.setOnKeyListener(NoOpKeyListener.INSTANCE)

        pay_with_card_expiry.setText("")
        pay_with_card_expiry.inputType = InputType.TYPE_CLASS_NUMBER
        pay_with_card_expiry.isFocusable = true
        pay_with_card_expiry.isClickable = true
        pay_with_card_expiry.setTextIsSelectable(true)
        pay_with_card_expiry.setOnKeyListener(NoOpKeyListener.INSTANCE)

        pay_with_card_new_group.show()
        pay_with_card_saved_group.gone()

        pay_with_card_cvv_layout.hint = NNSettingsString("CardDetailsCvvPlaceholder")

        // The number field accepts only digits and spaces.
        pay_with_card_number.keyListener = DigitsKeyListener.getInstance("0123456789 ")
        // The old watcher is removed before a new one is built, so calling this method again
        // leaves exactly one watcher per field.
        pay_with_card_number.removeTextChangedListener(numberWatcher)
        // The mask watcher reports a detected card type to presenter.cardNumberUpdate only when it
        // is non-null.
        cardMasks?.let {
            numberWatcher = CardNumberMaskWatcher(
                it, pay_with_card_number,
                iconContainer = {
                    pay_with_card_icons
                },
                cardTypeCallback = {
                    it?.run(presenter::cardNumberUpdate)
                }
            ).apply(pay_with_card_number::addTextChangedListener)
        }

        // The expiry field accepts digits and a slash. Its watcher is replaced the same way as the
        // number watcher.
        pay_with_card_expiry.keyListener = DigitsKeyListener.getInstance("0123456789/")
        pay_with_card_expiry.removeTextChangedListener(expiryWatcher)
        expiryWatcher = ExpiryDateTextWatcher(pay_with_card_expiry).apply(pay_with_card_expiry::addTextChangedListener)
        pay_with_card_expiry.onFocusChangeListener = CardExpiryFocusListener(this)

        pay_with_card_number.onFocusChangeListener = CardNumberFocusListener(this)
    }

    override fun showAvailableCardTypes(tags: List<String>) {
        tags.forEach {
            // findViewWithTag returns null for a tag with no matching icon view, and that tag is
            // then skipped.
            pay_with_card_icons.findViewWithTag<View>(it)?.show()
        }
    }

    // Camera permission is requested first. Only when it is granted is the card.io scanner
    // started, with confirmation and manual entry suppressed; when it is denied, a snackbar shows
    // the settings error text.
    override fun startCardScan() {
        PermissionHelper.INSTANCE.requestPermission(Manifest.permission.CAMERA, object : PermissionCallback {
            override fun onPermissionsGranted() {
                val scanIntent = Intent(this@PayWithCardActivity, CardIOActivity::class.java)
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true)
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                startActivityForResult(scanIntent, SCAN_REQUEST_CODE)
            }

            override fun onPermissionsDenied() {
                this@PayWithCardActivity.snackbar(NNSettingsString("CameraPermissionError"))
            }
        })
    }

    // Switches to saved-card mode. Both watchers are removed before the masked texts are set, then
    // each field is made read-only with TYPE_NULL, no focus and a key listener that consumes
    // input.
    override fun setCardDetails(savedCard: SavedCard) {
        pay_with_card_number.removeTextChangedListener(numberWatcher)
        pay_with_card_number.setText(NNSettingsString(
            "SaveCardMaskedNumber",
            mapOf("{LAST_DIGITS}" to savedCard.last4Digits)
        ))
        setCardNumberError(null)
        pay_with_card_number.apply {
            inputType = InputType.TYPE_NULL
            isFocusable = false
            isClickable = false
            onFocusChangeListener = null
            setTextIsSelectable(false)
            setOnKeyListener(ConsumeKeyListener.INSTANCE)
        }

        pay_with_card_expiry.removeTextChangedListener(expiryWatcher)
        // A non-numeric month becomes zero, and every month is padded to two digits: "7" gives
        // "07", "x" gives "00". The year keeps its last two characters, so a four-digit year shows
        // only its final two digits.
        pay_with_card_expiry.setText(NNSettingsString(
            "CardExpiryLabel",
            mapOf(
                "{MONTH}" to "%02d".format(savedCard.expiryMonth.toIntOrNull().orZero()),
                "{YEAR}" to savedCard.expiryYear.takeLast(2)
            )
        ))
        setCardExpiryError(null)
        pay_with_card_expiry.apply {
            inputType = InputType.TYPE_NULL
            isFocusable = false
            isClickable = false
            onFocusChangeListener = null
            setTextIsSelectable(false)
            setOnKeyListener(ConsumeKeyListener.INSTANCE)
        }

        pay_with_card_cvv_layout.hint = NNSettingsString("SaveCardCvvPaleholder")

        pay_with_card_new_group.gone()
        pay_with_card_saved_group.show()

        pay_with_card_change.show()

        // The brand is compared in order against brand codes from settings, and the first match
        // picks the icon. An unknown brand clears the icon.
        when (savedCard.brand) {
            NNSettingsString("BrandCodeVisa") -> pay_with_card_icon.setImageResource(R.drawable.icn_visa)
            NNSettingsString("BrandCodeMastercard") -> pay_with_card_icon.setImageResource(R.drawable.icn_mastercard)
            NNSettingsString("BrandCodeMaestro") -> pay_with_card_icon.setImageResource(R.drawable.icn_maestro)
            NNSettingsString("BrandCodeAmericanExpress") -> pay_with_card_icon.setImageResource(R.drawable.icn_american_express)
            else -> pay_with_card_icon.setImageDrawable(null)
        }
    }

    override fun setCardNumberError(error: String?) {
        pay_with_card_number_layout.setError(error)
    }

    override fun setCardExpiryError(error: String?) {
        pay_with_card_expiry_layout.setError(error)
    }

    override fun setCardCvvError(error: String?) {
        pay_with_card_cvv_layout.setError(error)
    }

    // The new filter array replaces any filters the CVV field had. With a limit of 3, a fourth
    // character is rejected.
    override fun setCvvLimit(limit: Int) {
        pay_with_card_cvv.filters = arrayOf(InputFilter.LengthFilter(limit))
    }

    override fun continueToOrderSummary() {
        startActivity(OrderSummaryActivity.createFullJourneyIntent(this))
    }

    override fun goToBillingSelection() {
        val intent = Intent(this, BillingAddressSelectionActivity::class.java)
        startActivityForResult(intent, BILLING_ADDRESS_REQUEST_CODE)
    }

    override fun goToCardSelection() {
        startActivityForResult(
            Intent(this, CardSelectionActivity::class.java),
            CHANGE_CARD_REQUEST_CODE
        )
    }

    override fun goToNewAddress() {
        val intent = AddAddressActivity.createIntent(this, AddressType.BILLING)
        startActivityForResult(intent, ADD_ADDRESS_REQUEST_CODE)
    }

    override fun showScanHelpDialog() {
        MessageDialog(
            context = this,
            message = NNSettingsString("AddCardCardIOHelpAlertMessage"),
            topLinkText = NNSettingsString("AddCardCardIOHelpAlertPositiveButton"),
            onSecondaryClick = DismissDialog
        ).show()
    }

    // A shared stateless function object that only dismisses the dialog it is given.
    object DismissDialog: (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    // The {NAME} placeholder is replaced by the customer name and bolded, ahead of the formatted
    // address. The address row is then shown and the add-address link hidden.
    override fun showSelectedAddress(address: CheckoutAddress) {
        StyledText.from("{NAME} " + address.orderCompleteFormat())
            .with("{NAME}", address.customerName())
            .bold()
            .into(bottomsheet_address_text)
        pay_with_card_address.show()
        pay_with_card_add_address.gone()
    }

    // Every result is first passed to super. Request codes not listed here are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            SCAN_REQUEST_CODE -> {
                // The scan result is applied only when the intent carries the extra and it
                // unparcels to a non-null card. The cursor moves to the end only if the field has
                // focus, and any CVV already typed is cleared.
                val scanResult = data?.getParcelableExtra<CreditCard?>(CardIOActivity.EXTRA_SCAN_RESULT)
                data?.let {
                    if (scanResult != null && it.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                        pay_with_card_number.setText(scanResult.cardNumber)
                        if (pay_with_card_number.isFocused) {
                            pay_with_card_number.setSelection(pay_with_card_number.text?.toString().orEmpty().length)
                        }
                        pay_with_card_cvv.text?.clear()
                    }
                }
            }
            // A changed card is used only with RESULT_OK and a non-null card. A result code of 104
            // puts the presenter back into card entry mode, and any other result is ignored.
            CHANGE_CARD_REQUEST_CODE -> {
                val changedCard = data?.getParcelableExtra<SavedCard?>("EXTRA_CHANGED_CARD")
                if(resultCode == Activity.RESULT_OK && changedCard != null) {
                    presenter.cardChanged(changedCard)
                    pay_with_card_cvv.text?.clear()
                } else if(resultCode == 104) {
                    presenter.cardEntryMode()
                }
            }
            // The chosen billing address is read from CheckoutSession, not from the result intent,
            // and is shown only if it is non-null.
            BILLING_ADDRESS_REQUEST_CODE -> {
                if(resultCode == Activity.RESULT_OK) {
                    CheckoutSession.data.billingAddress?.let {
                        showSelectedAddress(it)
                    }
                }
            }
            // After a new address is saved, the presenter reloads the default billing address
            // instead of reading it from the result.
            ADD_ADDRESS_REQUEST_CODE -> {
                if(resultCode == Activity.RESULT_OK) {
                    presenter.loadDefaultBillingAddress()
                }
            }
        }
    }

    // The presenter receives the same cardMasks instance as the number mask watcher.
    override fun createPresenter() = CardPaymentPresenter(cardMasks)

}
