/*
 * Lets the user type or scan a gift card, apply it, and remove cards already applied during
 * checkout. The presenter decides what the screen shows and calls back through the GiftCardView
 * methods here; the activity only wires views to listener objects and renders. A scan first asks
 * for camera permission and then starts a ZXing scan, whose result returns in onActivityResult and
 * goes to the presenter. The applied-card rows are rebuilt from scratch on each addGiftCardViews
 * call. Each row's shown amount is capped by what is left of the basket total.
 */
package com.ixnevia.android.checkout.card.giftcard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import e.j.a.a.permission.PermissionCallback
import e.j.a.a.permission.PermissionHelper
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.giftcard2.AddGiftCardClickListener
import app.checkout.giftcard2.DisabledCardEntryButtonListener
import app.checkout.giftcard2.DisabledCardEntryClickListener
import app.checkout.giftcard2.GiftCardPresenter
import app.checkout.giftcard2.GiftCardScanButtonListener
import app.checkout.giftcard2.GiftCardScanClickListener
import app.checkout.giftcard2.GiftCardNumberFocusListener
import app.checkout.giftcard2.GiftCardView
import app.checkout.giftcard2.PinInfoClickListener
import app.checkout.giftcard2.PinNumberFocusListener
import app.checkout.giftcard2.RemoveGiftCardClickListener
import app.databinding.GiftCardActivityBinding
import app.extensions.afterTextChangedEditable
import app.extensions.formatPrice
import com.cyrolor.framework.nnbase.extensions.toast
import app.extensions.underline
import app.extensions.vibrate
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.integration.android.IntentIntegrator
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard
import com.ixnevia.android.instore.BarcodeScanActivity
import com.ixnevia.android.views.RITextInputLayout
import timber.log.Timber

class GiftCardActivity : CheckoutActivity<GiftCardView, GiftCardPresenter>(), GiftCardView {

    companion object {
        const val DEFAULT_AMOUNT = 0
    }

    override fun onCreate() {
        val binding = GiftCardActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Timber.i("Gift card entry")

        // Runs after setContentView, so any view callback the presenter makes from here can
        // already find its views, but before the listeners below are attached.
        presenter.checkAddedGiftCards()

        title = NNSettingsString("GiftCardAddTitle")

        findViewById<TextView>(ViewIds.gift_scan_button).text =
                NNSettingsString("GiftCardScanButton").underline()
        findViewById<ImageView>(ViewIds.gift_info_icon).setOnClickListener(PinInfoClickListener(this))
        findViewById<TextView>(ViewIds.gift_scan_button).setOnClickListener(GiftCardScanButtonListener(this))
        findViewById<ImageView>(ViewIds.gift_scan_image).setOnClickListener(GiftCardScanClickListener(this))
        findViewById<TextView>(ViewIds.gift_apply_button).setOnClickListener(AddGiftCardClickListener(this))

        findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).apply {
            // Each edit passes the Editable to GiftCardNumberFormatter, which does nothing if the
            // separator setting is empty. Otherwise, when the length reaches a multiple of 5 it
            // inserts the separator's first character before the last character. With separator
            // "-", typing "12345" becomes "1234-5". Deleting back to "1234-" also drops the
            // trailing separator.
            afterTextChangedEditable(GiftCardNumberFormatter)
            onFocusChangeListener = GiftCardNumberFocusListener(this@GiftCardActivity)
        }
        findViewById<TextInputEditText>(ViewIds.gift_card_pin_number_edit).apply {
            onFocusChangeListener = PinNumberFocusListener(this@GiftCardActivity)
        }
    }

    override fun createPresenter(): GiftCardPresenter = GiftCardPresenter()

    /**
     * Marks success without finishing, so the result is already in place if the user leaves the
     * screen later.
     */
    override fun setActivityResult() {
        setResult(Activity.RESULT_OK)
    }

    override fun returnSuccessToPaymentMethods() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for IntentIntegrator's request code are parsed here; any other result only
        // reaches the superclass call above.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val scanResult = IntentIntegrator.parseActivityResult(resultCode, data)
            // Null or empty scan contents are dropped with no vibration and no presenter call.
            scanResult?.contents?.takeIf { it.isNotEmpty() }?.let {
                if (NNSettingsBool("BarcodeScanVibrateEnabled")) {
                    vibrate()
                }
                presenter.handleScanResult(it)
            }
        }
    }

    override fun showApplyButton(show: Boolean) {
        findViewById<TextView>(ViewIds.gift_apply_button).showIf {
            show
        }
    }

    override fun showRemainingBalance(balance: String) {
        findViewById<TextView>(ViewIds.gift_applied_balance).show()
        findViewById<TextView>(ViewIds.gift_applied_balance).text =
                NNSettingsString("GiftCardRemainingGCBalanceFormat", mapOf("{VALUE}" to balance))
    }

    override fun hideRemainingBalance() {
        findViewById<TextView>(ViewIds.gift_applied_balance).gone()
    }

    override fun addGiftCardViews(giftCards: List<GiftCard>) {
        title = NNSettingsString("GiftCardAddRemoveTitle")
        // Clearing first stops repeated calls from stacking duplicate rows.
        findViewById<LinearLayout>(ViewIds.gift_applied_container).removeAllViews()
        // Starts at the basket total, or zero when the basket or its total is missing. It is
        // reduced card by card in list order.
        var remainingTotal = CheckoutSession.data.checkoutBasket?.basket?.total.orZero()
        giftCards.forEach {
            // With attachToRoot false, the row gets the container's layout params but is only
            // added by the addView call below.
            val view: View = layoutInflater.inflate(
                    R.layout.item_gift_card,
                    findViewById<LinearLayout>(
                            ViewIds.gift_applied_container
                    ),
                    false
            )
            // A card with no amount gets no price text and does not reduce the remaining total.
            // For example, with a total of 30 and cards of 20 and 25, the rows show 20, then 10,
            // and the total ends at 0.
            it.amount?.toDouble()?.let { amount ->
                if (remainingTotal < amount) {
                    view.findViewById<TextView>(ViewIds.gift_price).text =
                            remainingTotal.formatPrice(CheckoutSession.data.billingCurrency)
                } else {
                    view.findViewById<TextView>(ViewIds.gift_price).text =
                            amount.formatPrice(CheckoutSession.data.billingCurrency)
                }
                // Clamped at zero so later cards show 0 rather than a negative price.
                remainingTotal = (0.toDouble()).coerceAtLeast(remainingTotal - amount)
            }
            view.findViewById<TextView>(ViewIds.gift_card_number).text =
                    NNSettingsString(
                            "GiftCardAppliedDisplayFormat",
                            mapOf("{LAST_4}" to it.cardNumber.orEmpty().takeLast(4))
                    )
            view.findViewById<TextView>(ViewIds.gift_remove).text =
                    NNSettingsString("GiftCardRemoveButton").underline()
            view.findViewById<TextView>(ViewIds.gift_remove)
                    .setOnClickListener(RemoveGiftCardClickListener(this, it))
            findViewById<LinearLayout>(ViewIds.gift_applied_container).addView(view)
        }

        findViewById<Group>(ViewIds.gift_card_applied_group).show()
        // updatePreLayout with the root ConstraintLayout pushes the group's new visibility to the
        // views it references.
        findViewById<Group>(ViewIds.gift_card_applied_group).updatePreLayout(findViewById(ViewIds.gift_constraint))
    }

    override fun hideAppliedGiftCards() {
        findViewById<Group>(ViewIds.gift_card_applied_group).gone()
        findViewById<Group>(ViewIds.gift_card_applied_group).updatePreLayout(findViewById(ViewIds.gift_constraint))
        // The balance is hidden along with the applied cards, and the title goes back to the plain
        // add title.
        findViewById<TextView>(ViewIds.gift_applied_balance).gone()
        title = NNSettingsString("GiftCardAddTitle")
    }

    override fun showGiftCardNumberError(error: String) {
        findViewById<RITextInputLayout>(ViewIds.gift_card_number_layout).error = error
    }

    override fun showPinNumberError(error: String) {
        findViewById<RITextInputLayout>(ViewIds.gift_card_pin_number_layout).error = error
    }

    override fun showGiftCardError(error: String) {
        findViewById<TextView>(ViewIds.gift_error_message).text = error

        // The text is set even when empty, and an empty message hides the view.
        findViewById<TextView>(ViewIds.gift_error_message).showIf {
            error.isNotEmpty()
        }
    }

    /**
     * Both focus flags are set, so a disabled field can't take focus or bring up the keyboard.
     * While disabled, taps go to the Disabled listeners, and the number and PIN fields get
     * different listener types. Enabling clears those listeners again.
     */
    override fun enableCardEntry(enabled: Boolean) {
        findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).isFocusableInTouchMode = enabled
        findViewById<TextInputEditText>(ViewIds.gift_card_pin_number_edit).isFocusableInTouchMode = enabled

        findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).isFocusable = enabled
        findViewById<TextInputEditText>(ViewIds.gift_card_pin_number_edit).isFocusable = enabled

        if (enabled) {
            findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).setOnClickListener(null)
            findViewById<TextInputEditText>(ViewIds.gift_card_pin_number_edit).setOnClickListener(null)
        } else {
            findViewById<TextInputEditText>(
                    ViewIds.gift_card_number_edit
            )
                    .setOnClickListener(DisabledCardEntryClickListener(this))
            findViewById<TextInputEditText>(
                    ViewIds.gift_card_pin_number_edit
            )
                    .setOnClickListener(DisabledCardEntryButtonListener(this))
        }
    }

    override fun startScan() {
        // The scan starts only in onPermissionsGranted. A denial shows a toast from settings text
        // and nothing else.
        PermissionHelper.INSTANCE.requestPermission(
                Manifest.permission.CAMERA,
                object : PermissionCallback {
                    override fun onPermissionsGranted() {
                        IntentIntegrator(this@GiftCardActivity).apply {
                            setOrientationLocked(true)
                            setBeepEnabled(NNSettingsBool("BarcodeScanBeepEnabled"))
                            setPrompt(NNSettingsString("ScannerOverlayInstructions"))
                            // The EXTRA_SCAN_TYPE extra travels in the scan intent to
                            // BarcodeScanActivity, and the result returns under
                            // IntentIntegrator.REQUEST_CODE.
                            setCaptureActivity(BarcodeScanActivity::class.java)
                            addExtra("EXTRA_SCAN_TYPE", "GIFTCARD_SCAN")
                        }.initiateScan()
                    }

                    override fun onPermissionsDenied() {
                        NNSettingsString("CameraPermissionError").toast()
                    }
                }
        )
    }

    override fun setGiftCardNumber(number: String) {
        findViewById<TextInputEditText>(ViewIds.gift_card_number_edit).setText(number)
    }

    override fun setGiftCardPin(pin: String) {
        findViewById<TextInputEditText>(ViewIds.gift_card_pin_number_edit).setText(pin)
    }
}
