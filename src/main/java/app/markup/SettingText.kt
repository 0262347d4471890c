/*
 * Turns markup text into a styled CharSequence in three steps: the Tokenizer splits it into
 * tokens, the Parser builds nodes from them, and SpanBuilder renders those nodes. The custom tag
 * handler is read from SpannerHolder each time nodes are rendered. setSettingText reads a setting
 * through this pipeline, shows it in the TextView, and passes the visibility to showIf along with
 * a check that the text is non-empty.
 */
package app.markup

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.settings.SettingsAccessor
import com.cyrolor.framework.nnbase.extensions.showIf
import app.markup.parse.Node
import app.markup.parse.Parser
import app.text.spans.SpanBuilder
import app.markup.token.Token
import app.markup.token.Tokenizer

fun parse(tokens: List<Token>): List<Node> {
    val parser = Parser(
        tokens
    )
    val document = parser.parse()

    return document
}

fun TextView.setSettingText(key: String, replacements: Map<String, String> = emptyMap(), visibility: Int = View.VISIBLE) {
    // Stripping the prefix means "FormattableAttributedStringTitle" and "Title" both resolve to
    // the same pair of lookups.
    val settingKey = key.removePrefix("FormattableAttributedString")

    // Prefer the markup variant of the setting; fall back to the plain one when it is empty
    val settingText = SettingsAccessor.string("FormattableAttributedString$settingKey", "", replacements)
    // An empty markup setting becomes null here, which makes the next assignment fall back to the
    // plain string.
    val settingFormattedText = settingText.takeIf { it.isNotEmpty() }?.spannify()

    // LinkMovementMethod is what lets clickable spans in the rendered text respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
    text = settingFormattedText ?: SettingsAccessor.string(settingKey, "", replacements)

    showIf(visibility) {
        text.isNotEmpty()
    }
}

fun List<Node>.spannify(): CharSequence {
    val spanBuilder = SpanBuilder(
        nodes = this,
        customSpanner = SpannerHolder.customSpanner
    )
    return spanBuilder.spannify()
}

fun CharSequence.spannify(): CharSequence {
    val tokensSequence = tokenize()
    val document = parse(tokensSequence)

    return document.spannify()
}

fun CharSequence.tokenize(): List<Token> {
    val tokenizer = Tokenizer(text = this)

    // nextToken returns null only once the text is used up, so the loop stops there and the null
    // is never added.
    return buildList {
        do {
            val token = tokenizer.nextToken()
            token?.also { add(it) }
        } while (token != null)
    }
}
