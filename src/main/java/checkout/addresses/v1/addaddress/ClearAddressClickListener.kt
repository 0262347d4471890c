/*
 * Clears every field of the add-address form when tapped, finding the form as the fragment now in
 * checkout_placeholder_layout.
 */
package checkout.addresses.v1.addaddress

import android.view.View
import com.ixnevia.android.R
import com.ixnevia.android.checkout.addresses.addaddress.AddAddressActivity
import com.ixnevia.android.checkout.addresses.addaddress.AddAddressFormFragment

class ClearAddressClickListener(val activity: AddAddressActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The placeholder must hold an AddAddressFormFragment when tapped, otherwise this cast
        // throws.
        val form = activity.supportFragmentManager.findFragmentById(R.id.checkout_placeholder_layout) as AddAddressFormFragment
        form.clearAll()
    }
}
