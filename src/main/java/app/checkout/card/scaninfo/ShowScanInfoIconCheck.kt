package app.checkout.card.scaninfo

import android.view.View
import app.settings2.NNSettingsBool

object ShowScanInfoIconCheck : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        // The view argument is ignored; visibility depends only on the ShowCardScanInfoIcon
        // setting.
        return NNSettingsBool("ShowCardScanInfoIcon")
    }
}
