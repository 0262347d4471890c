/*
 * Clears the error on a form item's text input layout each time it is invoked, ignoring the text
 * passed in.
 */
package com.ixnevia.android.checkout.card.newcard

import com.google.android.material.textfield.TextInputLayout
import com.ixnevia.android.R
import com.ixnevia.android.base.RIFormsFragment

class ClearErrorCallback(private val view: RIFormsFragment.FormsItemView) : Function1<String, Unit> {
    override fun invoke(text: String) {
        view.findViewById<TextInputLayout>(R.id.form_item_edit_layout).error = null
    }
}
