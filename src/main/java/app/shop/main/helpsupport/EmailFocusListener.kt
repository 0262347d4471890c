package app.shop.main.helpsupport

import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.ixnevia.android.helpsupport.EmailSignUpActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * Checks the sign-up email when the field is left, and shows the error while it is not valid.
 */
class EmailFocusListener(private val activity: EmailSignUpActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val field = view as TextView
            field.error = if (Patterns.EMAIL_ADDRESS.matcher(field.text.toString().trim()).matches()) null
            else NNSettingsString("NewsletterInvalidEmailMessage")
        }
    }
}
