/*
 * Shows a bottom sheet that collects a first name, a last name and, outside a store, a mobile
 * number for a collection order. newInstance fills the delegated properties and the submit
 * callback. onViewCreated then inflates the mobile input layout into the base sheet's placeholder,
 * titles the header, prefills the names from CheckoutSession.data and sets the required hints. All
 * three text fields share one editor-action listener built from this sheet. The mobile field is
 * shown and prefilled only when isRIStore is false.
 */
package com.ixnevia.android.utils.bottomsheets

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ViewIds
import app.bottomsheet.listeners.CollectionDetailsActionListener
import app.bottomsheet.listeners.RequiredTitleKey
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.FragmentArgumentDelegate
import app.ui.fragment.FragmentOptionalArgumentDelegate
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixnevia.android.R

class CollectionDetailsBottomSheet : BaseBottomSheet() {

    private val titleDelegate = FragmentArgumentDelegate<String>()
    private val requiredDelegate = FragmentArgumentDelegate<Boolean>()

    private val mobileNumberDelegate = FragmentOptionalArgumentDelegate<String>()
    private val isRIStoreDelegate = FragmentArgumentDelegate<Boolean>()

    /**
     * title, required, mobileNumber and isRIStore read and write through their delegates, so they
     * hold whatever newInstance assigned. mobileNumber may stay null.
     */
    private var title: String by titleDelegate
    private var required: Boolean by requiredDelegate
    private var mobileNumber: String? by mobileNumberDelegate
    private var isRIStore: Boolean by isRIStoreDelegate

    companion object {
        /**
         * Exposes the companion object itself as a static field to Java callers.
         */
        @JvmField val P = this
        fun newInstance(
            title: String,
            required: Boolean,
            savedMobileNumber: String?,
            onSubmit: ((String) -> Unit)?,
            isRIStore: Boolean
        ) = CollectionDetailsBottomSheet().apply {
            this.title = title
            this.mobileNumber = savedMobileNumber
            this.required = required
            // onSubmit is a plain field rather than a delegated property, so it is set directly
            // here.
            this.onSubmit = onSubmit
            this.isRIStore = isRIStore
        }
    }

    @JvmField var onSubmit: ((String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = layoutInflater

        val placeholderLayout = this.view?.findViewById<ViewGroup>(ViewIds.bottomsheet_placeholder_layout)

        // Inflated against the placeholder for its layout params but not attached. It is added
        // explicitly once its header text is set.
        val layout = inflater.inflate(R.layout.bottomsheet_mobile_input, placeholderLayout, false)
        val mobileHeader = layout.findViewById<TextView>(R.id.bottomsheet_mobile_header_text)

        // Each !! in this method throws if the base sheet's view lacks the id being looked up.
        this.view?.findViewById<TextView>(ViewIds.bottomsheet_header_title)!!.text = title

        mobileHeader.text = NNSettingsString("MobileInputBottomSheetDescription")
        placeholderLayout!!.addView(layout)

        this.view?.findViewById<TextInputEditText>(ViewIds.bottomsheet_collection_first_name)!!.setText(CheckoutSession.data.firstName)

        this.view?.findViewById<TextInputEditText>(ViewIds.bottomsheet_collection_first_name)!!
            .setOnEditorActionListener(editorActionListener)

        this.view?.findViewById<TextInputEditText>(ViewIds.bottomsheet_collection_last_name)!!.setText(CheckoutSession.data.lastName)

        this.view?.findViewById<TextInputEditText>(ViewIds.bottomsheet_collection_last_name)!!
            .setOnEditorActionListener(editorActionListener)

        this.view?.findViewById<TextInputLayout>(ViewIds.bottomsheet_collection_first_name_layout)!!.hint =
            NNSettingsString("FirstNameEditTextTitleRequired")

        this.view?.findViewById<TextInputLayout>(ViewIds.bottomsheet_collection_last_name_layout)!!.hint =
            NNSettingsString("LastNameEditTextTitleRequired")

        // The mobile number is only asked for when collecting outside a store
        if (!isRIStore) {
            this.view?.findViewById<View>(ViewIds.bottomsheet_mobile_input_layout)!!.show()
            // When then(required, RequiredTitleKey) yields null, the hint falls back to the plain
            // MobileEditTextTitle key.
            this.view?.findViewById<TextInputLayout>(ViewIds.bottomsheet_mobile_input_layout)!!.hint =
                NNSettingsString(then(required, RequiredTitleKey) ?: "MobileEditTextTitle")

            this.view?.findViewById<TextInputEditText>(ViewIds.bottomsheet_mobile_input)?.apply {
                setText(mobileNumber)
                // Puts the cursor after the saved number, for example at 10 for a ten-digit
                // number, or at 0 when none was saved.
                setSelection(mobileNumber?.length ?: 0)
                setOnEditorActionListener(editorActionListener)
                clearFocus()
            }
        }
    }

    /**
     * Initialised during construction, before onViewCreated runs, so the field is already set when
     * the listeners are attached.
     */
    private val editorActionListener: TextView.OnEditorActionListener =
        CollectionDetailsActionListener(this)
}
