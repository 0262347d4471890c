/*
 * A lexed token; only text and whitespace tokens carry a value.
 */
package app.markup.token

data class Token(val tokenType: TokenType, val value: String? = null)
