/*
 * Formats a card number as the user types. afterTextChanged keeps only the digits and looks up a
 * card mask for them. It reports the match through applyCardTypeIcons, inserts the mask's literal
 * characters between the digits, and trims the result to the mask's maximum length. The field is
 * held weakly, and the watcher detaches itself while rewriting the text.
 */
package app.forms.cardmask

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.forms.model.CardMask
import com.ixnevia.android.forms.model.CardMasks
import java.lang.ref.WeakReference

class CardNumberMaskWatcher(
    val config: CardMasks,
    view: EditText,
    private val iconContainer: () -> ViewGroup?,
    private val cardTypeCallback: (CardMask?) -> Unit
): TextWatcher {

    /**
     * A weak reference keeps the watcher from holding the EditText alive; once the field is
     * collected, afterTextChanged does nothing.
     */
    private val viewRef: WeakReference<EditText> = WeakReference(view)
    private val disabledAlpha = NNSettingsFloat("CardTypeDisabledAlpha")

    // Fully shows the icons of the detected card type and dims the others; all are shown when no type matches
    fun applyCardTypeIcons(paymentCard: CardMask?) {
        // The callback runs before the icons are updated, and it receives null when no card type
        // matches.
        cardTypeCallback(paymentCard)
        iconContainer()?.let { container ->
            repeat(container.childCount) { index ->
                val view = container.getChildAt(index)
                view.alpha = if (paymentCard == null) {
                    1f
                } else {
                    (view.tag in paymentCard.iconTags).then(OpaqueAlphaSupplier) ?: disabledAlpha
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        viewRef.get()?.also {
            // Detached first so the replace and delete below do not re-enter afterTextChanged; it
            // is attached again at the end.
            it.removeTextChangedListener(this)
            val text = StringBuilder()
            editable.toString().forEach { char ->
                if (char.isDigit()) {
                    text.append(char)
                }
            }
            val (mask, maxLength) = text.toString().let {
                // The lookup sees digits only. A null result selects the config's default mask and
                // max length.
                val card = config.getCardMask(it)
                if (card == null) {
                    applyCardTypeIcons(null)
                    config.defaultMask to config.defaultMaxLength
                } else {
                    applyCardTypeIcons(card)
                    card.numberMask to card.maxLength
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
            // Truncation happens after formatting, so maxLength counts the inserted literals as
            // well as the digits.
            if (editable.length > maxLength) {
                editable.delete(maxLength, editable.length)
            }
            it.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    private object OpaqueAlphaSupplier: () -> Float {
        override fun invoke(): Float = 1f
    }
}
