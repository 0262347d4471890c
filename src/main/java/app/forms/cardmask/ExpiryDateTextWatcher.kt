/*
 * Formats an expiry date field as "##/##" while the user types. It strips non-digits and then puts
 * "/" in front of the third digit, using the same mask walk as the card number watcher. It applies
 * no length limit, so digits past the fourth are appended after the mask ends.
 */
package app.forms.cardmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

class ExpiryDateTextWatcher(view: EditText): TextWatcher {

    private val viewRef: WeakReference<EditText> = WeakReference(view)
    private val mask = "##/##"

    override fun afterTextChanged(editable: Editable) {
        viewRef.get()?.also {
            // Detached so that its own replace call does not trigger afterTextChanged again.
            it.removeTextChangedListener(this)
            val text = StringBuilder()
            editable.toString().forEach { char ->
                if (char.isDigit()) {
                    text.append(char)
                }
            }
            // Insert the mask's literal characters between the digits
            val newText = StringBuilder()
            text.forEachIndexed { index, char ->
                val maskIndex = index + newText.count { !it.isDigit() }
                val maskChar = mask.getOrElse(maskIndex) { '#' }
                if (maskChar != '#') {
                    newText.append(maskChar)
                }
                newText.append(char)
            }

            editable.replace(0, editable.length, newText)
            it.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
