package helpsupport.ui

import android.util.Patterns
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.ViewIds
import com.ixnevia.android.helpsupport.EmailSignUpActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * Sign-up tap: a valid email signs up to the checked newsletters (each checkbox's tag is its
 * newsletter code); an invalid one shows the field's error.
 */
class SignUpClickListener(private val activity: EmailSignUpActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val field = activity.findViewById<TextView>(ViewIds.sign_up_email_edit)
        val email = field.text.toString().trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            field.error = NNSettingsString("NewsletterInvalidEmailMessage")
            return
        }
        val chosen = activity.findViewById<LinearLayout>(ViewIds.sign_up_checkbox_container).children
            .filterIsInstance<CheckBox>().filter { it.isChecked }.map { it.tag.toString() }.toList()
        activity.presenter.signUp(email, chosen)
    }
}
