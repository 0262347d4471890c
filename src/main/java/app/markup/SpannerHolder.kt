package app.markup

import android.text.style.CharacterStyle

object SpannerHolder {
    // Supplies a span for a custom tag; the default supplies none
    var customSpanner : (String, String?) -> CharacterStyle? = { _, _ -> null }
}
