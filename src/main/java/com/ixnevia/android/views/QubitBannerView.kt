/*
 * Shows a promotional banner filled from a QubitBannerPayload. fetchWebProxy sends a
 * "WebProxyRequest" API call with the url put in for {URL}, passing responses to
 * QubitBannerResponseListener along with this view and the url, and errors to
 * QubitBannerErrorListener.INSTANCE. setData stores the callback, fills and colours four text
 * views, wires the action button to QubitBannerClickListener, sets the background colour and shows
 * the view.
 */
package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ApiRequest
import app.ViewIds
import app.net.request.ResponseListener
import com.cyrolor.framework.nnbase.extensions.ContextInflaterUtils
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.color
import app.telemetry.ViewUtils
import app.ui.callbacks.QubitBannerClickListener
import app.ui.callbacks.QubitBannerErrorListener
import app.ui.callbacks.QubitBannerResponseListener
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse

class QubitBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  /**
   * Replaced by every setData call, including with null.
   */
  var callback: ((action: String) -> Unit)? = null

  /**
   * Attaching to this view makes the layout's children its own, so setData can find them by id.
   */
  init {
    ContextInflaterUtils
        .layoutInflater(this)
        .inflate(R.layout.qubit_banner_layout, this, true)
  }

  fun fetchWebProxy(url: String) {
    ApiRequest.FACTORY.init(ActionProxyResponse::class.java)
        .apiKey("WebProxyRequest")
        .replacement("{URL}", url)
        .listener(QubitBannerResponseListener(this, url) as ResponseListener<ActionProxyResponse>)
        .errorListener(QubitBannerErrorListener.INSTANCE)
        .go()
  }

  /**
   * With a null payload every text becomes null, and each text colour call still gets black as its
   * second argument.
   */
  fun setData(payload: QubitBannerPayload?, callback: ((action: String) -> Unit)?) {
    this.callback = callback

    val textOne = findViewById<TextView>(ViewIds.banner_top_line_text)
    textOne.text = payload?.textPartOne
    textOne.setTextColor(
        ViewUtils
            .parseColour(payload?.textColour, color(textOne.context, R.color.black))
    )

    val textTwo = findViewById<TextView>(ViewIds.banner_middle_line_text)
    // Only runs when textPartTwo is non-null, e.g. "Use {promo}" with promo code "SAVE10" becomes
    // "Use SAVE10".
    textTwo.text = payload?.textPartTwo?.replace("{promo}", payload.promoCode)
    textTwo.setTextColor(
        ViewUtils
            .parseColour(payload?.textColour, color(textTwo.context, R.color.black))
    )

    val textThree = findViewById<TextView>(ViewIds.banner_bottom_line_text)
    textThree.findViewById<TextView>(ViewIds.banner_bottom_line_text).text = payload?.textPartThree
    textThree.setTextColor(
        ViewUtils.parseColour(
            payload?.textColour,
            color(textThree.context, R.color.black)
        )
    )

    val textFour = findViewById<TextView>(ViewIds.qubit_action_button)
    textFour.text = payload?.hotSpotTitle
    textFour.setTextColor(
        ViewUtils
            .parseColour(payload?.textColour, color(textFour.context, R.color.black))
    )

    textFour.setOnClickListener(
        QubitBannerClickListener(
            payload, this, textView = textFour

        )
    )

    // Unlike the text colours, no black value is passed here.
    setBackgroundColor(
        ViewUtils.parseColour(
            payload?.backgroundColour
        )
    )
    show()
  }
}
