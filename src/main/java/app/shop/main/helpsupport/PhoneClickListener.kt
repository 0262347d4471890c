package app.shop.main.helpsupport

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ixnevia.android.helpsupport.ContactUsActivity

/**
 * Opens the dialer with the customer-services number shown on the contact-us screen.
 */
class PhoneClickListener(private val activity: ContactUsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val number = (view as? TextView)?.text?.toString().orEmpty()
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replace(" ", ""))))
    }
}
