/*
 * Click listener that runs the action named by the PrivacyPolicyAction setting against the
 * fragment's activity. It does nothing when that activity is null.
 */
package app.registration

import android.view.View
import app.extensions.runAction
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.registration.RegistrationFragment

class RegistrationPrivacyClickListener(
    private val fragment: RegistrationFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.lifecycleActivity?.let { runAction(it, NNSettingsString("PrivacyPolicyAction")) }
    }
}
