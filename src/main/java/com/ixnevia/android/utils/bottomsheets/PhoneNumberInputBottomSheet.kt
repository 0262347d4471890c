/*
 * Shows a bottom sheet with a header and one text field for a mobile number, prefilled with any
 * given number, and reports the text when the keyboard's Done action fires. newInstance sets
 * title, required and mobileNumber through delegated properties and the callback as a plain field;
 * onViewCreated then inflates the input layout into the base sheet's placeholder and wires the
 * field. Hint and description text come from NNSettingsString keys, and the required flag picks
 * which hint key is used.
 */
package com.ixnevia.android.utils.bottomsheets

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.utils.FragmentArgumentDelegate
import com.ixnevia.android.utils.FragmentArgumentOptionalDelegate
import com.ixnevia.android.utils.NNSettingsString

class PhoneNumberInputBottomSheet : BaseBottomSheet() {

    private var title: String by FragmentArgumentDelegate()
    private var required: Boolean by FragmentArgumentDelegate()
    private var mobileNumber: String? by FragmentArgumentOptionalDelegate()

    /**
     * Plain field set only by newInstance; a fragment recreated by the system through its no-arg
     * constructor has it null, and Done then only dismisses the sheet.
     */
    private var onNumberSubmitted: ((String) -> Unit)? = null

    companion object {
        /**
         * The delegated properties are assigned only here; the default mobileNumber of an empty
         * string prefills an empty field with the cursor at 0.
         */
        fun newInstance(
            title: String,
            required: Boolean,
            mobileNumber: String? = "",
            onNumberSubmitted: ((String) -> Unit)? = null
        ): PhoneNumberInputBottomSheet {
            val fragment = PhoneNumberInputBottomSheet()
            fragment.title = title
            fragment.mobileNumber = mobileNumber
            fragment.required = required
            fragment.onNumberSubmitted = onNumberSubmitted

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inflater = layoutInflater

        // Passing the placeholder as root with attachToRoot false gives the layout its parent's
        // layout params without attaching it; the addView below does the attaching.
        val inflatedLayout = inflater.inflate(
            R.layout.bottomsheet_mobile_input,
            requireView().findViewById(R.id.bottomsheet_placeholder_layout),
            false
        )

        val headerText: TextView = inflatedLayout.findViewById(R.id.bottomsheet_mobile_header_text)
        val inputLayout: TextInputLayout = inflatedLayout.findViewById(R.id.bottomsheet_mobile_input_layout)
        // Nullable lookup: if the layout lacks this id, the whole apply block below is skipped and
        // no number can be submitted.
        val inputText: TextInputEditText? = inflatedLayout.findViewById(R.id.bottomsheet_mobile_input)

        requireView().findViewById<TextView>(R.id.bottomsheet_header_title).text = title

        // set textinputlayout hint text with info here
        inputLayout.hint = NNSettingsString(required.then("MobileEditTextTitleRequired") ?: "MobileEditTextTitle")

        // set header text with info here
        headerText.text = NNSettingsString("MobileInputBottomSheetDescription")

        // The base sheet's view must contain bottomsheet_placeholder_layout as a LinearLayout, or
        // this call fails.
        requireView()
            .findViewById<LinearLayout>(R.id.bottomsheet_placeholder_layout)
            .addView(inflatedLayout)

        inputText?.apply {
            setText(mobileNumber)
            // Puts the cursor after the prefilled text, for example "12345" places it at 5; a null
            // number gives 0.
            setSelection(mobileNumber?.length ?: 0)

            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the Done action is handled: it passes the field's raw text to the
                    // callback, then dismisses; returning false for any other action leaves it to
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onNumberSubmitted?.invoke(v!!.text.toString())
                        dismiss()
                        return true
                    }

                    return false
                }
            })

            clearFocus()
        }
    }
}
