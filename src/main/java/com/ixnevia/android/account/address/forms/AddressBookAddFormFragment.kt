/*
 * Shows a form for adding or editing an address book or billing address. It fills the form's data
 * from a lookup, from the device location or from user input, and hands the finished values to the
 * host activity. onCreateView seeds formData (from editAddress when addressType is 102), chooses
 * the billing or address-book form file, timestamp and URL, and calls startForm; the form
 * definition then arrives in onResponse. Two modes, switched by isManual, share formData: a
 * postcode mode that runs postcodeLookup and then monikerLookup, and a manual mode whose submit
 * button collects every manual row. Loaders and messages go to a parent AddressFormBottomSheet
 * when there is one, otherwise to the activity view.
 */
package com.ixnevia.android.account.address.forms

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.cyrolor.framework.nnbase.NNApplication
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.ContextInflaterUtils
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.hideKeyboard
import com.ixnevia.android.utils.jsonEncode
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.ui.fragment.FragmentArgumentDelegate
import app.ui.fragment.FragmentOptionalArgumentDelegate
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.FullRow
import app.ApiRequest
import app.account.address.forms.AddressFormResponseCallback
import com.ixnevia.android.R
import app.ViewIds
import app.address.list.AddressFormListener as AddressBookFormInterface
import app.checkout.callbacks.CheckoutApi
import com.ixnevia.android.checkout.addresses.model.AddressForm
import app.databinding.FragmentFormBinding
import app.extensions.jsonFileDir
import app.extensions.onClickDebounced
import app.extensions.underline
import com.ixnevia.android.forms.RINewFormsFragment
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.bottomsheets.AddressFormBottomSheet
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONObject

class AddressBookAddFormFragment : RINewFormsFragment() {

    companion object {
        /**
         * Builds a new fragment and sets every argument through the property delegates. Only
         * addressType, editAddress and firstAddress have no default here.
         */
        fun createInstance(
            addressType: Int,
            editAddress: CheckoutAddress?,
            firstAddress: Boolean,
            requestCode: Int = 0,
            newCard: Boolean = false,
            billingAddress: Boolean = false,
            fromBottomSheet: Boolean = false

        ): AddressBookAddFormFragment {
            return AddressBookAddFormFragment().apply {
                this.addressType = addressType
                this.editAddress = editAddress
                this.firstAddress = firstAddress
                this.requestCode = requestCode
                this.newCard = newCard
                this.billingAddress = billingAddress
                this.fromBottomSheet = fromBottomSheet
            }
        }

        /**
         * Turns a Location into an Address off the main thread. The weak reference means a task
         * that finishes after the fragment is gone does nothing, because onPostExecute then
         * returns Unit.
         */
        class GeocodeTask(fragment: AddressBookAddFormFragment) : AsyncTask<Location, Void, Address>() {
            private val fragmentRef = WeakReference(fragment)
            /**
             * Only the first Location passed in is used, and at most one result is requested. No
             * location, no match or any exception all give null.
             */
            override fun doInBackground(vararg params: Location): Address? = params.firstOrNull()?.let { location ->
                try {
                    // The application context is used, so the background work holds no context
                    // taken from the fragment.
                    Geocoder(NNApplication.getContext(), Locale.getDefault())
                        .getFromLocation(location.latitude, location.longitude, 1)
                        .firstOrNull()
                } catch (e: Exception) {
                    Telemetry.logException(e)
                    null
                }
            }

            /**
             * A null result still calls setDefaultLocation with a null code, which falls back to
             * the configured default country.
             */
            override fun onPostExecute(result: Address?) = fragmentRef.get()?.setDefaultLocation(
                result?.countryCode
            ) ?: Unit
        }
    }

    /**
     * Has no default value, so it must be set (as createInstance does) before onCreateView reads
     * it to choose the edit path for 102.
     */
    var addressType by FragmentArgumentDelegate<Int>()
        private set
    var editAddress by FragmentOptionalArgumentDelegate<CheckoutAddress>()
        private set
    /**
     * Defaults to false, so when the caller sets nothing, the default-address switch is shown
     * instead of being forced on.
     */
    private var firstAddress by FragmentArgumentDelegate(false)
    private var requestCode by FragmentArgumentDelegate<Int>()
    private var newCard by FragmentArgumentDelegate<Boolean>()
    var billingAddress by FragmentArgumentDelegate<Boolean>()
        private set
    var fromBottomSheet by FragmentArgumentDelegate(false)
        private set

    /**
     * Swaps the stored option value of formField for that option's label, searching rows of
     * manualSections only. For example, a stored "v1" whose option reads value "v1", label "L1"
     * becomes "L1". If the row is missing or no option matches, the key is removed; putOpt returns
     * the object, so the removal runs only on those misses.
     */
    fun putOptionLabels(form: FullForm, formField: String) {
        // lookup the field in the form rows
        val allRows = form.manualSections.flatMap { it.rows }
        val row = allRows.firstOrNull { it.formField == formField }

        // find the option by value and replace it with the label,
        // if there are no valid options, remove the form field
        row?.options?.firstOrNull { it.value == formData.optString(formField) }?.let {
            formData.putOpt(formField, it.label)
        } ?: formData.remove(formField)
    }

    /**
     * Asynchronous; the result returns through GeocodeTask.onPostExecute to setDefaultLocation on
     * the main thread.
     */
    fun reverseGeoCode(location: Location) {
        GeocodeTask(this).execute(location)
    }

    /** show a snack bar with given text - it may be that this is shown in a bottom sheet, so
     * check if we are and show in that instead
     */
    fun showMessage(message: String) {
        (parentFragment as? AddressFormBottomSheet)?.snackBar(message)
            ?: activityView?.displaySnackbar(message)
    }

    /**
     * Handles CUSTOM_CHECKBOX rows itself and leaves every other type, and any null row, to the
     * base class.
     */
    override fun dealWithNewType(row: FormRow?) {
        when {
            row == null -> return
            row.type == "CUSTOM_CHECKBOX" -> {
                // && binds tighter than ||. So the {DEFAULT_SELECTOR} row is not drawn and is
                // stored as true either when editing (102) an address already marked default, or
                // whenever firstAddress is true.
                if (row.formField == "{DEFAULT_SELECTOR}" &&
                    (addressType == 102 && formData.optBoolean("{DEFAULT_SELECTOR}", false) || firstAddress)
                ) {
                    formData.putOpt(row.formField, true)
                } else {
                    val switchLayout =
                        LayoutInflater.from(formLayout.context).inflate(
                            R.layout.partial_form_switch,
                            formLayout,
                            false
                        )
                    switchLayout.findViewById<TextView>(R.id.form_checkbox_text).text = row.label
                    val switchView = switchLayout.findViewById<SwitchCompat>(R.id.form_checkbox).apply {
                        // A field missing from formData starts switched on.
                        isChecked = formData.optBoolean(row.formField, true)
                    }
                    // Writes the starting state at once, so formData holds the value even if the
                    // user never touches the switch.
                    formData.put(row.formField, switchView.isChecked)
                    switchView.setOnCheckedChangeListener { _, isChecked ->
                        formData.put(row.formField, isChecked)
                    }
                    formLayout.addView(switchLayout)
                }
            }
            else -> super.dealWithNewType(row)
        }
    }


    /**
     * Runs after the base layout on every rebuild, including the rebuild when the country changes
     * to the postcode mode.
     */
    override fun fillLayout(formRows: ArrayList<FullRow>?) {
        super.fillLayout(formRows)

        // Increase padding below the section headers
        formLayout.childCount.takeIf {
            it > 0
        }?.let {
            // Checks each direct child for a section header and sets only the bottom padding to
            // 18dp, keeping the other padding values.
            repeat(it) { offset ->
                formLayout.getChildAt(offset).findViewById<TextView>(R.id.new_card_section_header)?.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight, dpToPx(18))
                }
            }
        }

        // the submit button either looks up the postcode or saves the address
        formLayout.findViewById<TextView>(R.id.form_submit_button).apply {
            // The label follows isManual at the time of layout, matching the branch the click
            // handler takes.
            text = NNSettingsString((!isManual).then { "FindAddressButtonText" } ?: "SaveAddressButtonText")
            onClickDebounced {
                if (!isManual) {
                    // Focus is cleared and the keyboard hidden first, so the loader and any result
                    // sheet are not covered.
                    formLayout.clearFocus()
                    hideKeyboard()
                    performPostCodeLookup(formData.optString("{POSTCODE}"))
                } else {
                    // Submission happens only when the pre-submit checks pass; otherwise the click
                    // does nothing here.
                    if (preSubmitChecksSuccess()) {
                        submit()
                    }
                }
            }
        }
    }

    /**
     * A null moniker is ignored. On success, every returned key is copied into formData as a
     * string and the form switches to manual entry, so the fetched address appears in editable
     * fields. A null response shows the generic API error. The loader is hidden in both cases.
     */
    override fun performMonikerLookup(value: String?) {
        value ?: return
        showLoader(fullscreen = true)
        CheckoutApi.monikerLookup(value) {
            it?.run {
                keys().forEach { key ->
                    formData.putOpt(key, optString(key))
                }
                switchToManualAddressEntry()
            } ?: activityView?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            hideLoader()
        }
    }

    /**
     * Adds the postcode partial layout and its underlined link, which leaves postcode mode for
     * manual entry.
     */
    override fun setUpPostcodeLookup() {
        formLayout.addView(
            ContextInflaterUtils.layoutInflater(formLayout).inflate(
                R.layout.partial_form_new_postcode, formLayout, false
            ).apply {
                findViewById<TextView>(ViewIds.form_enter_manually_button).apply {
                    text = NNSettingsString("AddAddressFormEnterManuallyButtonLabel").underline()
                    setOnClickListener { switchToManualAddressEntry() }
                }
            }
        )
    }

    /**
     * A null or empty postcode shows a message and sends no request.
     */
    override fun performPostCodeLookup(postcode: String?) {
        if (postcode.isNullOrEmpty()) {
            showMessage(NNSettingsString("AddAddressInvalidPostcodeMessage"))
            return
        }
        showLoader(fullscreen = true)
        activityView?.dismissKeyboard()
        // gather the data from the current form
        val lookupData = HashMap<String, String>().apply {
            form.manualSections.flatMap {
                it.rows
            }.forEach {
                it.formField?.let { key ->
                    put(key, findValueForLabel(key))
                }
            }
        }
        // add in the postcode and the house number entered by the user
        val houseNumber = formData.optString("{HOUSENUMBER}")
        CheckoutApi.postcodeLookup(houseNumber, postcode, lookupData) {
            // The callback does nothing once the fragment is detached, so no view or child
            // fragment manager is touched after removal.
            if (isAdded) {
                it?.run {
                    // Zero rows shows a message, exactly one row goes straight to the moniker
                    // lookup, and two or more open a list sheet whose selection starts the moniker
                    // lookup.
                    when {
                        rows.isEmpty() -> showMessage(NNSettingsString("PostcodeLookupNoResultsMessage"))
                        rows.size == 1 -> performMonikerLookup(rows.first().value)
                        else -> {
                            SingleListBottomSheet.singleInstance(
                                NNSettingsString("LookupAddressBottomsheetTitle"),
                                ArrayList(rows.map{PostcodeResponseWrapper(it.label, it.value)}),
                                { selected -> performMonikerLookup(selected.value) }
                            ).show(childFragmentManager, "BottomSheetTag")
                        }
                    }
                } ?: showMessage(NNSettingsString("DefaultApiErrorMessage"))
                hideLoader()
            }
        }
    }

    /**
     * The base class records the selection first, so findValueForLabel already sees the new
     * country.
     */
    override fun selectedOption(rowName: String?, optionLabel: String?, optionValue: String?) {
        super.selectedOption(rowName, optionLabel, optionValue)
        when (rowName) {
            "{COUNTRY}" -> if (findValueForLabel("{COUNTRY}") ==
                NNSettingsString("AddressPostcodeLookupCountryCode")
            ) {
                (form as AddressForm).sectionsPostcode?.let {
                    if (it.isNotEmpty()) {
                        isManual = false
                        fillLayout(it)
                        prepopulate()
                    }
                }
            } else {
                switchToManualAddressEntry()
            }
        }
    }

    /**
     * Searches form.sections, not manualSections, for the {COUNTRY} row. It picks the option whose
     * value equals countryCode, or the configured default when the code is null. With no matching
     * option nothing is selected, but the loader is still hidden with the location flag.
     */
    fun setDefaultLocation(countryCode: String? = null) {
        form?.run {
            sections.flatMap { it.rows }.firstOrNull { it.formField == "{COUNTRY}" }?.options?.firstOrNull { it.value == (countryCode?: NNSettingsString("DefaultAddressCountryCode")) }?.run {
                selectedOption("{COUNTRY}", label, value)
            }
        }
        hideLoader(true)
    }

    /**
     * Shows an opaque loader unless hosted in a bottom sheet.
     */
    override fun startForm(formLayout: LinearLayout, formURL: String) {
        showLoader(!fromBottomSheet, true)
        // formData is created only when absent, so edit values seeded in onCreateView survive.
        formData ?: run {
            formData = JSONObject()
        }
        this.formLayout = formLayout
        val request = ApiRequest.FACTORY.init(AddressForm::class.java).url(formURL)
            .listener(AddressFormResponseCallback(this))
            .errorListener(this)
        // The managed local copy and its timestamp are attached only when a local path was set.
        localLocation.takeIf { it.isNotEmpty() }?.also {
            request.managed(it, lastUpdated)
        }
        request.go()
    }

    override fun onResponse(fullForm: FullForm) {
        hideLoader()
        super.onResponse(fullForm)
    }

    /**
     * Collects every manual row's current value, JSON-encoded, keyed by formField.
     */
    override fun submit() {
        val formResponses = HashMap<String, String>().apply {
            form.manualSections.flatMap {
                it.rows
            }.forEach {
                it.formField?.also { formField ->
                    put(formField, findValueForLabel(formField).jsonEncode())
                }
            }
            // Delivery instructions are always sent, as an empty string when the form has no such
            // row.
            if (!containsKey("{DELIVERY_INSTRUCTIONS}")) put("{DELIVERY_INSTRUCTIONS}", "")
        }

        // For 102 the {ID} of editAddress is added when present and sent to editAddress; otherwise
        // the values go to submit with requestCode and newCard. Both casts need the activity view
        // to implement AddressBookFormInterface.
        if (addressType == 102) {
            editAddress?.let {
                formResponses["{ID}"] = it.id
            }
            (activityView as AddressBookFormInterface).editAddress(formResponses)
        } else {
            (activityView as AddressBookFormInterface).submit(formResponses, requestCode, newCard)
        }
    }

    /**
     * The bottom sheet's loader takes opaque and locationSpinner; the activity's takes opaque and
     * fullscreen.
     */
    fun showLoader(opaque: Boolean = false, fullscreen: Boolean = false, locationSpinner: Boolean = false) {
        (parentFragment as? AddressFormBottomSheet)?.showLoader(opaque, locationSpinner) ?: activityView?.showLoader(opaque, fullscreen)
    }

    fun hideLoader(locationLoader: Boolean = false) {
        (parentFragment as? AddressFormBottomSheet)?.hideLoader(locationLoader) ?: activityView?.hideLoader()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentFormBinding.inflate(inflater, container, false)
        // Only the 102 path seeds formData here; startForm creates an empty object for the others.
        if (addressType == 102) {
            formData = JSONObject().apply {
                // A null editAddress still writes every key, as empty strings and a false default
                // flag.
                editAddress.also {
                    putOpt(
                        "{TITLE}",
                        it?.userTitle ?: ""
                    )
                    putOpt(
                        "{FIRSTNAME}",
                        it?.firstName ?: ""
                    )
                    putOpt(
                        "{LASTNAME}",
                        it?.lastName ?: ""
                    )
                    putOpt(
                        "{PHONE}",
                        it?.phoneNumber ?: ""
                    )
                    putOpt(
                        "{COUNTRY}",
                        it?.countryCode ?: ""
                    )
                    putOpt(
                        "{ADDRESS1}",
                        it?.line1 ?: ""
                    )
                    putOpt("{ADDRESS2}",
                        it?.line2 ?: ""
                    )
                    putOpt("{ADDRESS3}",
                        it?.line3 ?: ""
                    )
                    putOpt(
                        "{CITY}",
                        it?.city ?: ""
                    )
                    putOpt(
                        "{POSTCODE}",
                        it?.postalCode ?: ""
                    )
                    putOpt(
                        "{DELIVERY_INSTRUCTIONS}",
                        it?.deliveryInstructions ?: ""
                    )
                    putOpt(
                        "{DEFAULT_SELECTOR}",
                        it?.default.orFalse()
                    )
                }
            }
        }

        // billingAddress chooses the local form file, the timestamp setting and the URL setting
        // together, so all three describe the same form.
        localLocation = jsonFileDir(NNApplication.getContext(),
            billingAddress.then { "forms/BillingAddressForm.json" } ?: "forms/AddressBookAddForm.json")
        lastUpdated = NNSettingsInt(billingAddress.then { "BillingAddressFormLastUpdated" } ?: "AddressBookFormLastUpdated").toLong()
        val url = NNSettingsUrl(billingAddress.then { "BillingAddressForm" } ?: "AddressBookAddForm")
        startForm(binding.formContainer, url)
        // Pans instead of resizing inside a bottom sheet.
        activity?.window?.apply {
            setSoftInputMode(
                if (fromBottomSheet) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        return binding.root
    }
}
