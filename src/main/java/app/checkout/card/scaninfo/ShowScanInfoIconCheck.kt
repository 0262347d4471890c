/*
 * Decides whether the card scan info icon is shown from the ShowCardScanInfoIcon setting alone;
 * the view is ignored.
 */
package app.checkout.card.scaninfo

import android.view.View
import com.ixnevia.android.utils.NNSettingsBool

object ShowScanInfoIconCheck : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return NNSettingsBool("ShowCardScanInfoIcon")
    }
}
