/*
 * Handles taps on a Qubit banner by comparing the payload's hotSpotTitle with configured setting
 * strings. One match copies the promo code to the clipboard and relabels the text view. Two other
 * matches open the payload's hot-spot URL through the banner's web proxy.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.views.QubitBannerView

class QubitBannerClickListener internal constructor(private val payload: QubitBannerPayload?, private val banner: QubitBannerView, private val textView: TextView) : View.OnClickListener {

    /**
     * The parameter shadows the textView field, so the label change below uses this.textView, not
     * the tapped view.
     */
    override fun onClick(textView: View) {
        val tapAction = payload?.hotSpotTitle

        if (tapAction == NNSettingsString("QubitTapToCopyText")) {
            val promoCode = payload?.promoCode

            val clipBoardManager = banner.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipBoardManager.setPrimaryClip(ClipData.newPlainText(NNSettingsString("ClipboardTextValueLabelText"), promoCode))

            this.textView.text = NNSettingsString("QubitCopyActionText")

        } else if (tapAction == NNSettingsString("QubitTapToViewText")) {
            val hotSpotUrl = payload?.hotSpotURL

            // A missing URL is passed on as an empty string.
            banner.fetchWebProxy(hotSpotUrl ?: "")

        } else if (tapAction == NNSettingsString("QubitTapForT&C")) {
            val hotSpotUrl = payload?.hotSpotURL

            banner.fetchWebProxy(hotSpotUrl ?: "")
        }
    }
}
