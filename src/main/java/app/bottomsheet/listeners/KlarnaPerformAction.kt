/*
 * Has the web view sheet perform the NNSettingsString value for the KlarnaPDPAction key.
 */
package app.bottomsheet.listeners

import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.bottomsheets.WebViewBottomSheet

class KlarnaPerformAction(private val sheet: WebViewBottomSheet): () -> Unit {
    override fun invoke() {
        sheet.performAction(NNSettingsString("KlarnaPDPAction") )
    }
}
