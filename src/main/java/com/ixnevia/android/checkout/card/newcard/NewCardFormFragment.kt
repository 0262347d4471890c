/*
 * Builds the add-new-card form from a remote form definition and turns what the user enters into a
 * SavedCard for the hosting PaymentMethodView. onCreateView points the base form machinery at a
 * cached JSON file and URL, startForm fetches it, and the base class then calls setUpEditText for
 * each text row and dealWithNewType for each row type it does not handle itself. Field rules are
 * enforced through getError, while card masks, CVV length and the session's available payment type
 * tie the card number, CVV and expiry fields together. Billing address, camera scanning and
 * submission all share CheckoutSession.data and the billingAddressMissing flag.
 */
package com.ixnevia.android.checkout.card.newcard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.FullRow
import com.ixnevia.android.R
import com.ixnevia.android.base.RIFormsFragment
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.forms.RINewFormsFragment
import com.ixnevia.android.forms.model.CardMasks
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.bottomsheets.NewCardBottomSheet
import app.ApiRequest
import app.ViewIds
import app.forms.cardmask.CardNumberMaskWatcher
import app.forms.cardmask.ExpiryDateTextWatcher
import app.checkout.callbacks.CheckoutSession
import app.checkout.payment.PaymentMethodView
import app.checkout.card.scaninfo.AddBillingAddressListener
import app.checkout.card.scaninfo.ChangeAddressAltListener
import app.checkout.card.scaninfo.ChangeAddressListener
import app.checkout.card.scaninfo.FormFieldCheckListener
import app.checkout.card.scaninfo.ScanCardListener
import app.checkout.card.scaninfo.ShowScanInfoIconCheck
import app.databinding.FragmentFormBinding
import app.extensions.CardNumberValidator as LuhnValidator
import app.extensions.StyledText
import app.extensions.afterTextChanged
import app.extensions.color
import app.extensions.snackbar
import app.extensions.underline
import app.core.BaseApplication
import e.j.a.a.permission.PermissionCallback
import e.j.a.a.permission.PermissionHelper
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import app.extensions.jsonFileDir
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnbase.extensions.updateMargins
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.Calendar
import org.json.JSONObject

/**
 * The base forms fragment owns formLayout and formData; this subclass adds card-specific views,
 * watchers and validation on top of them.
 */
class NewCardFormFragment : RINewFormsFragment() {
    /**
     * Must be set before submit runs, since submit calls confirmCard on it; newInstance or
     * onAttach is the only place it is assigned.
     */
    lateinit var activityRef: PaymentMethodView
    /**
     * Set by the BILLING_ADDRESS row and cleared by updateBillingAddress; while true, submit stops
     * with a toast instead of building a card.
     */
    var billingAddressMissing: Boolean = false
    /**
     * Read once from settings; when null, no card number mask watcher is added, the CVV length
     * check is skipped and no card icons are revealed.
     */
    val cardMasks: CardMasks? = SettingsAccessor.`object`("CardNumberFormattingConfig", "", CardMasks::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment the system recreates, or one made with a null reference, uses its host activity
        if (!::activityRef.isInitialized) (context as? PaymentMethodView)?.let { activityRef = it }
    }

    override fun setUpEditText(row: FormRow, isLast: Boolean) {
        super.setUpEditText(row, isLast)

        // Each row's item view is tagged with its formField, so the lookup finds this row's
        // container and clears its error once the text changes.
        formLayout.findViewWithTag<RIFormsFragment.FormsItemView>(row.formField)?.apply {
            findViewById<TextInputEditText>(ViewIds.form_item_edit).afterTextChanged(ClearErrorCallback(this))
        }

        // The elvis binds before the comparison, so a missing validation or a limit of 0 adds no
        // length filter.
        if (row.validation?.maximumCharacters ?: 0 > 0) {
            // This replaces the whole filter array; for the CVV row it is later replaced again by
            // the card-specific length filter.
            getRowEditText(row.formField)?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(row.validation.maximumCharacters))
        }

        if (row.formField == "{CARDEXPIRY}") {
            getRowEditText("{CARDEXPIRY}")?.apply {
                // The allowed characters come from settings and default to digits plus the slash,
                // which getError and submit split on.
                keyListener = DigitsKeyListener.getInstance(NNSettingsString("AllowedCardExpiryCharacters","0123456789/"))
                            addTextChangedListener(ExpiryDateTextWatcher(this))
            }
        }

        if (row.formField == "{CARDNUMBER}") {
            getRowEditText("{CARDNUMBER}")?.apply {
                // Spaces are allowed because the mask watcher inserts them as group separators;
                // getError and submit strip them by keeping digits only.
                keyListener = DigitsKeyListener.getInstance("0123456789 ")
                // The second callback receives the mask matched to the typed number and resizes
                // the CVV field to that brand's security number length, for example 4 digits for a
                // brand whose card type says 4.
                cardMasks?.let {
                    addTextChangedListener(
                        CardNumberMaskWatcher(
                            it,
                            this,
                            { formLayout.findViewById<ViewGroup>(R.id.card_icon_container) },
                            { cardMask ->
                                cardMask?.let { mask ->
                                    CheckoutSession.data.availablePaymentType?.cardTypeFromBrand(mask.brandCode)
                                        ?.let { card ->
                                            getRowEditText("{CVV}")?.apply {
                                                filters =
                                                    arrayOf(InputFilter.LengthFilter(card.securityNumberLength))
                                            }
                                        }
                                }
                            }))
                }
                // Clearing the card number also clears expiry and CVV, so values typed for one
                // card are not left behind for another.
                afterTextChanged {
                    if (it.isEmpty()) {
                        getRowEditText("{CARDEXPIRY}")?.apply {
                            text?.clear()
                        }
                        getRowEditText("{CVV}")?.apply {
                            text?.clear()
                        }
                    }
                }
            }
        }
        if(row.type == "NUMERIC_PASSWORD") {
            // The edit text's grandparent is checked as a TextInputLayout, and only then is the
            // visibility toggle switched on.
            getRowEditText(row.formField)?.parent?.parent?.let { it as? TextInputLayout }?.let {
                it.isPasswordVisibilityToggleEnabled = true
            }

        }

    }

    override fun fillLayout(data: ArrayList<FullRow>?) {
        super.fillLayout(data)
        // Runs after super.fillLayout so the submit button already exists in formLayout when its
        // label is set from settings.
        formLayout.findViewById<TextView>(R.id.form_submit_button).text = NNSettingsString("AddCardConfirmButtonText")

    }

    /**
     * Rows handled here return early; any other type falls through to the base implementation at
     * the end.
     */
    override fun dealWithNewType(row: FormRow?) {
        if (row == null) return
        when (row.type) {
            "SCAN" -> {
        val scanView = formLayout.layoutInflater().inflate(R.layout.partial_scan_card, formLayout, false) ?: return
                scanView.findViewById<TextView>(ViewIds.pay_with_card_scan).text =  NNSettingsString("CardDetailsScanCardLabel").underline()
                scanView.findViewById<TextView>(ViewIds.pay_with_card_scan).setOnClickListener(ScanCardListener(this))
                scanView.findViewById<ImageView>(ViewIds.pay_with_card_info).showIf(predicate = ShowScanInfoIconCheck)
                scanView.findViewById<ImageView>(ViewIds.pay_with_card_info).gone()
                formLayout.addView(scanView)
                return
            }
            "BILLING_ADDRESS" -> {
                // Only the first billing address marked default is used; with no addresses
                // response, no billing addresses or no default, the add-address button is shown
                // instead.
                CheckoutSession.data.addressesResponse?.getFilteredAddresses(AddressType.BILLING)?.firstOrNull { it.isDefaultAddress() }?.let { address ->
                    CheckoutSession.data.billingAddress = address
                    billingAddressMissing = false
                    val addressView = LayoutInflater.from(formLayout.context).inflate(R.layout.item_bottomsheet_address, formLayout, false)
                    // The BILLING_ADDRESS and BILLING_BUTTON tags are how updateBillingAddress
                    // later finds which of the two views is present.
                    addressView.tag = "BILLING_ADDRESS"
                    addressView.setOnClickListener(ChangeAddressAltListener(this))
                    StyledText.from("{NAME} {ADDRESS}").with("{NAME}", address.customerName()).bold().with("{ADDRESS}", address.orderCompleteFormat()).into(addressView.findViewById(R.id.bottomsheet_address_text))
                    formLayout.addView(addressView)
                } ?: run {
                    billingAddressMissing = true
                    val buttonView = LayoutInflater.from(formLayout.context).inflate(R.layout.item_form_button, formLayout, false) as TextView
                    buttonView.text = NNSettingsString("AddBillingAddressButtonText")
                    buttonView.setOnClickListener(AddBillingAddressListener(this))
                    buttonView.tag = "BILLING_BUTTON"
                    formLayout.addView(buttonView)
                }
                return
            }
            "DIVIDER_LINE" -> {
                formLayout.addView(
                    View(context).apply {
                        val lp = LinearLayout.LayoutParams(MATCH_PARENT, dpToPx(1))
                        layoutParams = lp
                        setBackgroundColor(
                            context.color(R.color.divider_grey)
                        )
                        updateMargins(start = dpToPx(16))
                    }
                )
                return
            }
            "CUSTOM_CHECKBOX" -> {
                val switchLayout = LayoutInflater.from(formLayout.context).inflate(R.layout.partial_form_switch, formLayout, false)
                switchLayout.findViewById<TextView>(R.id.form_checkbox_text).text = row.label
                switchLayout.findViewById<SwitchCompat>(R.id.form_checkbox).apply {
                    // A field absent from formData defaults to checked, and the value is written
                    // back at once so formData holds it even if the switch is never touched;
                    // submit reads {SAVECARD} this way.
                    isChecked = formData.optBoolean(row.formField, true)
                    formData.put(row.formField, isChecked)
                    setOnCheckedChangeListener(FormFieldCheckListener(this@NewCardFormFragment, row))
                }
                formLayout.addView(switchLayout)
                return
            }
            "CARD_ICONS" -> {
                val iconsView = formLayout.layoutInflater().inflate(R.layout.partial_card_icons, formLayout, false)
                // An icon tag is shown only when the session's payment type recognises the mask's
                // brand code; icons for unrecognised brands keep the visibility the layout gives
                // them.
                cardMasks?.cards?.forEach { card ->
                    CheckoutSession.data.availablePaymentType?.cardTypeFromBrand(card.brandCode)?.let {
                        card.iconTags.forEach { iconTag ->
                            iconsView.findViewWithTag<View>(iconTag)?.show()
                        }
                    }
                }
                iconsView.updateMargins(dpToPx(16), dpToPx(5), end = dpToPx(16))
                formLayout.addView(iconsView)
                return
            }
        }
        super.dealWithNewType(row)
    }

    override fun getError(row: FormRow, content: String): String? {
        // Card checks run only when the base validation found no error, so base messages take
        // precedence.
        var error = super.getError(row, content)
        if (error == null) {
            when (row.formField) {
                "{CARDNUMBER}" -> {
                    val type = CheckoutSession.data.availablePaymentType?.cardTypeFromNumber(content.filter { it.isDigit() })
                    // Reads as type == null || (setting && !Luhn): an unrecognised number always
                    // fails, while the Luhn check only applies when the setting is on.
                    if (type == null || NNSettingsBool("PerformCardLuhnValidation")
                        && !LuhnValidator.validate(content)) {
                        error = NNSettingsString("PaymentOptionsInvalidCardNumber")
                    }
                }
                "{CVV}" -> {
                    cardMasks?.let {
                        // The CVV is checked against the brand of the mask matched to the stored
                        // card number; with no masks, no matching mask or an unknown brand, any
                        // length passes.
                        it.getCardMask(formData.optString("{CARDNUMBER}"))?.let { mask ->
                            CheckoutSession.data.availablePaymentType?.cardTypeFromBrand(mask.brandCode)?.let {
                                if (content.length != it.securityNumberLength) {
                                    error = NNSettingsString("PaymentOptionsInvalidCVV")
                                }
                            }
                        }
                    }
                }
                "{CARDEXPIRY}" -> {
                    // Expects MM/YY; for example 05/24 gives month 5 and year 2024, which is
                    // rejected in June 2024 but accepted in May 2024, since the current month is
                    // counted as still valid.
                    val expiry = content.split("/").map { it.toInt() }
                    val month = expiry[0]
                    val year = 2000 + expiry[1]
                    // Calendar.MONTH is zero-based, so one is added to compare with the entered
                    // month.
                    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    if (year < currentYear || (currentYear == year && month < currentMonth)) {
                        error = NNSettingsString("NewCardFormInvalidExpiry")
                    }
                }
            }
        }
        return error
    }


    fun updateBillingAddress(addr: CheckoutAddress) {
        CheckoutSession.data.billingAddress = addr
        billingAddressMissing = false
        // A null button means the address view is already in place, so only its text is replaced.
        val addButton = formLayout.findViewWithTag<TextView>("BILLING_BUTTON")
        val addressText = if (addButton == null) {
            formLayout.findViewWithTag<ConstraintLayout>("BILLING_ADDRESS").findViewById<TextView>(R.id.bottomsheet_address_text)
        } else {
            // The new address view is inserted at the button's old index, so it takes the button's
            // place in the form order.
            val buttonPosition = formLayout.indexOfChild(addButton)
            formLayout.removeView(addButton)
            val addressLayout = LayoutInflater.from(formLayout.context).inflate(R.layout.item_bottomsheet_address, formLayout, false)
            addressLayout.tag = "BILLING_ADDRESS"
            addressLayout.setOnClickListener(ChangeAddressListener(this))
            addressLayout.findViewById<TextView>(R.id.bottomsheet_address_text).apply {
                formLayout.addView(addressLayout, buttonPosition)
            }
        }
        StyledText.from("{NAME} {ADDRESS}")
            .with("{NAME}", addr.customerName()).bold()
            .with("{ADDRESS}", addr.orderCompleteFormat())
            .into(addressText)
    }

    fun scanCard() {
        // The scan activity is started only after the camera permission is granted; a denial shows
        // a snackbar and nothing else.
        PermissionHelper.INSTANCE.requestPermission(Manifest.permission.CAMERA, object :
            PermissionCallback {
            override fun onPermissionsGranted() {
                // Request code 100 is the value onActivityResult matches to recognise the scan
                // result.
                startActivityForResult(
                    Intent(context, CardIOActivity::class.java).putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true).putExtra(
                        CardIOActivity.EXTRA_USE_CARDIO_LOGO, true).putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true), 100
                )
            }

            override fun onPermissionsDenied() {
                snackbar(NNSettingsString("CameraPermissionError"))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result for code 100 with data is processed; a cancelled scan without the scan-result
        // extra leaves the fields as they were.
        if (requestCode == 100 && data != null) {
            if (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                getRowEditText("{CARDNUMBER}")?.apply {
                    data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)?.let { setText(it.cardNumber) }
                    // The cursor is moved to the end only when the field has focus, so typing
                    // continues after the scanned number.
                    if (isFocused) setSelection(text.length)
                }
                getRowEditText("{CVV}")?.apply {
                    // The scan fills only the card number, and the CVV is emptied so a value for
                    // an earlier card is not kept.
                    setText("")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val formView = FragmentFormBinding.inflate(inflater, container, false)
        // localLocation and lastUpdated must be set before startForm, which reads them to decide
        // whether the request is managed.
        localLocation = jsonFileDir(BaseApplication.getContext(), "forms/NewStyleCardForm.json")
        lastUpdated = NNSettingsInt("NewStyleCardFormLastUpdated").toLong()
        startForm(formView.formContainer, NNSettingsUrl("NewStyleCardFormURL"))
        return formView.root
    }

    override fun startForm(formLayout: LinearLayout, formURL: String) {
        // The spinner belongs to the parent bottom sheet; when the fragment sits elsewhere,
        // showing and hiding do nothing.
        showLoader(true)
        // formData is kept if it already exists, so values survive a second call to startForm.
        if (formData == null) {
            formData = JSONObject()
        }
        this.formLayout = formLayout
        val request = ApiRequest.FACTORY.init(FullForm::class.java)
            .url(formURL)
            .listener(this)
            .errorListener(this)
        // With a local file path the request is managed against that file and the lastUpdated
        // value from settings; an empty path makes a plain network request.
        if (localLocation.isNotEmpty()) {
            request.managed(localLocation, lastUpdated)
        }
        request.go()
    }

    fun hideLoader() {
        (parentFragment as? NewCardBottomSheet)?.hideSpinner()
    }

    fun showLoader(withOverlay: Boolean) {
        (parentFragment as? NewCardBottomSheet)?.showSpinner(withOverlay)

    }

    override fun onResponse(fullForm: FullForm) {
        // The spinner is hidden before super builds the form from the response.
        hideLoader()
        super.onResponse(fullForm)
    }


    override fun submit() {
        if (billingAddressMissing) {
            toast(NNSettingsString("BillingAddressRequiredError"), Toast.LENGTH_LONG)
            return
        }
        else {
            // formData holds the masked text, so digits are filtered out first; for "4111 1111
            // 1111 1234" the last four digits become "1234".
            val cardDigits = formData.optString("{CARDNUMBER}").filter { it.isDigit() }
            val cardType = CheckoutSession.data.availablePaymentType?.cardTypeFromNumber(cardDigits)
            // Parsed the same way as in getError, so 05/24 becomes expiryMonth "5" and expiryYear
            // "2024".
            val expiry = formData.optString("{CARDEXPIRY}").split("/").map { it.toInt() }
            val month = expiry[0]
            val year = 2000 + expiry[1]
            // Brand and display name fall back to empty strings when the number matches no card
            // type.
            val card = SavedCard(
                brand = cardType?.brandCode ?: "",
                expiryMonth = "$month",
                expiryYear = "$year",
                last4Digits = "" + cardDigits.substring(cardDigits.length - 4),
                paymentRef = NNSettingsString("NewCardTemporaryRefIdFormat",mapOf("{UNIQUE}" to System.currentTimeMillis().toString())),
                cardName = cardType?.displayName ?: ""
            )
            card.cardNumber = cardDigits
            card.saveCard = formData.optBoolean("{SAVECARD}")
            card.securityCode = formData.optString("{CVV}")
            activityRef.confirmCard(card)
        }
    }

    companion object {
        /**
         * With a null reference, activityRef stays uninitialised here and is filled from the host
         * context in onAttach.
         */
        fun newInstance(activityRef: PaymentMethodView?): NewCardFormFragment {
            val fragment = NewCardFormFragment()
            if (activityRef != null) {
                fragment.activityRef = activityRef
            }
            return fragment
        }
    }
}
