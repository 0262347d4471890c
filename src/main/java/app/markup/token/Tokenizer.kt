/*
 * Splits a character sequence into tokens using one forward-moving cursor. peek looks at a window
 * of at most maxTokenLength characters (2 here, from "</" and "/>"). It picks the first TokenType
 * in declaration order whose fixed text starts the window, so "</" wins over "<"; otherwise it
 * takes one character. nextToken consumes a piece and then merges any following text or whitespace
 * pieces into a single token.
 */
package app.markup.token

import com.cyrolor.framework.nnbase.extensions.orZero

class Tokenizer(private val text: CharSequence) {

    /**
     * Changes only in consume and never goes past text.length.
     */
    private var position : Int = 0

    // Longest fixed token text; bounds the look-ahead window in peek()
    private val maxTokenLength = enumValues<TokenType>().map { it.text?.length.orZero() }.maxOrNull().orZero()

    /**
     * A lone "/" counts as text because only "/>" is a token spelling.
     */
    private fun String.isText() : Boolean {
        return !TokenType.values().any { it.text == this } && !isWhitespace()
    }

    /**
     * Only these four characters count as whitespace; any other blank character is treated as
     * text.
     */
    private fun String.isWhitespace() : Boolean {
        return when (this) {
            " ", "\r", "\n", "\t" -> true
            else -> false
        }
    }

    private fun consume() : String? {
        val token = peek()
        if (token != null) {
            position += token.length
        }
        return token
    }

    private fun peek() : String? {
        return if (position < text.length) {
            val maxPossibleLength = maxTokenLength + position
            // The window is clamped at the end of the text, so for "a<" at position 1 it covers
            // only "<".
            val safeMaxPossibleLength = maxPossibleLength.coerceAtMost(maximumValue = text.length)
            val substring = text.subSequence(position, safeMaxPossibleLength).toString()

            val matchingToken = TokenType
                .values()
                .find { it.text != null && substring.startsWith(prefix = it.text) }

            val possibleToken = matchingToken?.text ?: text[position].toString()

            possibleToken
        } else {
            null
        }
    }

    fun nextToken(): Token? {
        val first = consume()
        if (first != null) {
            return when {
                // An escaped token is taken literally as text
                first == TokenType.ESCAPE.text -> {
                    // The next piece may be a two-character spelling, so "\</" yields TEXT "</"; a
                    // trailing escape yields a null value.
                    Token(tokenType = TokenType.TEXT, value = consume())
                }

                first.isText() -> {
                    // Escaped pieces are not merged into neighbouring text, so "a\<b" gives three
                    // TEXT tokens: "a", "<" and "b".
                    var token = first
                    do {
                        val peek = peek()
                        if (peek != null && peek.isText()) {
                            token += consume()
                        }
                    }
                    while (peek != null && peek.isText())

                    Token(tokenType = TokenType.TEXT, value = token)
                }

                first.isWhitespace() -> {
                    var token = first
                    do {
                        val peek = peek()
                        if (peek != null && peek.isWhitespace()) {
                            token += consume()
                        }
                    }
                    while (peek != null && peek.isWhitespace())

                    Token(tokenType = TokenType.WHITESPACE, value = token)
                }

                else -> {
                    // The piece is neither text nor whitespace, so it must equal some token's
                    // spelling and first() finds it.
                    val tokenType = enumValues<TokenType>().first { it.text == first }

                    Token(tokenType = tokenType)
                }
            }
        } else {
            return null
        }
    }
}
