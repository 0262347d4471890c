/*
 * Returns the options' optionText underlined, reading it on each call rather than at construction.
 * The result may be null.
 */
package com.ixnevia.android.orderhistory

import android.text.SpannableString

import app.extensions.underline
import com.ixnevia.android.orderhistory.model.SupportOptions

class UnderlinedOptionText(private val options: SupportOptions) : () -> SpannableString? {
    override fun invoke(): SpannableString? = options.optionText.underline()
}
