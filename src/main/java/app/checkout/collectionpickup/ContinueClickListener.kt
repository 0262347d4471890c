/*
 * Validates the collection form when Continue is tapped and, only if every check passes, hands the
 * values to the presenter's continueClicked.
 */
package app.checkout.collectionpickup

import android.view.View
import app.ViewIds
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.material.textfield.TextInputEditText
import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity

class ContinueClickListener(private val activity: CollectionDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        val firstName = activity.findViewById<TextInputEditText>(ViewIds.pickup_collection_details_first_name).text.toString()
        val lastName = activity.findViewById<TextInputEditText>(ViewIds.pickup_collection_details_last_name).text.toString()
        val phone = activity.findViewById<TextInputEditText>(ViewIds.pickup_collection_details_number).text.toString()

        // Both names must match the whole configured pattern; an empty name passes only if that
        // pattern accepts empty text.
        val firstOk = Regex(NNSettingsString("NameRegexValidation")).matches(firstName)
        val lastOk = Regex(NNSettingsString("NameRegexValidation")).matches(lastName)
        // The phone is optional when riStoreCollection is true; on the local path an empty number
        // fails.
        val mobileOk = phone.isNotEmpty() || activity.riStoreCollection

        // Each check reports its own error before the combined return, so all invalid fields are
        // marked in one tap.
        if (!firstOk) {
            activity.showFirstNameError(NNSettingsString("FirstNameErrorMessage"))
        }

        if (!lastOk) {
            activity.showLastNameError(NNSettingsString("LastNameErrorMessage"))
        }

        if (!mobileOk) {
            activity.showPhoneError(NNSettingsString("PhoneErrorMessage"))
        }

        if (!firstOk || !lastOk || !mobileOk) {
            return
        }

        activity.presenter.continueClicked(firstName, lastName, phone, activity.storeId, activity.riStoreCollection)

    }
}
