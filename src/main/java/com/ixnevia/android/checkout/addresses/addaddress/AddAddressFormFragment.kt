/*
 * Shows a checkout address form whose definition is fetched from a configured URL, with a local
 * copy managed when a cache path is set. The user can look up an address by postcode or enter it
 * by hand. startForm requests the form, and the response listener drives the layout through
 * fillLayout and the overridden row hooks. A postcode lookup returns zero, one or several
 * candidates. One candidate, or the one picked in a dialog, goes to performMonikerLookup, which
 * copies the returned fields into formData and calls switchToManualAddressEntry. The submit button
 * is shown only while isManual is set, and submit passes the JSON-encoded manual-section values to
 * the hosting AddAddressActivity.
 */
package com.ixnevia.android.checkout.addresses.addaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.core.BaseApplication
import androidx.core.os.bundleOf
import com.cyrolor.framework.nnbase.extensions.goneIf
import app.core.json.jsonEncode
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.ApiRequest
import app.ViewIds
import app.checkout.callbacks.CheckoutApi as CheckoutRepository
import checkout.addresses.v1.addaddress.AddressFormResponseListener
import checkout.addresses.v1.addaddress.ManualAddressClickListener
import checkout.addresses.v1.addaddress.PostcodeLookupClickListener
import checkout.addresses.v1.addaddress.PostcodeResultsDialog
import app.databinding.FragmentFormBinding
import app.extensions.jsonFileDir
import app.extensions.underline
import app.home.showLoader
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.FullRow
import com.ixnevia.android.R
import com.ixnevia.android.base.RIFormsFragment
import com.ixnevia.android.checkout.CheckoutProgressView
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.addresses.model.AddressForm
import org.json.JSONObject

class AddAddressFormFragment : RIFormsFragment() {
    
    companion object Factory {
        /**
         * Puts the address type in the arguments bundle so dealWithNewType can read it back with
         * getSerializable even after the fragment is recreated.
         */
        fun createInstance(addressType: AddressType): AddAddressFormFragment {
            val args = bundleOf("EXTRA_ADDRESS_TYPE" to addressType)
            return AddAddressFormFragment().apply { arguments = args }
        }
    }
    
    /**
     * Clears entered values and the manual flag, then rebuilds from form.sections, so fillLayout
     * hides the submit button again.
     */
    fun clearAll() {
        formData = JSONObject()
        isManual = false
        fillLayout(form.sections)
    }
    
    override fun dealWithNewType(row: FormRow?) {
        // Only rows of type "CHECKOUT_PROGRESS" are handled here, by adding a progress view; every
        // other row type goes to the base class.
        when (row?.type) {
            "CHECKOUT_PROGRESS" -> {
                val progress = CheckoutProgressView(formLayout.context)
                val addrType = arguments?.getSerializable("EXTRA_ADDRESS_TYPE") as? AddressType
                val progressKey = (addrType == AddressType.BILLING).then { "AddBillingAddressProgress" }
                // BILLING selects the AddBillingAddressProgress setting; when the key comes back
                // null, the elvis falls back to the shipping progress setting.
                val progressSetting = NNSettingsInt(progressKey ?: "AddShippingAddressProgress")
                progress.setProgress(progressSetting)
                formLayout.addView(progress)
            }
            else -> super.dealWithNewType(row)
        }
    }
    
    override fun fillLayout(formRows: ArrayList<FullRow>?) {
        super.fillLayout(formRows)
        
        // The button is looked up after super.fillLayout so it is found in the freshly built rows;
        // the non-null type means a layout without it throws here.
        val submitButton: TextView = formLayout.findViewById(R.id.form_submit_button)
        submitButton.text = NNSettingsString("AddAddressFormProceedButtonText")
        
        // Hidden in postcode mode, so submit can only be triggered once manual entry is active.
        submitButton.goneIf { !isManual }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val formView = FragmentFormBinding.inflate(inflater, container, false)
        
        // localLocation and lastUpdated must be set before startForm, because startForm hands them
        // to builder.managed.
        localLocation = BaseApplication.getContext().jsonFileDir("forms/AddAddressForm.json")
        lastUpdated = NNSettingsInt("AddAddressFormLastUpdated").toLong()
        
        startForm(formView.formContainer, NNSettingsUrl("AddAddressFormURL"))
        
        // ADJUST_RESIZE lets the window shrink for the soft keyboard, so lower form fields stay
        // reachable.
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        
        return formView.root
    }
    
    override fun performMonikerLookup(value: String?) {
        // A null moniker returns before the loader is shown, so nothing needs hiding.
        if (value == null) return
        
        activityView?.showLoader(blocking = true)
        
        CheckoutRepository.monikerLookup(value) { manualAddress ->
            val filledForm = when (manualAddress) {
                null -> null
                else -> {
                    for (key in manualAddress.keys()) {
                        // optString stores every value in its string form and overwrites any key
                        // already in formData.
                        formData.putOpt(key, manualAddress.optString(key))
                    }
                    switchToManualAddressEntry()
                    Unit
                }
            }
            if (filledForm == null) activityView?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            activityView?.hideLoader()
        }
    }
    
    override fun performPostCodeLookup(postcode: String?) {
        // A null or empty postcode shows the invalid-postcode message and starts no request.
        if (postcode == null || postcode.isEmpty()) {
            activityView?.displaySnackbar(NNSettingsString("AddAddressInvalidPostcodeMessage"))
            return
        }
        activityView?.showLoader(blocking = true)
        activityView?.dismissKeyboard()
        // Sends the current value of every manual-section field, keyed by formField; rows without
        // a formField are skipped.
        val automated = HashMap<String, String>()
        form.manualSections.forEach { section ->
            section.rows.forEach { row ->
                val formField = row.formField ?: return@forEach
                automated[formField] = findValueForLabel(formField)
            }
        }
        
        // The house number is read from formData rather than from a visible field.
        CheckoutRepository.postcodeLookup(formData.optString("{HOUSENUMBER}"), postcode, automated) { postcodeResponse ->
            if (!isAdded) return@postcodeLookup
            // A null response gives null and the generic error. The row-count branches give a
            // non-null value as long as their nullable receivers exist.
            val filledForm = when (postcodeResponse) {
                null -> null
                else -> when {
                    postcodeResponse.rows.isEmpty() ->
                        activityView?.displaySnackbar(NNSettingsString("PostcodeLookupNoResultsMessage"))
                    // With exactly one candidate there is no dialog; its value goes straight to
                    // the moniker lookup.
                    postcodeResponse.rows.size == 1 -> performMonikerLookup(postcodeResponse.rows.first().value)
                    else -> {
                        // With two or more candidates, the dialog's choice is looked up and then
                        // the dialog is dismissed; with no context, nothing is shown.
                        context?.let { context ->
                            PostcodeResultsDialog(context, postcodeResponse.rows, { row, dialog ->
                                performMonikerLookup(row.value)
                                dialog.dismiss()
                            }).show()
                        }
                    }
                }
            }
            if (filledForm == null) activityView?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            activityView?.hideLoader()
        }
    }
    
    override fun selectedOption(rowName: String?, optionLabel: String?, optionValue: String?) {
        // The base class records the choice first, so findValueForLabel below sees the new
        // country.
        super.selectedOption(rowName, optionLabel, optionValue)
        if (rowName != "{COUNTRY}") return
        
        when {
            // Any country other than the configured lookup country forces manual entry.
            findValueForLabel("{COUNTRY}") != NNSettingsString("AddressPostcodeLookupCountryCode") -> switchToManualAddressEntry()
            // if another section exists, and it isn't empty then use it
            !(form as AddressForm).sectionsPostcode.isNullOrEmpty() -> {
                // For the lookup country with postcode sections, leaves manual mode, rebuilds the
                // layout from sectionsPostcode, then prepopulate restores values.
                isManual = false
                fillLayout(
                    (form as AddressForm).sectionsPostcode
                )
                prepopulate()
            }
            else -> switchToManualAddressEntry()
        }
    }
    
    override fun setUpPostcodeLookup() {
        // Inflated with attachToRoot false and added only after both buttons have their listeners.
        val header = formLayout.layoutInflater().inflate(R.layout.partial_form_postcode, formLayout, false)
        
        header.findViewById<TextView>(ViewIds.form_postcode_button).apply {
            text = NNSettingsString("AddAddressFormLookupAddressButtonLabel").underline()
            setOnClickListener(PostcodeLookupClickListener(this@AddAddressFormFragment))
        }
        header.findViewById<TextView>(ViewIds.form_enter_manually_button).apply {
            text = NNSettingsString("AddAddressFormEnterManuallyButtonLabel").underline()
            setOnClickListener(ManualAddressClickListener(this@AddAddressFormFragment))
        }
        formLayout.addView(header)
    }
    
    override fun startForm(formLayout: LinearLayout, formURL: String) {
        activityView?.showLoader(true, true)
        // formData is kept across rebuilds and is only created when absent.
        if (formData == null) formData = JSONObject()
        this.formLayout = formLayout
        // The response is parsed as AddressForm, which selectedOption later casts form to.
        ApiRequest.FACTORY.init(AddressForm::class.java).url(formURL)
                .listener(AddressFormResponseListener(this))
                .errorListener(this)
                .also { builder -> if (localLocation.isNotEmpty()) builder.managed(localLocation, lastUpdated) }
                .go()
    }
    
    override fun submit() {
        // Submission is ignored outside manual mode.
        if (!isManual) return
        
        val submitMap = HashMap<String, String>()
        
        form.manualSections.forEach { section ->
            section.rows.forEach { row ->
                val formField = row.formField ?: return@forEach
                // Each value is JSON-encoded before it is sent.
                submitMap[formField] = jsonEncode(findValueForLabel(formField))
            }
        }
        
        // Delivery instructions are always sent empty, overriding any manual field of that name.
        // The hosting activity must be an AddAddressActivity, or the cast throws.
        submitMap["{DELIVERY_INSTRUCTIONS}"] = ""
        (activityView as AddAddressActivity).submit(submitMap)
    }
}
